/*
 * Shows a QR business card for either the current user or a group, depending on the
 * "EXTRA_QR_CODE_TYPE" intent extra. onChangedTitleBar reads the extras, sets the title and sets
 * mIsGroupQrCode, and init reads that flag to decide what is shown and encoded. A group code
 * encodes a JSON object holding the group id and manager id, while a personal code encodes only
 * the user id. If the group name or the user id is empty, an alert is shown and no code is drawn.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.zxing.encoding.EncodingUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class QrCodeAct extends BaseTitleAct {

    private AvatarImageView mAivHead;
    private TextView mTvName;
    private TextView mTvSubTitle;
    private TextView mTvPrompt;
    private ImageView mIvCode;
    /**
     * Set only in onChangedTitleBar, so that callback must run before init for a group code to be
     * shown; otherwise init falls back to the personal card.
     */
    private boolean mIsGroupQrCode;
    private String mGroupName;
    private String mGroupId;
    private String mGroupManagerId;


    @Override
    protected int setLayout() {

        return R.layout.activity_qr_code;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        String qrCodeType = getIntent().getStringExtra("EXTRA_QR_CODE_TYPE");
        mGroupName = getIntent().getStringExtra("EXTRA_GROUP_NAME");
        mGroupId = getIntent().getStringExtra("EXTRA_GROUP_ID");
        mGroupManagerId = getIntent().getStringExtra("EXTRA_GROUP_MANAGER_ID");

        String title = getString(R.string.qr_business_card);
        // Any other value, or a missing extra, keeps the personal business card title and leaves
        // the flag false.
        if ("VALUE_GROUP_QR_CODE".equals(qrCodeType)) {
            mIsGroupQrCode = true;
            title = getString(R.string.group_qr_code);

        }
        center.setText(title);
    }

    @Override
    protected void init() {
        super.init();
        mAivHead = (AvatarImageView) findViewById(R.id.act_qr_head);
        mTvName = (TextView) findViewById(R.id.act_qr_name);
        mIvCode = (ImageView) findViewById(R.id.act_qr_code);
        mTvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
        mTvPrompt = (TextView) findViewById(R.id.tv_prompt);
        String info = null;
        if (mIsGroupQrCode) {
            mTvSubTitle.setText(R.string.group_qr_business_card);
            mTvPrompt.setText(R.string.scan_join_group);
            Glide.with(this).load(R.drawable.ease_groups_icon).into(mAivHead);
            try {
                // The payload is a JSON object with "type" set to "group" plus "groupId" and
                // "managerId" taken from the intent extras.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", "group");
                jsonObject.put("groupId", mGroupId);
                jsonObject.put("managerId", mGroupManagerId);
                info = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mTvName.setText(mGroupName);
            // The name is checked after it is set on the view, so an empty name shows the alert
            // and returns before any QR bitmap is made.
            if (TextUtils.isEmpty(mGroupName)) {
                ExtAlertDialog.showDialog(this, null, getString(R.string.qr_code_info_must_not_empty));
                return;
            }
        } else {
            mTvName.setText(IHttpPost.getInstance().getUser().getUser_Name());
            String uLogo = IHttpPost.getInstance().getUser().getUser_Logo();
            if (!TextUtils.isEmpty(uLogo)) {
                // Underscores in the stored logo become slashes before it is appended to the image
                // host; for example "a_b.jpg" loads HOST_IMAGE_URL + "a/b.jpg".
                Glide.with(this).load(IParams.URL.HOST_IMAGE_URL + uLogo.replaceAll("_", "/")).placeholder(R.drawable.default_icon_load).error(R.drawable.default_icon).into(mAivHead);
            } else {
                String name = IHttpPost.getInstance().getUser().getUser_Name();
                // Without a logo, the avatar shows the last two characters of the name on an
                // orange background; "ZhangSan" gives "an", and names of two or fewer characters
                // are used whole.
                mAivHead.setTextAndColor(name.length() > 2 ? name.substring(name.length() - 2) : name, Color.parseColor("#FF9913"));
            }

            // The personal code carries only the bare user id string, not JSON, so a scanner can
            // tell it apart from a group code by its form.
            info = IHttpPost.getInstance().getUserID();
            if (TextUtils.isEmpty(info)) {
                ExtAlertDialog.showDialog(this, null, getString(R.string.qr_code_info_must_not_empty));
                return;
            }
        }

        // Whichever branch ran, info is encoded into a 400×400 pixel bitmap that replaces the
        // image in mIvCode.
        Bitmap bitmap = EncodingUtils.createQRCode(info, 400, 400, null);
        mIvCode.setImageBitmap(bitmap);
    }


}
