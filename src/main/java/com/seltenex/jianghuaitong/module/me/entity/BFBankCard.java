/*
 * Holds one bank-card row: binding id, bank name, card number and id, plus item_type, which its
 * comment marks as telling whether the row is a title item.
 */
package com.seltenex.jianghuaitong.module.me.entity;

public class BFBankCard {
    private int item_type;//item是否是title类型

    /**
     * Leaves item_type at 0 and every String field null.
     */
    public BFBankCard() {
    }

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Sets only item_type; the other fields stay null until their setters run.
     */
    public BFBankCard(int item_type) {
        this.item_type = item_type;
    }

    private String Bind_Id;
    private String Bank_Name;
    private String card_no;

    public String getBind_Id() {
        return Bind_Id;
    }

    public void setBind_Id(String bind_Id) {
        Bind_Id = bind_Id;
    }

    public String getBank_Name() {
        return Bank_Name;
    }

    public void setBank_Name(String bank_Name) {
        Bank_Name = bank_Name;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }
}
