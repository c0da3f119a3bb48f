/*
 * First step when another app shares a link into this one. getContent pulls the URL and title from
 * the incoming share intent, and initData trims the title and sends a logged-out user to login.
 * Each of the three option rows forwards the URL, the title and a share-type code to the second
 * step, then closes this screen. A share with neither text nor subject closes the screen at once.
 */
package com.seltenex.jianghuaitong.activity.message;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.utils.CommonUtil;
import com.seltenex.jianghuaitong.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 外部链接分享第一步
 */
public class OuterLinkFirstActivity extends BaseTitleAct implements View.OnClickListener{

    private static final String TAG = OuterLinkFirstActivity.class.getSimpleName();

    private RelativeLayout mRlDuKeFind;
    private RelativeLayout mRlMyGroup;

    private RelativeLayout mRlDuKeCircle;

    /**
     * Share-type codes placed in EXTRA_SHARE_TYPE for the second step, one per option row.
     */
    public static int OUTER_LINK_SHARE_DU_KE_FRIEND = 100;
    public static int OUTER_LINK_SHARE_MY_GROUP = 101;
    public static int OUTER_LINK_SHARE_DU_KE_CIRCLE = 102;

    private String mShareTitle;
    private String mShareUrl;

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.share);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_outer_link_select;
    }

    @Override
    protected void init() {
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();

        Map<String, String> map = getContent(intent);
        if(map == null){
            finish();
            return;
        }
        // These keys match the ones getContent writes, spelling included.
        mShareTitle = map.get("tittle");
        mShareUrl = map.get("url");
        // Cuts the title at the first occurrence of either marker and keeps only the text before
        // it; when both markers appear, the first check wins.
        if(mShareTitle.contains("_百度")) {
            mShareTitle = mShareTitle.substring(0, mShareTitle.indexOf("_百度"));
        }else if(mShareTitle.contains("@手机QQ浏览器")){
            mShareTitle = mShareTitle.substring(0, mShareTitle.indexOf("@手机QQ浏览器"));
        }

        // A logged-out user is sent to login with EXTRA_IS_OUTER_SHARE set, while this screen
        // stays underneath.
        if(IHttpPost.getInstance().getUser() == null){
            LogUtil.i(TAG,"用户未登录……");
            startActivity(new Intent("android.intent.action.xiangyu_login").putExtra("EXTRA_IS_OUTER_SHARE", true));
        }
    }

    private void initView() {
        mRlDuKeFind = (RelativeLayout) findViewById(R.id.rl_du_ke_friend);
        mRlMyGroup  = (RelativeLayout) findViewById(R.id.rl_my_group);
        mRlDuKeCircle = (RelativeLayout) findViewById(R.id.rl_duke_circle);

        mRlDuKeFind.setOnClickListener(this);
        mRlMyGroup.setOnClickListener(this);
        mRlDuKeCircle.setOnClickListener(this);
    }

    @Override
    protected void onTitleBarClickLeft(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("com.seltenex.jianghuaitong.outer_link_second");
        intent.putExtra("EXTRA_URL",mShareUrl);
        // A null title is sent as an empty string; the URL is passed as it is.
        intent.putExtra("EXTRA_TITLE_NAME", mShareTitle == null ? "" : mShareTitle);
        switch (v.getId()){
            case R.id.rl_du_ke_friend:
                intent.putExtra("EXTRA_SHARE_TYPE",OUTER_LINK_SHARE_DU_KE_FRIEND);
                break;

            case R.id.rl_my_group:
                intent.putExtra("EXTRA_SHARE_TYPE", OUTER_LINK_SHARE_MY_GROUP);
                break;

            case R.id.rl_duke_circle:
                intent.putExtra("EXTRA_SHARE_TYPE", OUTER_LINK_SHARE_DU_KE_CIRCLE);
                break;

        }
        // An unmatched view ID still starts the next step, only without a share type.
        startActivity(intent);
        finish();
    }

    /**
     * 分享的链接包含文本和网址，
     * 网址取自EXTRA_TEXT，标题取自EXTRA_SUBJECT，没有时取EXTRA_TEXT去掉网址后的文本
     * @param intent
     * @return
     */
    public static Map<String,String> getContent(Intent intent){
        String urlStr = "";
        String titleStr = "";

        Map<String,String> shareContent = new HashMap<>();

        String sharedText =  intent.getExtras().getString(Intent.EXTRA_TEXT);
        String sharedSubject =  intent.getExtras().getString(Intent.EXTRA_SUBJECT);
        LogUtil.i(TAG,"EXTRA_TEXT=" + sharedText + "\nEXTRA_SUBJECT=" + sharedSubject);
        // When both extras are present, the subject becomes the title and the URL is taken from
        // the text.
        if(sharedText != null && sharedSubject != null){
            urlStr = CommonUtil.getCompleteUrl(sharedText);
            titleStr = sharedSubject;
        }
        else if(sharedText != null && sharedSubject == null) {
            urlStr = CommonUtil.getCompleteUrl(sharedText);
            // With text only, the title is the text with every occurrence of the extracted URL
            // removed; surrounding spaces are not trimmed.
            titleStr = sharedText.replace(urlStr,"");
        }
        else if(sharedText == null && sharedSubject == null){
            // Returns null only when both extras are absent; with a subject but no text, both
            // entries stay empty strings.
            return null;
        }

        shareContent.put("tittle",titleStr);
        shareContent.put("url",urlStr);

        return shareContent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning result closes this screen, whatever its request or result code.
        finish();
    }
}
