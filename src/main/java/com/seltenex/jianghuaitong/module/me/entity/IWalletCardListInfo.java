package com.seltenex.jianghuaitong.module.me.entity;

/**
 * A bank card of the wallet's card list. card_type is "2" for a debit card and "3" for a credit
 * card; card_no holds the last digits shown after the mask.
 */
public class IWalletCardListInfo {
    private String bank_name;
    private String card_type;
    private String card_no;

    public String getBank_name() {
        return bank_name;
    }

    public String getCard_type() {
        return card_type;
    }

    public String getCard_no() {
        return card_no;
    }
}
