/*
 * Models the organisation-structure response. result is one StructureInfo that holds the company
 * id, name and user count as strings, plus a list of departments as ODeptEntity and a list of
 * members as OMemberEntity. It only carries data and builds no tree from the two lists.
 */
package com.seltenex.jianghuaitong.module.contact.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

public class IStructureEntity extends BaseEntity {
    private StructureInfo result;

    public StructureInfo getResult() {
        return result;
    }

    public void setResult(StructureInfo result) {
        this.result = result;
    }

    /**
     * result : server response  集团架构对象
     */
    public class StructureInfo {
        /**
         * Company_Id : 集团id
         * Company_Name : 集团名称
         * Company_UserCount : 人数
         * Department : department集合
         * User : user集合
         */

        private String Company_Id;
        private String Company_Name;
        /**
         * The user count is a string, so comparing or summing it needs parsing first, and parsing
         * can fail on non-numeric text or null.
         */
        private String Company_UserCount;
        /**
         * The department list and the member list sit side by side at the same level, and either
         * may be null until it is set.
         */
        private List<ODeptEntity> department;
        private List<OMemberEntity> user;

        public String getCompany_Id() {
            return Company_Id;
        }

        public void setCompany_Id(String Company_Id) {
            this.Company_Id = Company_Id;
        }

        public String getCompany_Name() {
            return Company_Name;
        }

        public void setCompany_Name(String Company_Name) {
            this.Company_Name = Company_Name;
        }

        public String getCompany_UserCount() {
            return Company_UserCount;
        }

        public void setCompany_UserCount(String Company_UserCount) {
            this.Company_UserCount = Company_UserCount;
        }

        public List<ODeptEntity> getDepartment() {
            return department;
        }

        public void setDepartment(List<ODeptEntity> department) {
            this.department = department;
        }

        public List<OMemberEntity> getUser() {
            return user;
        }

        public void setUser(List<OMemberEntity> user) {
            this.user = user;
        }
    }
}
