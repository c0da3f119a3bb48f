package com.seltenex.jianghuaitong.module.message.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 * Reply of the notice-detail request.
 */
public class INoticeDetailEntity extends BaseEntity {

    private INoticeDetail result;

    public INoticeDetail getResult() {
        return result;
    }

    /**
     * One notice with its read counts. Content_Picture holds picture names separated by commas;
     * the counts are text.
     */
    public static class INoticeDetail {

        private String Title;
        private String Create_Time;
        private String Content;
        private String Content_Picture;
        private String ReadCount;
        private String UnReadCount;

        public String getTitle() {
            return Title;
        }

        public String getCreate_Time() {
            return Create_Time;
        }

        public String getContent() {
            return Content;
        }

        public String getContent_Picture() {
            return Content_Picture;
        }

        public String getReadCount() {
            return ReadCount;
        }

        public String getUnReadCount() {
            return UnReadCount;
        }
    }
}
