package com.seltenex.jianghuaitong.module.login.entity;

/**
 * One start-screen advert: the image path on the image host and the page opened when it is
 * tapped.
 */
public class CarouselImage {
    private String image_url;
    private String url;

    public String getImage_url() {
        return image_url;
    }

    public String getUrl() {
        return url;
    }
}
