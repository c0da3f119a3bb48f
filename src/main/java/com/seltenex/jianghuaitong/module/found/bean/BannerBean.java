package com.seltenex.jianghuaitong.module.found.bean;

/**
 * One page of the home banner. imgUrl is the picture's address, or "local_image" for a built-in
 * banner whose picture is the drawable imageResourceId; url is opened when the page is tapped.
 */
public class BannerBean {

    private String imgUrl;
    private String url;
    private int imageResourceId;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    public void setImageResourceId(int imageResourceId) {
        this.imageResourceId = imageResourceId;
    }
}
