/*
 * Data holder for a contact search response: the result list carries each match's user id, name,
 * account and IsShowAccount flag.
 */
package com.seltenex.jianghuaitong.module.contact.bean;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

/**
 * 请求联系人的数据实体
 */
public class CSearchBean extends BaseEntity {

    public List<SearchInfo> result;

    public static class SearchInfo {

        public String User_Id;
        public String User_Name;
        public String Account;
        public String IsShowAccount;

    }
}
