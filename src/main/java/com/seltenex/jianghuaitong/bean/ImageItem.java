package com.seltenex.jianghuaitong.bean;

/**
 * A picked picture, known by its local file path. Callers read the path both through the field
 * and through getImagePath().
 */
public class ImageItem {

    public String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
