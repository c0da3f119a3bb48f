package com.seltenex.jianghuaitong.module.login.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 * Reply to a company registration: result names the company created, its code and its QR code.
 */
public class ICompanyEntity extends BaseEntity {
    private ICompanyInfo result;

    public ICompanyInfo getResult() {
        return result;
    }

    /**
     * The company as created by the server.
     */
    public static class ICompanyInfo {
        private String Company_Name;
        private String Company_Code;
        private String Company_QR_Code;

        public String getCompany_Name() {
            return Company_Name;
        }

        public String getCompany_Code() {
            return Company_Code;
        }

        public String getCompany_QR_Code() {
            return Company_QR_Code;
        }
    }
}
