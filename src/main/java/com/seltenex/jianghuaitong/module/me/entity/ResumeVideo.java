package com.seltenex.jianghuaitong.module.me.entity;

/**
 * One video of the user's resume videos. is_close is "1" for the video set as the resume's video;
 * image_url is the thumbnail path on the image host with "_" for "/".
 */
public class ResumeVideo {
    private String video_id;
    private String video_url;
    private String image_url;
    private String is_close;

    public String getVideo_id() {
        return video_id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getIs_close() {
        return is_close;
    }

    public void setIs_close(String is_close) {
        this.is_close = is_close;
    }
}
