/*
 * Lets the user send a friend request to one account passed in through the intent. init reads the
 * target's id, name, account and logo extras, fills the profile views, and pre-fills the
 * verification text with the current user's name. The edit button opens a dialog that rewrites
 * that text. The send button posts the trimmed text with the target id through ContactManager;
 * success returns RESULT_OK to the caller and closes the screen.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.dialog.NomalEditDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 * 发送好友请求Activity
 */
public class SendAddFriendAct extends BaseTitleAct {
    private TextView mTvName;
    private AvatarImageView mAivPic;
    private TextView mTvNum;
    private TextView mTvContent;

    /**
     * Target id from EXTRA_USER_ID, read in init and sent with the request.
     */
    private String mToUserID;

    @Override
    protected int setLayout() {
        return R.layout.activity_send_add_friend;
    }

    @Override
    protected void onChangedTitleBar(TextView mTitleLeft, TextView mTitleCenter, TextView mTitleRight) {
        super.onChangedTitleBar(mTitleLeft, mTitleCenter, mTitleRight);
        mTitleLeft.setText(getString(R.string.return_back));
        mTitleCenter.setText(getString(R.string.send_friend_add_request));
    }

    @Override
    protected void init() {
        super.init();
        mTvName = (TextView) findViewById(R.id.act_send_add_friend_name);
        mAivPic = (AvatarImageView) findViewById(R.id.act_send_add_friend_head_pic);
        mTvNum = (TextView) findViewById(R.id.act_send_add_friend_num);
        mTvContent = (TextView) findViewById(R.id.act_send_add_friend_content);

        findViewById(R.id.act_send_add_friend_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditContentDialog();
            }
        });
        findViewById(R.id.act_send_add_friend_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFriendRequest();
            }
        });

        // 赋值
        mToUserID = getIntent().getStringExtra("EXTRA_USER_ID");
        String localUrl = getIntent().getStringExtra("EXTRA_USER_LOGO");
        String name = getIntent().getStringExtra("EXTRA_USER_NAME");
        mTvName.setText(name);
        mTvNum.setText(getIntent().getStringExtra("EXTRA_ACCOUNT"));
        mTvContent.setText("我是" + IHttpPost.getInstance().getUser().getUser_Name());

        if (!TextUtils.isEmpty(localUrl)) {
            // Every underscore in the logo value becomes a slash before it is appended to the
            // image host, so a_b.jpg loads host + a/b.jpg. The placeholder shows while loading and
            // the default avatar on error.
            Glide.with(this).load(IParams.URL.HOST_IMAGE_URL + localUrl.replaceAll("_", "/"))
                    .placeholder(R.drawable.default_icon_load).error(R.drawable.ease_default_avatar)
                    .into(mAivPic);
        } else {
            // Without a logo, the avatar draws text instead, cut to the last two characters of the
            // name, so 张三丰 shows 三丰. Shorter names are used whole.
            if (name.length() > 2) {
                name = name.substring(name.length() - 2);
            }
            mAivPic.setTextAndColor(name, Color.parseColor("#FF9913"));
        }
    }

    /**
     * 显示修改信息填写界面
     */
    private void showEditContentDialog() {
        NomalEditDialog dialog = new NomalEditDialog(this);
        // The dialog opens pre-filled with the current verification text, and its callback
        // replaces that text when input finishes.
        dialog.setData(getString(R.string.input_verification_info), null, mTvContent.getText().toString().trim());
        dialog.setOnInputFinishCallback(new NomalEditDialog.OnInputFinishCallback() {
            @Override
            public void onInputFinish(String content) {
                mTvContent.setText(content);
            }
        });
        dialog.show();
    }

    /**
     * 发送好友请求
     */
    private void sendFriendRequest() {
        // The text is read when the button is clicked, so edits from the dialog are included. On
        // failure, the alert uses the error code as its title and the message as its body.
        ContactManager.getInstance().joinFriend(mToUserID, mTvContent.getText().toString().trim(), new ContactCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity entity) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onResponseFailure(BaseEntity error) {
                ExtAlertDialog.showDialog(SendAddFriendAct.this, error.getCode() + "", error.getMessage());
            }
        });
    }
}
