/*
 * Edits one department. The screen is filled from intent extras, and the user can retype the name
 * or pick a leader, a parent department or a department. Each pick goes through the same selector
 * action, launched for a result under its own request code. onActivityResult writes each pick into
 * the id and name fields, and those fields are what the finish button sends through
 * ContactManager.departmentUpdate. The delete row calls departmentDelete for mDeptId and returns
 * RESULT_OK on success before closing.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.content.Intent;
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
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class EditDeptAct extends BaseTitleAct implements
        View.OnClickListener {

    private EditText mEtDeptName;
    private View mBtClearName;
    private TextView mTvLeader;
    private TextView mTvParentDept;
    private TextView mTvDept;

    /**
     * The id and name pairs hold the current selection. They start from the intent, are replaced
     * by picker results, and are read as they stand when finish or delete is pressed.
     */
    private String mDeptId;
    private String mDeptName;
    private String mParentDeptId;
    private String mParentDeptName;
    private String mLeaderId;
    private String mLeaderName;

    @Override
    protected int setLayout() {
        return R.layout.activity_edit_dept;
    }

    @Override
    protected void onChangedTitleBar(TextView tvLeft, TextView tvCenter,
                                     TextView tvRight) {
        super.onChangedTitleBar(tvLeft, tvCenter, tvRight);
        tvCenter.setText(getString(R.string.dept_set));
        // The right title-bar label becomes the finish action, whose click is handled in
        // onTitleBarClickRight below.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.finish));
    }

    @Override
    protected void init() {
        mEtDeptName = (EditText) findViewById(R.id.edit_dept_name);
        mBtClearName = findViewById(R.id.edit_dept_clear_name);
        mTvLeader = (TextView) findViewById(R.id.edit_dept_leader);
        mTvParentDept = (TextView) findViewById(R.id.edit_dept_parent_dept);
        mTvDept = (TextView) findViewById(R.id.edit_dept);

        mBtClearName.setOnClickListener(this);
        findViewById(R.id.edit_dept_leader_layout).setOnClickListener(this);
        findViewById(R.id.edit_dept_parent_dept_layout)
                .setOnClickListener(this);
        findViewById(R.id.edit_dept_layout).setOnClickListener(this);
        findViewById(R.id.edit_dept_delete).setOnClickListener(this);

        // The clear button is hidden while the name is empty and shown otherwise. The watcher is
        // registered before initData, so the prefilled text set there also decides the button's
        // first state.
        mEtDeptName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i,
                                          int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1,
                                      int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    mBtClearName.setVisibility(View.GONE);
                }else {
                    mBtClearName.setVisibility(View.VISIBLE);
                }
            }
        });
        initData();
    }

    private void initData() {
        // Extras are read by fixed keys, and a missing key yields null.
        mDeptId = getIntent().getStringExtra("EXTRA_DEPT_ID");
        mDeptName = getIntent().getStringExtra("EXTRA_DEPT_NAME");
        mParentDeptId = getIntent().getStringExtra("EXTRA_PARENT_DEPT_ID");
        mParentDeptName = getIntent().getStringExtra("EXTRA_PARENT_DEPT_NAME");
        mLeaderId = getIntent().getStringExtra("EXTRA_MANAGER_ID");
        mLeaderName = getIntent().getStringExtra("EXTRA_MANAGER_NAME");

        // Without a department id the name extra is discarded, so the edit box stays empty and the
        // department label shows no text. Otherwise the name fills the box with the caret after
        // its last character.
        if (mDeptId == null) {
            mDeptName = null;
        } else {
            mEtDeptName.setText(mDeptName);
            mEtDeptName.setSelection(mDeptName.length());
        }
        mTvLeader.setText(mLeaderName);
        mTvParentDept.setText(mParentDeptName);
        mTvDept.setText(mDeptName);
    }

    @Override
    protected void onTitleBarClickRight(View rightView) {
        // Success shows a toast and closes without setting a result. Failure shows the response
        // code and message in an alert, and the screen stays open for another try.
        ContactCallback callback = new ContactCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity res) {
                Toast.makeText(EditDeptAct.this,
                        getString(R.string.update_dept_success),
                        Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onResponseFailure(final BaseEntity res) {
                ExtAlertDialog.showDialog(EditDeptAct.this, res.getCode()+"", res.getMessage());
            }
        };

        // The name is trimmed before sending, so "  Sales  " goes out as "Sales". Leader and
        // parent values are the latest picks, or the intent's originals if nothing was picked.
        final String deptName = mEtDeptName.getText().toString().trim();
        ContactManager.getInstance().departmentUpdate(mDeptId, deptName,
                mLeaderId, mLeaderName, mParentDeptId, callback);
    }

    @Override
    public void onClick(View view) {
        // All three selector rows start the same action and differ only by request code.
        // onActivityResult uses that code to decide which fields a returned pick replaces.
        switch (view.getId()) {
            case R.id.edit_dept_leader_layout:
                Intent selLeaderIntent = new Intent(
                        "android.intent.action.xiangyu_manage_select");
                // Only the leader pick passes these two boolean extras to the selector.
                selLeaderIntent.putExtra("EXTRA_VISI_TYPE", true);
                selLeaderIntent.putExtra("EXTRA_IS_SEL_EMP", true);
                startActivityForResult(selLeaderIntent, IntentAction.CODE.REQUEST_EMP);
                break;
            case R.id.edit_dept_parent_dept_layout:
                Intent selParentIntent = new Intent(
                        "android.intent.action.xiangyu_manage_select");
                startActivityForResult(selParentIntent, IntentAction.CODE.REQUEST_PARENT_DEPT);
                break;
            case R.id.edit_dept_layout:
                Intent selDeptIntent = new Intent(
                        "android.intent.action.xiangyu_manage_select");
                startActivityForResult(selDeptIntent, IntentAction.CODE.REQUEST_DEPT);
                break;
            case R.id.edit_dept_delete:
                // Deletion targets mDeptId as currently held, which a department pick may already
                // have replaced. Success sets RESULT_OK so the launching screen receives it when
                // this one finishes.
                ContactCallback callback = new ContactCallback<BaseEntity>() {
                    @Override
                    public void onResponseSuccess(BaseEntity res) {
                        Toast.makeText(EditDeptAct.this,
                                getString(R.string.delete_dept_ok),
                                Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onResponseFailure(final BaseEntity res) {
                        ExtAlertDialog.showDialog(EditDeptAct.this,
                                res.getCode() + "", res.getMessage());
                    }
                };
                ContactManager.getInstance().departmentDelete(mDeptId, callback);
                break;
            case R.id.edit_dept_clear_name:
                // Emptying the text fires the watcher, which then hides this button.
                mEtDeptName.setText("");
                break;
        }
    }

    /**
     * These initializers run when the activity object is constructed, before init. The logged-in
     * user's company id and name are read once and reused by every department pick.
     */
    private String mCompanyId = IHttpPost.getInstance().getUser()
            .getCompany_Id();
    private String mCompanyName = IHttpPost.getInstance().getUser()
            .getCompany_Name();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch also requires RESULT_OK, so a cancelled selector leaves every field as it
        // was.
        if (requestCode == IntentAction.CODE.REQUEST_DEPT && resultCode == RESULT_OK) {
            String departmentId = data.getStringExtra("EXTRA_DEPT_ID");
            String departmentName = data.getStringExtra("EXTRA_DEPT");
            // Picking the company itself clears the department id and name, and the label falls
            // back to the company name. For example, with mCompanyId "c1", a returned id "c1"
            // nulls mDeptId and shows mCompanyName, while "d7" stores d7 and its name.
            if (departmentId.equals(mCompanyId)) {
                mDeptId = null;
                mDeptName = null;
            } else {
                mDeptId = departmentId;
                mDeptName = departmentName;
            }
            mTvDept.setText(mDeptName == null ? mCompanyName : mDeptName);
        } else if (requestCode == IntentAction.CODE.REQUEST_EMP && resultCode == RESULT_OK) {
            mLeaderId = data.getStringExtra("EXTRA_USER_ID");
            mLeaderName = data.getStringExtra("EXTRA_USER_NAME");
            mTvLeader.setText(mLeaderName);
        } else if (requestCode == IntentAction.CODE.REQUEST_PARENT_DEPT && resultCode == RESULT_OK) {
            // The parent picker returns the same two keys as the department picker but fills only
            // the parent fields.
            mParentDeptId = data.getStringExtra("EXTRA_DEPT_ID");
            mParentDeptName = data.getStringExtra("EXTRA_DEPT");
            mTvParentDept.setText(mParentDeptName);
        }
    }

}
