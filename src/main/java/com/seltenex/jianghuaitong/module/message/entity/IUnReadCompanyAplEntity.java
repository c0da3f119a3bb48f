package com.seltenex.jianghuaitong.module.message.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 * Reply of the company-application count request. Only its code and message are read.
 */
public class IUnReadCompanyAplEntity extends BaseEntity {
}
