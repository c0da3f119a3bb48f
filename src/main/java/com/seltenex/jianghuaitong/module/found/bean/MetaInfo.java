package com.seltenex.jianghuaitong.module.found.bean;

import android.graphics.Bitmap;

/**
 * Public fields with no accessors. The numbers stay 0 and thumbnail stays null until something
 * fills them.
 */
public class MetaInfo {
    public Bitmap thumbnail;// 缩略图
    public int durationMS;// 时长
    public int videoWidth;// 视频宽度
    public int videoHeight;// 视频高度
    public int videoBitRate;// 比特率
    public float videoFrameRate; // 视频帧频率
}
