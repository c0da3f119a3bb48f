package com.seltenex.jianghuaitong.module.message.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the work-circle list requests: one page of cards (posts) with their praises and
 * replies. firstPageTime is sent back with the next page request. Callers read the fields
 * directly, so they are public.
 */
public class ICardListEntity extends BaseEntity {

    public String firstPageTime;
    /**
     * Null when the page is empty.
     */
    public List<ICardInfo> result;

    /**
     * One card. Card_Picture holds picture names separated by commas; a card with a sharing title
     * or URL is a shared link rather than a plain post.
     */
    public static class ICardInfo {

        public String Card_Id;
        public String User_Id;
        public String User_Name;
        public String User_Logo;
        public String Card_Text;
        public String Card_Picture;
        public String Card_Video;
        public String Card_Sharing_Title;
        public String Card_Sharing_Url;
        public String Location;
        public String Create_Time;
        /**
         * Start empty, so a praise or reply added on this side finds a list even when the reply
         * had none. A reply that sends null for them still leaves them null.
         */
        public List<PointInfo> point = new ArrayList<>();
        public List<ReplyInfo> reply = new ArrayList<>();
    }

    /**
     * One praise of a card: the user who gave it.
     */
    public static class PointInfo {

        public String Action_User_Id;
        public String Action_User_Name;
    }

    /**
     * One reply under a card. Reply_To_Id and Reply_To_Name name the user replied to, if any.
     * isPraise is "1" when the current user praised this reply and Count is its praise count,
     * both as text.
     */
    public static class ReplyInfo {

        public String Reply_Id;
        public String Replyer_Id;
        public String Replyer_Name;
        public String Reply_To_Id;
        public String Reply_To_Name;
        public String Reply_Text;
        public String isPraise;
        public String Count;
    }
}
