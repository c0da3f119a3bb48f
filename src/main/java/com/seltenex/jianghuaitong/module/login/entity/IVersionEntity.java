/*
 * Holds a version result: a version number, update text, a required flag as an int and a download
 * address.
 */
package com.seltenex.jianghuaitong.module.login.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class IVersionEntity extends BaseEntity {

    public IVersion result;

    public class IVersion {
        public int Version_Number;

        public String Update_Content;

        public int Is_Require;

        public String Download_Address;
    }
}
