/*
 * Edits the current user's nickname within one group. The nickname from the intent prefills the
 * field, and the finish action refuses an empty trimmed entry, otherwise sending it through
 * ContactManager.editMyGroupNickname behind a progress dialog. On success it returns the launching
 * intent carrying the new nickname as the result, hides the keyboard and closes. On failure it
 * shows the server's code and message and stays open.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.widgets.SLEditTextView;

/**
 * @Description 修改我的群昵称
 */

public class EditMyGroupNicknameActivity extends BaseTitleAct {

    private String mGroupId;
    SLEditTextView mSlMyGroupNickname;

    @Override
    protected int setLayout() {
        return R.layout.act_edit_my_group_nickname;
    }

    @Override
    protected void init() {
        initView();
        initData();
    }

    private void initView() {
        mSlMyGroupNickname = (SLEditTextView) findViewById(R.id.sl_my_group_nickname);
    }

    private void initData() {
        mGroupId = getIntent().getStringExtra("EXTRA_GROUP_ID");
        String myGroupNickname = getIntent().getStringExtra("EXTRA_MY_GROUP_NICKNAME");

        // A missing or empty nickname leaves the field blank with the generic prompt hint.
        // Otherwise the nickname is prefilled with the caret placed after its last character.
        if (TextUtils.isEmpty(myGroupNickname)) {
            if (TextUtils.isEmpty(myGroupNickname)) {
                mSlMyGroupNickname.setHint(R.string.please_edit_nickname);
            } else {
                mSlMyGroupNickname.setHint(myGroupNickname);
            }
        } else {
            mSlMyGroupNickname.setText(myGroupNickname);
            mSlMyGroupNickname.setSelection(mSlMyGroupNickname.getText().toString().length());
        }
    }

    @Override
    protected void onChangedTitleBar(TextView tvLeft, TextView tvCenter, TextView tvRight) {
        super.onChangedTitleBar(tvLeft, tvCenter, tvRight);
        tvRight.setText(R.string.finish);
        tvRight.setTextColor(ContextCompat.getColor(this, R.color.c_44af35));
        tvRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onTitleBarClickRight(View rightView) {
        final String myGroupNickname = mSlMyGroupNickname.getText().toString().trim();

        // The entry is trimmed first, so input made only of spaces counts as empty and is refused
        // with an alert instead of being sent.
        if (TextUtils.isEmpty(myGroupNickname)) {
            ExtAlertDialog.showDialog(this, R.string.tip, R.string.my_group_nickname_can_not_empty);
        } else {
            // putExtra returns the launching intent itself, so the result keeps EXTRA_GROUP_ID and
            // now holds the new nickname.
            final Intent intent = getIntent().putExtra("EXTRA_MY_GROUP_NICKNAME", myGroupNickname);
            mRequestDialog.show();
            ContactManager.getInstance().editMyGroupNickname(mGroupId, myGroupNickname, new ContactCallback<BaseEntity>() {
                @Override
                public void onResponseSuccess(BaseEntity res) {
                    // The result is set before finish so the caller receives it. The keyboard is
                    // hidden while this window is still present.
                    dismissDialog();
                    setResult(RESULT_OK, intent);
                    closeKeyboard();
                    finish();
                }

                @Override
                public void onResponseFailure(final BaseEntity res) {
                    dismissDialog();
                    ExtAlertDialog.showDialog(getApplicationContext(), String.valueOf(res.getCode()), res.getMessage());
                }
            });
        }
    }

    private void closeKeyboard() {
        // With no decor view yet there is no window token, so hiding the keyboard is skipped.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
