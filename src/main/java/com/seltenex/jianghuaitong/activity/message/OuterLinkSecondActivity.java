/*
 * Lets the user edit a title for an outer link and then send it to one of three share targets,
 * chosen by an intent extra. init reads the URL, title and share type, changes the center title
 * where needed, fills the editor with the title and registers with EventBus. Pressing the right
 * title button does one of two things: it sends the title and URL through SXManager with this
 * activity as the callback, or it forwards them to another screen by an intent action. Success
 * arrives either through onResponseSuccess or as an OuterShareEvent, and both paths show the same
 * dialog, which closes the activity on click.
 */
package com.seltenex.jianghuaitong.activity.message;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.event.OuterShareEvent;
import com.seltenex.jianghuaitong.module.message.entity.ICardAddEntity;
import com.seltenex.jianghuaitong.module.message.http.SXCallback;
import com.seltenex.jianghuaitong.module.message.http.SXManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 名 称 : 外部链接 二级
 */
public class OuterLinkSecondActivity extends BaseTitleAct implements SXCallback<ICardAddEntity>{
    private static final String TAG = OuterLinkSecondActivity.class.getSimpleName();
    private EditText mEtShareContent;
    private Intent mIntent;
    private String mShareUrl;
    private String mShareTitle;
    /**
     * Holds one of OuterLinkFirstActivity's share constants and falls back to the circle target
     * when the extra is missing; it alone decides which branch publishDynamic takes.
     */
    private int mShareType;

    @Override
    protected void onChangedTitleBar(TextView tvLeft, TextView tvCenter, TextView tvRight) {
        super.onChangedTitleBar(tvLeft, tvCenter, tvRight);
        tvCenter.setText(R.string.share_dynamic);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.send));
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_outer_link_share_duke_circle;
    }

    @Override
    protected void init() {
        // Order matters here: initData writes into the EditText that initView looks up, and it
        // uses the mShareTitle that getIntentData reads.
        getIntentData();
        initView();
        initData();
    }

    public void getIntentData(){
        Intent intent = getIntent();
        mShareUrl =intent.getStringExtra("EXTRA_URL");
        mShareTitle =intent.getStringExtra("EXTRA_TITLE_NAME");
        mShareType = intent.getIntExtra("EXTRA_SHARE_TYPE", OuterLinkFirstActivity.OUTER_LINK_SHARE_DU_KE_CIRCLE);
        // Only the friend and group types change the center title; the circle type leaves it
        // unchanged.
        if(mShareType == OuterLinkFirstActivity.OUTER_LINK_SHARE_DU_KE_FRIEND) {
            mTvCenter.setText(R.string.share_du_ke_friend);
        }else if(mShareType == OuterLinkFirstActivity.OUTER_LINK_SHARE_MY_GROUP){
            mTvCenter.setText(R.string.share_my_group);
        }
    }
    private void initView() {
        mEtShareContent = (EditText) findViewById(R.id.et_share_content);
    }

    private void initData(){
        // Registered here and unregistered in onDestroy, so showCreateOkDialogEvent receives
        // OuterShareEvent only while this screen exists.
        EventBus.getDefault().register(this);
        mEtShareContent.setText(mShareTitle);
        // Moves the cursor past the prefilled title, so the user's typing is appended to it.
        mEtShareContent.setSelection(mShareTitle.length());
        setDialogTip(getString(R.string.commiting));
    }

    @Override
    protected void onTitleBarClickLeft(View v) {
        finish();
    }
    @Override
    protected void onTitleBarClickRight(View v) {
        publishDynamic();
    }
    /**
     * 发布说说
     */
    private void publishDynamic() {
        // The title is trimmed, so one made only of spaces counts as empty and gets a tip dialog
        // instead of being sent.
        String cardSharingTitle = mEtShareContent.getText().toString().trim();
        if (TextUtils.isEmpty(cardSharingTitle)) {
            ExtAlertDialog.showDialog(this, R.string.tip, R.string.share_title_can_not_empty);
        } else {
            // Only the circle target makes the network call; its result comes back to this
            // activity's onResponseSuccess or onResponseFailure.
            if (mShareType == OuterLinkFirstActivity.OUTER_LINK_SHARE_DU_KE_CIRCLE) {
                // Both response callbacks close this dialog with dismissDialog.
                mRequestDialog.show();
                SXManager.getInstance().cardShareOther(cardSharingTitle, mShareUrl.trim(), null, this);
            }else{
                // 分享到毒客朋友或我的群组
                if(mShareType == OuterLinkFirstActivity.OUTER_LINK_SHARE_DU_KE_FRIEND){
                    mIntent = new Intent("android.intent.action.xiangyu_ss_friend");
                }else{
                    mIntent = new Intent("android.intent.action.xiangyu_my_groups");
                }
                // The URL, the edited title and the forward flag travel under the same keys this
                // activity reads. The activity stays open, and showCreateOkDialogEvent handles an
                // OuterShareEvent posted later.
                mIntent.putExtra("EXTRA_URL",mShareUrl);
                mIntent.putExtra("EXTRA_TITLE_NAME",cardSharingTitle);
                mIntent.putExtra("EXTRA_FORWARD",true);
                startActivity(mIntent);
            }
        }
    }
    @Override
    public void onResponseSuccess(ICardAddEntity iCardAddEntity) {
        dismissDialog();
        showCreateOkDialog();
    }

    @Override
    public void onResponseFailure(BaseEntity baseEntity) {
        dismissDialog();
        // Shows the server code as the dialog title and its message as the body; any click
        // finishes the screen, so a failed share cannot be retried from here.
        ExtAlertDialog.showDialog(this, baseEntity.getCode() + "", baseEntity.getMessage(), new ExtAlertDialog.IExtDlgClick() {
            @Override
            public void Oclick(int clickid) {
                finish();
            }
        });
    }

    /**
     * Runs on the main thread because it opens a dialog; it fires for every OuterShareEvent posted
     * while this activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCreateOkDialogEvent(OuterShareEvent event){
        showCreateOkDialog();
    }

    /**
     * The network path and the event path both end here, and dismissing the dialog finishes the
     * activity.
     */
    private void showCreateOkDialog(){
        ExtAlertDialog.showDialog(this, R.string.tip, R.string.share_success, new ExtAlertDialog.IExtDlgClick() {
            @Override
            public void Oclick(int clickid) {
                finish();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
