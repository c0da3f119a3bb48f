/*
 * Pops up a dialog with no title whose only visible content is an avatar view. The avatar shows
 * the constructor's text on a fixed background colour, and tapping it closes the dialog. The text
 * is stored at construction and applied when onCreate builds the view.
 */
package com.seltenex.jianghuaitong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;

public class AvatarImageViewDialog extends Dialog {
    private Context context;
    private AvatarImageView mAiv;
    private String txt;

    public AvatarImageViewDialog(Context context, String txt) {
        super(context);
        this.context = context;
        this.txt = txt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avatar_imageview_dialog);
        // A transparent window background leaves only the avatar layout visible, without a dialog
        // frame around it.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent); // 设置窗口背景透明

        init();
    }

    private void init() {
        mAiv = (AvatarImageView) findViewById(R.id.avatar_dialog_aiv);
        mAiv.setTextAndColor(txt, Color.parseColor("#FF9913"));
        mAiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

}
