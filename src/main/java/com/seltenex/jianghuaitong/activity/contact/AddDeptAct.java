/*
 * Screen for adding a department. The user types a name, optionally picks a parent, and submits
 * with the title bar's right-hand button. The parent can arrive through the EXTRA_DEPT_ID and
 * EXTRA_DEPT_NAME extras or from a picker started for result; either way mParentDeptId is what
 * gets sent. ContactManager.departmentAdd reports back to this activity, which toasts and closes
 * on success or shows the server's code and message on failure.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class AddDeptAct extends BaseTitleAct implements View.OnClickListener, TextWatcher, ContactCallback<BaseEntity> {

    /**
     * Lets onActivityResult recognise the parent picker's reply.
     */
    private static final int REQUEST_SELECT_PARENT = 0x01;
    private EditText mEtDeptName;
    private View mClearName;
    private View mSelParentDept;
    private TextView mTvParentDept;
    private String mCompanyId = IHttpPost.getInstance().getUser().getCompany_Id();
    private String mCompanyName = IHttpPost.getInstance().getUser().getCompany_Name();
    /**
     * Remains null when no parent was preset or picked, and departmentAdd then receives null.
     */
    private String mParentDeptId;
    private String mParentDeptName;

    @Override
    protected int setLayout() {
        return R.layout.activity_add_dept;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(getString(R.string.add_dept));
        right.setVisibility(View.VISIBLE);
        right.setText(getString(R.string.finish));
    }

    @Override
    protected void init() {
        super.init();
        mEtDeptName = (EditText) findViewById(R.id.add_dept_name);
        mClearName = findViewById(R.id.add_dept_clear);
        mSelParentDept = findViewById(R.id.add_dept_sel_parent);
        mTvParentDept = (TextView) findViewById(R.id.add_dept_parent_dept);
        mClearName.setOnClickListener(this);
        mSelParentDept.setOnClickListener(this);
        mEtDeptName.addTextChangedListener(this);
        initData();
    }

    private void initData() {
        mParentDeptId = getIntent().getStringExtra("EXTRA_DEPT_ID");
        mParentDeptName = getIntent().getStringExtra("EXTRA_DEPT_NAME");
        // Without an id any passed name is dropped and the label keeps its layout text. With an
        // id, the name is shown.
        if (mParentDeptId == null) {
            mParentDeptName = null;
        } else {
            mTvParentDept.setText(mParentDeptName);
        }
    }

    @Override
    protected void onTitleBarClickRight(View view) {
        // Trimming makes a name of only spaces count as empty, which shows the dialog instead of
        // sending a request.
        String deptName = mEtDeptName.getText().toString().trim();
        if (TextUtils.isEmpty(deptName)) {
            ExtAlertDialog.showDialog(this, null, getString(R.string.dept_name_must_not_empty));
        } else {
            ContactManager.getInstance().departmentAdd(deptName, mParentDeptId, this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_dept_clear:
                mEtDeptName.setText("");
                break;
            case R.id.add_dept_sel_parent:
                // The picker is found by this intent action and replies through onActivityResult
                // with REQUEST_SELECT_PARENT.
                Intent selDeptIntent = new Intent("android.intent.action.xiangyu_manage_select");
                startActivityForResult(selDeptIntent, REQUEST_SELECT_PARENT);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear button shows only while there is text. Tapping it empties the field, which
        // lands here and hides the button again.
        if (!TextUtils.isEmpty(s)) {
            mClearName.setVisibility(View.VISIBLE);
        } else {
            mClearName.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or unrelated result keeps the earlier parent. The name is read under
        // EXTRA_DEPT here, while the launch intent uses EXTRA_DEPT_NAME.
        if (requestCode == REQUEST_SELECT_PARENT && resultCode == Activity.RESULT_OK) {
            mParentDeptId = data.getStringExtra("EXTRA_DEPT_ID");
            mParentDeptName = data.getStringExtra("EXTRA_DEPT");
            mTvParentDept.setText(mParentDeptName);
        }
    }

    @Override
    public void onResponseSuccess(BaseEntity baseEntity) {
        Toast.makeText(this, getString(R.string.add_success), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        // Prefixing the empty string turns the code into the dialog title text.
        ExtAlertDialog.showDialog(this, "" + entity.getCode(), entity.getMessage());
    }
}
