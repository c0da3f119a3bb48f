package com.seltenex.jianghuaitong.bean;

import java.util.List;

/**
 * A list of short videos; each entry holds the video's file name on the video server.
 */
public class VideoListBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One video. short_video is a file name whose "_" stand for path separators.
     */
    public static class ResultBean {

        private String short_video;

        public String getShort_video() {
            return short_video;
        }
    }
}
