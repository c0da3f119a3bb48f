package com.seltenex.jianghuaitong.module.me.entity;

import com.seltenex.jianghuaitong.utils.volley.WalletBaseEntity;

/**
 * Reply to a wallet pay code request: qr_code is the text to draw as a QR code.
 */
public class IWalletQrCodeEntity extends WalletBaseEntity {
    private String qr_code;

    public String getQr_code() {
        return qr_code;
    }
}
