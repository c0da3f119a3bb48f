/*
 * Wraps a server response whose result is a single IPhoneContactInfo user profile, added to the
 * BaseEntity fields.
 */
package com.seltenex.jianghuaitong.module.contact.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class IPhoneContactEntity extends BaseEntity {
    private IPhoneContactInfo result;

    public IPhoneContactInfo getResult() {
        return result;
    }

    public void setResult(IPhoneContactInfo result) {
        this.result = result;
    }
}
