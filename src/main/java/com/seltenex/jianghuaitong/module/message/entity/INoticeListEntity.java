package com.seltenex.jianghuaitong.module.message.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

/**
 * Reply of the notice-list request: the user's notices split into read and unread ones.
 */
public class INoticeListEntity extends BaseEntity {

    private INoticeList result;

    public INoticeList getResult() {
        return result;
    }

    /**
     * The two notice lists; either may be null when it is empty.
     */
    public static class INoticeList {

        private List<INotice> Read;
        private List<INotice> UnRead;

        public List<INotice> getRead() {
            return Read;
        }

        public List<INotice> getUnRead() {
            return UnRead;
        }
    }
}
