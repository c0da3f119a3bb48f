package com.seltenex.jianghuaitong.module.message.entity;

/**
 * A reply to be posted on a card. IHttpPost fills it and turns each field into the request
 * parameter of the same name; a null field is sent as "".
 */
public class OReplyAdd {

    public String card_Id;
    /**
     * The user replied to; null for a reply to the card itself.
     */
    public String userID;
    public String replyer_userID;
    public String Reply_Text;
    public String Reply_Picture;
    public String Parent_Id;
}
