/*
 * Shows the signed-in user's profile summary on a "me" screen and sends taps on its rows to other
 * screens through intent action strings. initViews binds the header views and registers this
 * fragment as the click listener for each row. The header is filled from the user held by the
 * IHttpPost singleton. It is refilled on auto refresh, when a hidden fragment is shown again, and
 * when the profile edit screen returns RESULT_OK. Page start and end are reported to MobclickAgent
 * from onResume and onPause.
 */
package com.seltenex.jianghuaitong.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.login.entity.IUserInfo;
import com.umeng.analytics.MobclickAgent;

public class PersonalSettingFragment extends BaseFragment implements View.OnClickListener {
    private boolean isCreated = false;
    private TextView mTvName;
    private AvatarImageView mAivHead;
    private TextView mTvSignature;
    private TextView mTvCompanyName;
    private ImageView mIvCertificationLevel;
    private ImageView mIvUserLevel;
    /**
     * Request code that ties the profile edit launch in onClick to the refresh check in
     * onActivityResult.
     */
    private int REQUEST_CODE_PERSONAL_INFO_EDIT = 1023;

    @Override
    protected int addLayoutResID() {
        return R.layout.fragment_personalinfo;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTvName = (TextView) mView.findViewById(R.id.me_name);
        mAivHead = (AvatarImageView) mView.findViewById(R.id.me_head_pic);
        mTvSignature = (TextView) mView.findViewById(R.id.me_company_sgnature);
        mTvCompanyName = (TextView) mView.findViewById(R.id.me_company_name);
        mIvCertificationLevel = (ImageView) mView.findViewById(R.id.me_certification_level);
        mIvUserLevel = (ImageView) mView.findViewById(R.id.me_user_level);

        mView.findViewById(R.id.me_personal_info_layout).setOnClickListener(this);
        mView.findViewById(R.id.me_wallet_layout).setOnClickListener(this);
        mView.findViewById(R.id.me_zuji_layout).setOnClickListener(this);
        mView.findViewById(R.id.rl_my_resume).setOnClickListener(this);
        mView.findViewById(R.id.rl_my_video).setOnClickListener(this);
        mView.findViewById(R.id.me_service_layout).setOnClickListener(this);
        mView.findViewById(R.id.me_manual_layout).setOnClickListener(this);
        mView.findViewById(R.id.me_collection_layout).setOnClickListener(this);
        mView.findViewById(R.id.me_expression_layout).setOnClickListener(this);
        mView.findViewById(R.id.me_invite_layout).setOnClickListener(this);
        mView.findViewById(R.id.me_settings_layout).setOnClickListener(this);
    }

    @Override
    public void onAutoRefresh(boolean isFocused) {
        // isFocused is ignored, so every refresh rereads the stored user and redraws the header.
        setUIData();
    }

