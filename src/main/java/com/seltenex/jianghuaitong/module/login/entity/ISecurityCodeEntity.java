/*
 * Carries a response whose result is a SecurityInfo holding a user's id, name, logo, a security
 * code and an isexists value, on top of whatever BaseEntity provides.
 */
package com.seltenex.jianghuaitong.module.login.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class ISecurityCodeEntity extends BaseEntity {

    /**
     * Stays null until it is set, so getResult can return null and callers check before reading.
     */
    private SecurityInfo result;

    public SecurityInfo getResult() {
        return result;
    }

    public void setResult(SecurityInfo result) {
        this.result = result;
    }

    public static class SecurityInfo {
        private String User_Id;
        private String User_Name;
        private String SecurityCode;
        private String User_Logo;
        /**
         * Kept as a String rather than a boolean, so callers compare its text; it is null when
         * never set.
         */
        private String isexists;

        public String getUser_Id() {
            return User_Id;
        }

        public void setUser_Id(String user_Id) {
            User_Id = user_Id;
        }

        public String getUser_Name() {
            return User_Name;
        }

        public void setUser_Name(String user_Name) {
            User_Name = user_Name;
        }

        public String getSecurityCode() {
            return SecurityCode;
        }

        public void setSecurityCode(String securityCode) {
            SecurityCode = securityCode;
        }

        public String getUser_Logo() {
            return User_Logo;
        }

        public void setUser_Logo(String user_Logo) {
            User_Logo = user_Logo;
        }

        public String getIsexists() {
            return isexists;
        }

        public void setIsexists(String isexists) {
            this.isexists = isexists;
        }
    }
}
