package com.seltenex.jianghuaitong.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;

/**
 * Shares the invitation to join the company (the same registration link the company QR code
 * carries) through the phone's share sheet.
 */
public class ShareSDKUtil {

    private static ShareSDKUtil instance;

    private ShareSDKUtil() {
    }

    public static synchronized ShareSDKUtil getInstance() {
        if (instance == null) {
            instance = new ShareSDKUtil();
        }
        return instance;
    }

    /**
     * Opens the share sheet with the invitation text and the registration link
     * HOST_IMAGE_URL/register.aspx?Company_Code=..&Company_Id=..&Inviter_Id=.. . The logo is not
     * part of a text share.
     */
    public void showStructureShare(Context context, String companyCode, String companyId, String companyName,
                                   String inviterId, String inviterName, String companyLogo) {
        String url = IParams.URL.HOST_IMAGE_URL + "/register.aspx?Company_Code=" + Uri.encode(nonNull(companyCode))
                + "&Company_Id=" + Uri.encode(nonNull(companyId)) + "&Inviter_Id=" + Uri.encode(nonNull(inviterId));
        String text = nonNull(inviterName) + "邀请您加入" + nonNull(companyName) + "：" + url;

        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, nonNull(companyName));
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, context.getString(R.string.share));
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