    /**
     * Each field reads the current user again from IHttpPost. With no user it returns early, and
     * the views keep whatever they showed before.
     */
    private void setUIData() {
        //无数据
        if (IHttpPost.getInstance().getUser() == null) {
            return;
        }
        //昵称
        mTvName.setText(IHttpPost.getInstance().getUser().getUser_Name());
        //头像
        String uLogo = IHttpPost.getInstance().getUser().getUser_Logo();
        if (!TextUtils.isEmpty(uLogo)) {
            // The stored logo has its underscores turned into slashes and is appended to
            // HOST_IMAGE_URL, so "a_b.png" loads HOST_IMAGE_URL + "a/b.png". The placeholder shows
            // while loading and the default icon shows on failure.
            Glide.with(this).load(IParams.URL.HOST_IMAGE_URL + uLogo.replaceAll("_", "/"))
                    .placeholder(R.drawable.default_icon_load)
                    .error(R.drawable.default_icon)
                    .into(mAivHead);
        } else {
            String name = IHttpPost.getInstance().getUser().getUser_Name();
            // With no logo, the avatar shows at most the last two characters of the name. "abcd"
            // becomes "cd", and a name of one or two characters is kept whole.
            if (name.length()>2) name = name.substring(name.length() - 2);
            mAivHead.setTextAndColor(name, Color.parseColor("#FF9913"));
        }
        //个性签名
        mTvSignature.setText(IHttpPost.getInstance().getUser().getSignature());
        //公司名称
        mTvCompanyName.setText(IHttpPost.getInstance().getUser().getCompany_Name());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the analytics page time
        // covers only the resumed period.
        MobclickAgent.onPageStart("我");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes only when the fragment becomes visible, so changes made on other screens while
        // it was hidden appear when it is shown.
        if (!hidden){
            onAutoRefresh(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isCreated = true;
    }

    @Override
    public void onClick(View v) {
        // Rows open their screens by action string. Each action must match an activity's intent
        // filter, or startActivity throws ActivityNotFoundException.
        switch (v.getId()) {
            case R.id.me_personal_info_layout://个人信息
                // The profile edit screen is the only one started for a result, so only it can
                // trigger the refresh in onActivityResult.
                startActivityForResult(new Intent("android.intent.action.xiangyu_personal_edit"), REQUEST_CODE_PERSONAL_INFO_EDIT);
                break;
            case R.id.me_wallet_layout://钱包
                startActivity(new Intent("com.seltenex.jianghuaitong.activity.me.bf_wallet"));
                break;
            case R.id.me_zuji_layout://足迹
                Intent intent = new Intent("android.intent.action.xiangyu_user_dynamic");
                // The footprint screen gets the current user's id and a localized title as extras.
                intent.putExtra("EXTRA_USER_ID", IHttpPost.getInstance().getUserID());
                intent.putExtra("EXTRA_USER_NAME", getString(R.string.my_zuji));
                startActivity(intent);
                break;
            case R.id.rl_my_resume://我的简历
                startActivity(new Intent("com.seltenex.jianghuaitong.my_resume"));
                break;
            case R.id.rl_my_video://我的视频
                startActivity(new Intent("com.seltenex.jianghuaitong.my_video"));
                break;
            case R.id.me_service_layout://我的服务
                startActivity(new Intent("android.intent.action.xiangyu_my_service"));
                break;
            case R.id.me_manual_layout:
                startActivity(new Intent("android.intent.xiangyu_action_manual"));
                break;
            case R.id.me_collection_layout://收藏
                startActivity(new Intent("android.intent.xiangyu_action_collection"));
                break;
            case R.id.me_invite_layout://邀请面试
                startActivity(new Intent("com.seltenex.jianghuaitong.interview_invite"));
                break;
            case R.id.me_settings_layout://设置
                startActivity(new Intent("android.intent.action.xiangyu_settings"));
                break;
        }
    }

    private void doShare() {
        // Builds QQ share parameters from the current user. The title is built from the user's
        // name, and the link carries the user's id.
        IUserInfo user = IHttpPost.getInstance().getUser();
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(4);
        sp.setTitle(user.getUser_Name() + " 邀请您使用嘟客！");
        sp.setText("我们在用嘟客，沟通找人都非常方便，赶紧用起来");
        sp.setImageUrl(IParams.URL.HOST_IMAGE_URL + "/File/CompanyRegisterPicture/201705/864043517486971816.png");
        // The current user's id is appended as the Inviter_Id query parameter of the link opened
        // from the share.
        sp.setTitleUrl(IParams.URL.HOST_IMAGE_URL+"/register_nocompany.aspx?Inviter_Id=" + user.getUser_Id());
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        // ShareSDK resolves the QQ platform by name, and share hands it the filled parameters.
        qq.share(sp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the matching request code and RESULT_OK are needed. A cancelled edit or any other
        // request leaves the header unchanged.
        if (requestCode == REQUEST_CODE_PERSONAL_INFO_EDIT && resultCode == Activity.RESULT_OK){
            setUIData();
        }
    }
}
