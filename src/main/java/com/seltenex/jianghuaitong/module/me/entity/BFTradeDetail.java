package com.seltenex.jianghuaitong.module.me.entity;

/**
 * One row of the payment channel's trade list (BFTradeDetailEntity), with the fields
 * BFChangeDetailAdapter reads by name: oid_biz (business type code), flag_dc ("0" income),
 * amt_inoccur (amount in), amt_outoccur (amount out) and dt_billtrans (bill time).
 */
public class BFTradeDetail {
    private String oid_biz;
    private String flag_dc;
    private String amt_inoccur;
    private String amt_outoccur;
    private String dt_billtrans;
}
