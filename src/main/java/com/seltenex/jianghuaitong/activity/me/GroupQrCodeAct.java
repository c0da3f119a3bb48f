/*
 * Shows a group's QR business card: the group name, a nine-grid of member avatars and a QR code
 * that encodes a JSON object with type "group", the group id and the manager id. All group data
 * arrives as intent extras, which onChangedTitleBar copies into fields. init then reads those
 * fields to fill the views, so that callback has to have run first. If the JSON text comes out
 * empty, an alert is shown instead of a code.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.adapter.NineGridImageViewAdapter;
import com.hyphenate.easeui.widget.NineGridImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.contact.entity.UserDetailInfo;
import com.seltenex.jianghuaitong.zxing.encoding.EncodingUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupQrCodeAct extends BaseTitleAct {

    private TextView mTvName;
    private ImageView mIvCode;

    private String mGroupName;
    private String mGroupId;
    private String mGroupManagerId;

    /**
     * Member list taken straight from the intent and handed unchanged to the nine-grid view.
     */
    private ArrayList<UserDetailInfo> mNineGroupMemberInfoList;
    private NineGridImageView mNineGridImageView;
    private TextView mTvSubTitle;
    private TextView mTvPrompt;

    @Override
    protected int setLayout() {
        return R.layout.activity_group_qr_code;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        Intent intent = getIntent();
        mGroupName = intent.getStringExtra("EXTRA_GROUP_NAME");
        mGroupId = intent.getStringExtra("EXTRA_GROUP_ID");
        mGroupManagerId = intent.getStringExtra("EXTRA_GROUP_MANAGER_ID");
        // These extra keys must match the ones the launching screen uses, or the fields stay null.
        mNineGroupMemberInfoList = intent.getParcelableArrayListExtra("EXTRA_GROUP_NINE_MANAGER_LIST");
        mTvCenter.setText(R.string.group_qr_code);
    }

    @Override
    protected void init() {
        super.init();
        mNineGridImageView = (NineGridImageView) findViewById(R.id.nine_grid_image_view);
        mTvName = (TextView) findViewById(R.id.act_qr_name);
        mIvCode = (ImageView) findViewById(R.id.act_qr_code);
        mTvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
        mTvPrompt = (TextView) findViewById(R.id.tv_prompt);


        mTvSubTitle.setText(R.string.group_qr_business_card);
        mTvPrompt.setText(R.string.scan_join_group);
        NineGridImageViewAdapter<UserDetailInfo> mNineGridImageViewAdapter = new NineGridImageViewAdapter<UserDetailInfo>() {
            @Override
            public void onDisplayImage(Context context, ImageView imageView, UserDetailInfo userDetailInfo) {
                // An empty or null logo path falls back to the bundled default avatar without any
                // network load.
                if (TextUtils.isEmpty(userDetailInfo.getUser_Logo())) {
                    Glide.with(context).load(R.drawable.ic_default_avatar).into(imageView);
                } else {
                    // Underscores in the stored logo path become slashes and the result is
                    // appended to the image host, so "a_b_c.jpg" loads from HOST_IMAGE_URL +
                    // "a/b/c.jpg".
                    String url = IParams.URL.HOST_IMAGE_URL + userDetailInfo.getUser_Logo().replaceAll("_", "/");
                    // A loading placeholder is shown while the image downloads, and the default
                    // avatar is shown if the download fails.
                    Glide.with(context).load(url).placeholder(R.drawable.default_icon_load).error(R.drawable.ic_default_avatar).into(imageView);
                }

            }

            @Override
            public ImageView generateImageView(Context context) {
                return super.generateImageView(context);
            }
        };
        mNineGridImageView.setAdapter(mNineGridImageViewAdapter);
        mNineGridImageView.setImagesData(mNineGroupMemberInfoList);


        // Stays null if building the JSON throws, which the empty check below catches.
        String info = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "group");
            // JSONObject.put with a null value removes the key, so a missing group id or manager
            // id is simply left out of the encoded text.
            jsonObject.put("groupId", mGroupId);
            jsonObject.put("managerId", mGroupManagerId);
            info = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mTvName.setText(mGroupName);
        // TextUtils.isEmpty covers both null and "", so a failed JSON build shows the alert
        // instead of encoding a code.
        if (TextUtils.isEmpty(info)) {
            ExtAlertDialog.showDialog(this, null, getString(R.string.qr_code_info_must_not_empty));
        } else {
            Bitmap bitmap = EncodingUtils.createQRCode(info, 400, 400, null);
            mIvCode.setImageBitmap(bitmap);
        }
    }
}
