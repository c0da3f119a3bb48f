/*
 * Wraps a list of IApplicationInfo records under result on top of BaseEntity. IApplicationInfo is
 * a non-static inner class, so every instance is tied to an enclosing IApplicationEntity. Creating
 * one outside this class requires an existing outer object, as in entity.new IApplicationInfo().
 * The list stays null until setResult assigns it.
 */
package com.seltenex.jianghuaitong.module.message.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

/**
 * 我的申请
 *
 */
public class IApplicationEntity extends BaseEntity {

    private List<IApplicationInfo> result;

    public List<IApplicationInfo> getResult() {
        return result;
    }

    public void setResult(List<IApplicationInfo> result) {
        this.result = result;
    }

    /**
     * Non-static inner class holding one application record. Only State is an int; all other
     * fields are Strings that stay null until set, while State reads 0 when never assigned.
     */
    public class IApplicationInfo {

        private String Application_Id;
        private String User_Id;
        private String Account;
        private String User_Logo;
        private String User_Name;
        private String Company_Code;
        private String Admin_Account;
        /**
         * Being a primitive int, this reads 0 when never set, so an unset state cannot be told
         * apart from a state whose value is 0.
         */
        private int State;
        /**
         * Text field with no defined set of values here, unlike the numeric State beside it.
         */
        private String Type;
        private String Text;
        private String Create_Time;
        private String Deal_Time;
        /**
         * A String flag rather than a boolean, so deletion status is tested by comparing text.
         */
        private String IsDelete;
        private String Department_Id;
        /**
         * Stored as unparsed text like Create_Time and Deal_Time; ordering or comparing these
         * times requires parsing them first.
         */
        private String Delete_Time;
        private String Company_Name;

        public String getApplication_Id() {
            return Application_Id;
        }

        public void setApplication_Id(String application_Id) {
            Application_Id = application_Id;
        }

        public String getUser_Id() {
            return User_Id;
        }

        public void setUser_Id(String user_Id) {
            User_Id = user_Id;
        }

        public String getAccount() {
            return Account;
        }

        public void setAccount(String account) {
            Account = account;
        }

        public String getUser_Logo() {
            return User_Logo;
        }

        public void setUser_Logo(String user_Logo) {
            User_Logo = user_Logo;
        }

        public String getUser_Name() {
            return User_Name;
        }

        public void setUser_Name(String user_Name) {
            User_Name = user_Name;
        }

        public String getCompany_Code() {
            return Company_Code;
        }

        public void setCompany_Code(String company_Code) {
            Company_Code = company_Code;
        }

        public String getAdmin_Account() {
            return Admin_Account;
        }

        public void setAdmin_Account(String admin_Account) {
            Admin_Account = admin_Account;
        }

        public int getState() {
            return State;
        }

        public void setState(int state) {
            State = state;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        public String getText() {
            return Text;
        }

        public void setText(String text) {
            Text = text;
        }

        public String getCreate_Time() {
            return Create_Time;
        }

        public void setCreate_Time(String create_Time) {
            Create_Time = create_Time;
        }

        public String getDeal_Time() {
            return Deal_Time;
        }

        public void setDeal_Time(String deal_Time) {
            Deal_Time = deal_Time;
        }

        public String getIsDelete() {
            return IsDelete;
        }

        public void setIsDelete(String isDelete) {
            IsDelete = isDelete;
        }

        public String getDepartment_Id() {
            return Department_Id;
        }

        public void setDepartment_Id(String department_Id) {
            Department_Id = department_Id;
        }

        public String getDelete_Time() {
            return Delete_Time;
        }

        public void setDelete_Time(String delete_Time) {
            Delete_Time = delete_Time;
        }

        public String getCompany_Name() {
            return Company_Name;
        }

        public void setCompany_Name(String company_Name) {
            Company_Name = company_Name;
        }
    }
}
