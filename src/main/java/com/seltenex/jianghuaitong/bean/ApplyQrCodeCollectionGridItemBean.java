/*
 * One grid item of a payment-code application: a label, a picked-image flag, and local and server
 * image paths.
 */
package com.seltenex.jianghuaitong.bean;

/**
 * 功能：申请二维码 收款码
 */
public class ApplyQrCodeCollectionGridItemBean {

    public String itemName;
    public boolean isChoosePicture;
    public String itemImagePath;
    public String itemServerImagePath;//图片在服务端的路径

}
