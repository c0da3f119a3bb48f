/*
 * Screen for adding a new employee or editing an existing one; the mode is decided by whether an
 * EXTRA_USER_ID extra arrived. The title bar's right button and the lower button change roles with
 * that mode. In add mode, the right button saves and closes, and the lower button saves and then
 * clears the form for another entry. In edit mode, the right button sends an update, and the lower
 * button asks for confirmation and then deletes. The department comes from a picker launched for a
 * result, and its id is kept in dept_id for the add and update requests.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenex.jianghuaitong.IntentAction;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.utils.AccountHelper;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class AddEditEMPAct extends BaseTitleAct implements View.OnClickListener {
    private EditText mEtName;
    private EditText mEtNum;
    private EditText mEtPosition;
    private String user_id;
    private String user_name;
    private String account;
    private String job_name;
    private String dept_name;
    private String dept_id;
    private TextView mTvDept;
    private View mBtnClearName;
    private View mBtnClearPosition;
    private TextView mBtnDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are stored before super.onCreate runs, so any layout or title code triggered
        // from the base onCreate already sees them. A missing user id means add mode throughout
        // the class.
        user_id = getIntent().getStringExtra("EXTRA_USER_ID");
        user_name = getIntent().getStringExtra("EXTRA_USER_NAME");
        account = getIntent().getStringExtra("EXTRA_ACCOUNT");
        job_name = getIntent().getStringExtra("EXTRA_POSITION");
        dept_name = getIntent().getStringExtra("EXTRA_DEPT");
        dept_id = getIntent().getStringExtra("EXTRA_DEPT_ID");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_edit_emp;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        // An empty or null user_id selects the "add" title; any non-empty id selects the "edit"
        // title.
        if (!TextUtils.isEmpty(user_id)) {
            center.setText(getString(R.string.edit_emp));
        } else {
            center.setText(getString(R.string.add_emp));
        }
        right.setVisibility(View.VISIBLE);
        right.setText(getString(R.string.finish));
    }

    @Override
    protected void onTitleBarClickRight(View view) {
        // The same right button takes a different path in each mode. Adding passes isClose=true,
        // so a successful add closes the screen. Editing goes straight to the update request, with
        // no confirmation.
        if (TextUtils.isEmpty(user_id))
            onSaveOrDelete(true);
        else
            excuteEditEmp();
    }

    @Override
    protected void init() {
        super.init();
        mEtName = (EditText) findViewById(R.id.edit_emp_name);
        mEtNum = (EditText) findViewById(R.id.edit_emp_num);
        mEtPosition = (EditText) findViewById(R.id.edit_emp_position);
        mTvDept = (TextView) findViewById(R.id.edit_emp_dept);
        mBtnClearName = findViewById(R.id.edit_emp_clear_name);
        mBtnClearPosition = findViewById(R.id.edit_emp_clear_position);
        mBtnDown = (TextView) findViewById(R.id.edit_emp_down);
        findViewById(R.id.edit_emp_clear_name).setOnClickListener(this);
        findViewById(R.id.edit_emp_clear_position).setOnClickListener(this);
        findViewById(R.id.layout_dept).setOnClickListener(this);
        findViewById(R.id.edit_emp_down).setOnClickListener(this);
        mBtnDown.setOnClickListener(this);
        // Each clear button is shown only while its field has text, including text set by setText
        // below. An empty field hides it with GONE, so it takes no space.
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0)
                    mBtnClearName.setVisibility(View.VISIBLE);
                else
                    mBtnClearName.setVisibility(View.GONE);
            }
        });
        mEtPosition.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0)
                    mBtnClearPosition.setVisibility(View.VISIBLE);
                else
                    mBtnClearPosition.setVisibility(View.GONE);
            }
        });
        // The fields are filled from the extras after the watchers are attached, so the clear
        // buttons start out in the right visibility. In add mode the extras are normally null and
        // the fields stay empty.
        mEtName.setText(user_name);
        mEtNum.setText(account);
        mEtPosition.setText(job_name);
        mTvDept.setText(dept_name);
        // The lower button's label follows its role: "save and add more" when adding, "delete"
        // when editing.
        mBtnDown.setText(TextUtils.isEmpty(user_id) ? getString(R.string.save_and_add_more) : getString(R.string.delete_emp));
        // The account cannot be changed while editing, so excuteEditEmp sends the account the
        // screen was opened with.
        if (!TextUtils.isEmpty(user_id))
            mEtNum.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_emp_clear_name:
                mEtName.setText("");
                break;
            case R.id.edit_emp_clear_position:
                mEtPosition.setText("");
                break;
            case R.id.edit_emp_down:
                // isClose=false: in add mode this saves and keeps the screen open for the next
                // employee. In edit mode it leads to the delete confirmation.
                onSaveOrDelete(false);
                break;
            case R.id.layout_dept:
                // The department picker's answer arrives in onActivityResult under REQUEST_DEPT.
                Intent selDeptIntent = new Intent("android.intent.action.xiangyu_manage_select");
                startActivityForResult(selDeptIntent, IntentAction.CODE.REQUEST_DEPT);
                break;
        }
    }

    /**
     * 保存或删除
     */
    private void onSaveOrDelete(boolean isClose) {
        // The inputs are trimmed, so a name made only of spaces counts as empty in checkEmpInfo.
        final String userName = mEtName.getText().toString().trim();
        final String account = mEtNum.getText().toString().trim();
        final String jobName = mEtPosition.getText().toString().trim();
        // Adding validates and saves at once. Deleting happens only after the user confirms in the
        // dialog, and the dialog shows the name currently in the field.
        if (TextUtils.isEmpty(user_id))
            excuteAddEmp(userName, account, jobName, isClose);
        else
            ExtAlertDialog.showSureDlg(AddEditEMPAct.this, null, "确定删除 " +
                    userName + "?", getString(R.string.delete), new ExtAlertDialog.IExtDlgClick() {
                @Override
                public void Oclick(int result) {
                    // Only a result of BTN_SURE from the dialog runs the delete.
                    if (result == ExtAlertDialog.BTN_SURE) {
                        excuteDeleteEmp();
                    }
                }
            });

    }

    /**
     * 删除员工
     */
    private void excuteDeleteEmp() {
        // On success the screen closes with no message. On failure the server's code and message
        // are shown, and the screen stays open.
        ContactManager.getInstance().departmentUserDelete(user_id, new ContactCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity baseEntity) {
                AddEditEMPAct.this.finish();
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                ExtAlertDialog.showDialog(AddEditEMPAct.this, "" + entity.getCode(), entity.getMessage());
            }
        });

    }

    /**
     * 编辑员工
     */
    private void excuteEditEmp() {
        String userName = mEtName.getText().toString().trim();
        String account = mEtNum.getText().toString().trim();
        String jobName = mEtPosition.getText().toString().trim();
        // checkEmpInfo returns true when the input is invalid, so a true result stops the method
        // before any request is sent. It has already shown the error dialog.
        if (checkEmpInfo(userName, account))
            return;
        // dept_id is the value held by the screen: either the one passed in or the one picked
        // later. It may be null if neither happened.
        ContactManager.getInstance().departmentUserUpdate(user_id, userName, account, jobName, dept_id, new ContactCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity baseEntity) {
                // The screen closes only after the user dismisses the success dialog, whatever
                // result the dialog reports.
                ExtAlertDialog.showDialog(AddEditEMPAct.this, null, getString(R.string.update_emp_success), new ExtAlertDialog.IExtDlgClick() {
                    @Override
                    public void Oclick(int result) {
                        AddEditEMPAct.this.finish();
                    }
                });
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                ExtAlertDialog.showDialog(AddEditEMPAct.this, "" + entity.getCode(), entity.getMessage());
            }
        });
    }

    /**
     * 添加员工
     */
    private void excuteAddEmp(String userName, String account, String jobName, final boolean isClose) {
        // The same validation as in editing; here jobName and dept_id are not checked and may be
        // empty or null.
        if (checkEmpInfo(userName, account))
            return;
        ContactManager.getInstance().departmentUserAdd(userName, account, jobName, dept_id, new ContactCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity baseEntity) {
                Toast.makeText(AddEditEMPAct.this, getString(R.string.add_success), Toast.LENGTH_SHORT).show();
                // After a "save and add more", cleardatas empties dept_id along with the department
                // label.
                if (isClose)
                    AddEditEMPAct.this.finish();
                else
                    cleardatas();
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                ExtAlertDialog.showDialog(AddEditEMPAct.this, "" + entity.getCode(), entity.getMessage());
            }
        });
    }

    /**
     * 验证员工信息
     *
     * @return 信息有误时为true
     */
    private boolean checkEmpInfo(String userName, String account) {
        // Defaults to "invalid" and is cleared only when both checks pass. The name is checked
        // first, so an empty name with a bad account reports only the name error.
        boolean isReturn = true;
        if (TextUtils.isEmpty(userName))
            ExtAlertDialog.showDialog(this, null, getString(R.string.user_name_must_not_empty));
        else if (!AccountHelper.accountCheck(account)) {
            ExtAlertDialog.showDialog(this, null, getString(R.string.phone_num_error));
        } else {
            isReturn = false;
        }
        return isReturn;
    }

    //添加员工成功后初始化数据
    private void cleardatas() {
        // The views are cleared together with the dept_id and dept_name fields.
        dept_id = null;
        dept_name = null;
        // Clearing the text also hides both clear buttons through their watchers.
        mEtName.setText("");
        mEtNum.setText("");
        mEtPosition.setText("");
        mTvDept.setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_DEPT matches the department picker started from onClick.
        if (requestCode == IntentAction.CODE.REQUEST_DEPT && resultCode == RESULT_OK) {
            // An empty department id from the picker falls back to the logged-in user's company id
            // and name, so choosing the top level still yields a usable dept_id.
            String deptId = data.getStringExtra("EXTRA_DEPT_ID");
            String deptName = data.getStringExtra("EXTRA_DEPT");
            if (TextUtils.isEmpty(deptId)) {
                dept_id = IHttpPost.getInstance().getUser().getCompany_Id();
                dept_name = IHttpPost.getInstance().getUser().getCompany_Name();
            } else {
                dept_id = deptId;
                dept_name = deptName;
            }
            // Only the label is refreshed here; dept_id is read from the field when the save or
            // update request is built.
            mTvDept.setText(dept_name);
        }
    }


}
