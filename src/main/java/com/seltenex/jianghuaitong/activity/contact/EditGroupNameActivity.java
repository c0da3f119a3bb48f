/*
 * Edits a group's display name. The current name from the intent fills the field, and the finish
 * action refuses an empty trimmed name, otherwise sending it through ContactManager.editGroupName
 * behind a progress dialog. On success it rewrites the locally stored group record and the cached
 * name-and-logo string, returns the launching intent with the new name as the result, hides the
 * keyboard and closes.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.hyphenate.helpdesk.easeui.util.GroupSPUtil;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.SSDB.SSDatabase;
import com.seltenex.jianghuaitong.module.contact.entity.GroupMemberInfo;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.widgets.SLEditTextView;

/**
 * @Description 修改群名称
 */

public class EditGroupNameActivity extends BaseTitleAct {

    private String mGroupId;
    SLEditTextView mSlGroupName;

    @Override
    protected int setLayout() {
        return R.layout.act_edit_group_name;
    }

    @Override
    protected void init() {
        initView();
        initData();
    }

    private void initView() {
        mSlGroupName = (SLEditTextView) findViewById(R.id.sl_group_name);
    }

    private void initData() {
        mGroupId = getIntent().getStringExtra("EXTRA_GROUP_ID");
        String groupName = getIntent().getStringExtra("EXTRA_GROUP_NAME");
        // A missing or empty name shows a prompt hint instead. A real name is placed in the field
        // with the caret at its end.
        if (TextUtils.isEmpty(groupName)) {
            mSlGroupName.setHint(R.string.please_edit_group_name);
        } else {
            mSlGroupName.setText(groupName);
            mSlGroupName.setSelection(mSlGroupName.getText().toString().length());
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
        final String groupName = mSlGroupName.getText().toString().trim();
        if (TextUtils.isEmpty(groupName)) {
            ExtAlertDialog.showDialog(this, R.string.tip, R.string.my_group_name_can_not_empty);
        } else {
            // putExtra returns the same intent that started this screen, so the result carries the
            // new name alongside the original extras such as EXTRA_GROUP_ID.
            final Intent intent = getIntent().putExtra("EXTRA_GROUP_NAME", groupName);
            mRequestDialog.show();
            ContactManager.getInstance().editGroupName(mGroupId, groupName, new ContactCallback<BaseEntity>() {
                @Override
                public void onResponseSuccess(BaseEntity res) {
                    // The order matters: close the progress dialog, update local storage, and set
                    // the result before finish so it is delivered. The keyboard is hidden while
                    // the window still exists.
                    dismissDialog();
                    updateGroupMemberInfoDB(mGroupId, groupName);
                    setResult(RESULT_OK, intent);
                    closeKeyboard();
                    finish();
                }

                @Override
                public void onResponseFailure(final BaseEntity res) {
                    // On failure the progress dialog is closed and the code and message are shown,
                    // and the screen stays open.
                    dismissDialog();
                    ExtAlertDialog.showDialog(getApplicationContext(), String.valueOf(res.getCode()), res.getMessage());
                }
            });
        }
    }

    private void closeKeyboard() {
        // peekDecorView gives null when the window has no decor view yet, and then there is no
        // keyboard window token to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Writes the new name into the local record's User_Names, then caches it joined to the
     * record's logos by "#" under the group id. For example, name "Team" and logos "a.png" give
     * "Team#a.png".
     */
    private void updateGroupMemberInfoDB(String groupId, String groupNames) {
        GroupMemberInfo groupMembers = SSDatabase.getInstance().queryGroupMemberByIMLocal(groupId);
        groupMembers.setUser_Names(groupNames);
        SSDatabase.getInstance().replaceGroupMemberInfoByIMLocal(groupId, groupMembers);
        String member = groupNames + "#" + groupMembers.getUser_Logos();
        GroupSPUtil.getInstance(this).saveGroupNameAndLogo(groupId, member);
    }
}
