/*
 * Holds one follow-up entry for a customer as six Strings: its id, time, method, text, state and a
 * reason. The only constructor takes all six at once, and the getters and setters read or replace
 * single values afterwards.
 */
package com.seltenex.jianghuaitong.module.found.bean;

public class CustomerTrackingInfo {
    /**
     *跟踪ID
     */
    private String Follow_Id;
    /**
     *跟踪时间
     */
    private String Follow_Time;
    /**
     *跟踪方式
     */
    private String Follow_Type;
    /**
     *跟踪描述
     */
    private String Follow_Text;
    /**
     *客户跟踪状态
     */
    private String Follow_State;
    /**
     *不跟踪原因
     */
    private String Follow_Reason;

    /**
     * The id is the last parameter although it is the first field, so positional calls must pass
     * it last, e.g. new CustomerTrackingInfo(time, type, text, state, reason, id). There is no
     * no-argument constructor, so every instance is built here and a value not yet known has to be
     * passed as null.
     */
    public CustomerTrackingInfo(String follow_Time, String follow_Type, String follow_Text, String follow_State, String follow_Reason,String follow_Id) {
        Follow_Id=follow_Id;
        Follow_Time = follow_Time;
        Follow_Type = follow_Type;
        Follow_Text = follow_Text;
        Follow_State = follow_State;
        Follow_Reason = follow_Reason;
    }

    public String getFollow_Time() {
        return Follow_Time;
    }

    public String getFollow_Type() {
        return Follow_Type;
    }

    public String getFollow_Text() {
        return Follow_Text;
    }

    public String getFollow_State() {
        return Follow_State;
    }

    public String getFollow_Reason() {
        return Follow_Reason;
    }

    public void setFollow_Time(String follow_Time) {
        Follow_Time = follow_Time;
    }

    public void setFollow_Type(String follow_Type) {
        Follow_Type = follow_Type;
    }

    public void setFollow_State(String follow_State) {
        Follow_State = follow_State;
    }

    public void setFollow_Text(String follow_Text) {
        Follow_Text = follow_Text;
    }

    public void setFollow_Reason(String follow_Reason) {
        Follow_Reason = follow_Reason;
    }

    public String getFollow_Id() {
        return Follow_Id;
    }

    public void setFollow_Id(String follow_Id) {
        Follow_Id = follow_Id;
    }
}
