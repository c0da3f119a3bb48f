/*
 * Lets the user look for someone to add as a friend in three ways: typing an account and
 * searching, scanning a QR code, or opening the phone-contacts screen. A typed account is checked
 * locally and rejected if it equals the signed-in user's own account. Otherwise it is looked up
 * through ContactManager, and a match opens the friend-add screen with the returned user attached.
 * A scan is started for a result; when it comes back OK with a 36-character value, the same
 * friend-add screen opens with that value as a user id instead. The search button is visible only
 * while the account field holds text.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltenex.jianghuaitong.IntentAction;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.module.login.entity.IUserEntity;
import com.seltenex.jianghuaitong.utils.AccountHelper;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 * Function: 添加好友
 */

public class XiangYuFriendAddAct extends BaseTitleAct implements View.OnClickListener{

    /**
     * Field for the account the user types; doSearchContact validates and sends its trimmed text.
     */
    private EditText mEtAccount;
    /**
     * Search button; it is hidden while the field is empty and again as soon as a search starts,
     * so it reappears only after the next edit.
     */
    private TextView mTvSearch;

    @Override
    protected int setLayout() {
        return R.layout.act_xiangyu_friend_add;
    }

    @Override
    protected void onChangedTitleBar(TextView tvLeft, TextView tvCenter, TextView tvRight) {
        super.onChangedTitleBar(tvLeft, tvCenter, tvRight);
        tvCenter.setText(R.string.add_friend);
    }

    @Override
    protected void init() {
        super.init();
        mEtAccount = (EditText) findViewById(R.id.act_xiangyu_friendadd_et);
        mTvSearch = (TextView) findViewById(R.id.act_xiangyu_friendadd_search);
        findViewById(R.id.act_xiangyu_friendadd_scan).setOnClickListener(this);
        findViewById(R.id.act_xiangyu_friendadd_phone_contact).setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        // Decides visibility from the raw text length, so a field holding only spaces still shows
        // the button; trimming and the account check happen later in doSearchContact.
        mEtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                if(content.length() > 0) {
                    mTvSearch.setVisibility(View.VISIBLE);
                } else {
                    mTvSearch.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_xiangyu_friendadd_search:
                doSearchContact();
                break;
            case R.id.act_xiangyu_friendadd_scan:
                // REQUEST_SCAN_QR must match the check in onActivityResult, which handles the
                // scanned result.
                startActivityForResult(new Intent("android.intent.action.xiangyu_scan_qr_code"), IntentAction.CODE.REQUEST_SCAN_QR);
                break;
            case R.id.act_xiangyu_friendadd_phone_contact:
                // Opens the phone-contacts screen without expecting a result back.
                startActivity(new Intent("android.intent.action.xiangyu_phone_contacts"));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scan request finishing with RESULT_OK is handled; a cancelled scan or any other
        // request code is passed to the superclass and nothing more.
        if(requestCode == IntentAction.CODE.REQUEST_SCAN_QR && Activity.RESULT_OK == resultCode) {
            Bundle b = data.getExtras();
            String result = b.getString("result");
            // The scanned text is accepted only when it is non-empty and exactly 36 characters
            // long: a 36-character value is forwarded as EXTRA_USER_ID, while a 35-character one
            // shows the invalid business-card dialog.
            if(!TextUtils.isEmpty(result) && result.length() == 36) {
                Intent intent = new Intent("android.intent.action.xiangyu_friend_add");
                intent.putExtra("EXTRA_USER_ID", result);
                startActivity(intent);
            } else {
                ExtAlertDialog.showDialog(this, null, getString(R.string.invalid_qr_busi_card));
            }
        }
    }

    // 根据账号查找用户
    private void doSearchContact() {
        // The button is hidden before validation, so even rejected input leaves it hidden until
        // the text changes again.
        mTvSearch.setVisibility(View.GONE);
        String account = mEtAccount.getText().toString().trim();
        if (!AccountHelper.accountCheck(account)) {
            ExtAlertDialog.showDialog(this, null, "请输入正确的手机号");
            return;
        }
        // After trimming, an exact equals against the signed-in user's own account stops
        // self-adding before any network call is made.
        if (IHttpPost.getInstance().getUser().getAccount().equals(account)) {
            ExtAlertDialog.showDialog(this, null, "不能添加自己为好友");
            return;
        }

        // The lookup is asynchronous; the callbacks run later and either open the friend-add
        // screen or show the server's message.
        ContactManager.getInstance().SearchAccount(account, new ContactCallback<IUserEntity>() {

            @Override
            public void onResponseSuccess(IUserEntity entity) {
                Intent intent = new Intent("android.intent.action.xiangyu_friend_add");
                Bundle bundle = new Bundle();
                // The whole user object goes under EXTRA_USER, whereas the scan path passes only
                // an id under EXTRA_USER_ID.
                bundle.putParcelable("EXTRA_USER", entity.getResult());
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onResponseFailure(BaseEntity error) {
                ExtAlertDialog.showDialog(XiangYuFriendAddAct.this, null, error.getMessage());
            }
        });
    }

}
