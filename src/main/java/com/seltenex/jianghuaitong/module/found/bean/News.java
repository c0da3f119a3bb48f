package com.seltenex.jianghuaitong.module.found.bean;

/**
 * One news item of the home page. imgUrl is relative to the image host; url is the page opened
 * when the item is tapped.
 */
public class News {

    private String title;
    private String author;
    private String imgUrl;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }
}
