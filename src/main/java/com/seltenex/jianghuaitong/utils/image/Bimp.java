package com.seltenex.jianghuaitong.utils.image;

import com.seltenex.jianghuaitong.bean.ImageItem;

import java.util.ArrayList;

/**
 * The pictures picked in the album, shared by the album, preview, chat and publish screens
 * until one of them sends or clears them.
 */
public class Bimp {

    public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();

    private Bimp() {
    }
}
