/*
 * Contract for showing an image gallery at a start index, from remote paths, local file paths or
 * image items.
 */
package com.seltenex.jianghuaitong.dialog;

import com.seltenex.jianghuaitong.bean.ImageItem;

import java.util.List;

/**
 * 大图展示Dialog接口
 */
public interface ShowImgDialog {
    void showImg(String[] imgs, int position);
    void showLocalImg(String[] imgs, int position);
    void showImg(List<ImageItem> items, int position);
}
