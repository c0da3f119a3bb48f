package com.seltenex.jianghuaitong.bean;

/**
 * One way to pay in the pay-confirm popup. type is 0 for the balance, 1 for WeChat and 2 for a
 * bound bank card; only a card has a bindId.
 */
public class PayWayBean {

    private int type;
    private String name;
    private String bindId;
    private boolean select;

    public PayWayBean(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public PayWayBean(int type, String name, String bindId) {
        this.type = type;
        this.name = name;
        this.bindId = bindId;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBindId() {
        return bindId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
