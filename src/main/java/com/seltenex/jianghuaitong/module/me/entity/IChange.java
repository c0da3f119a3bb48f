package com.seltenex.jianghuaitong.module.me.entity;

/**
 * One bill of the wallet's change list. flag_dc tells income from spending, oid_biz is the
 * business type code, the amounts are text in yuan and dt_billtrans is the bill time.
 */
public class IChange {
    private String oid_biz;
    private String flag_dc;
    private String amt_inoccur;
    private String amt_outoccur;
    private String dt_billtrans;

    public String getOid_biz() {
        return oid_biz;
    }

    public String getFlag_dc() {
        return flag_dc;
    }

    public String getAmt_inoccur() {
        return amt_inoccur;
    }

    public String getAmt_outoccur() {
        return amt_outoccur;
    }

    public String getDt_billtrans() {
        return dt_billtrans;
    }
}
