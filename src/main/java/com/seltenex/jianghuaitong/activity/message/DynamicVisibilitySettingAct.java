/*
 * Lets the user pick one of five visibility levels (0 public, 1 company, 2 department, 3 some
 * people, 4 several departments) and returns the choice to the caller. The five check boxes act as
 * a radio group: onCheckedChanged clears the others whenever one is checked. The right title-bar
 * button is shown only when the pick differs from the level passed in as "lastSel", or after the
 * picker returns. Levels 3 and 4 open a contact picker, whose choices are read from
 * SelectContactAct's static mSelectDept and mSelectMember lists when the user taps finish. Those
 * lists are emptied in onDestroy.
 */
package com.seltenex.jianghuaitong.activity.message;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;

/**
 * 可见设置
 */
public class DynamicVisibilitySettingAct extends BaseTitleAct implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    /**
     * One box per level, checked through the matching row views wired in initView;
     * onCheckedChanged keeps at most one of them checked.
     */
    private CheckBox mCbPublic;
    private CheckBox mCbCompany;
    private CheckBox mCbDept;
    private CheckBox mCbPartially;
    private CheckBox mCbMultiDept;

    /**
     * Request codes for the picker launched from the partial and multi-department rows;
     * onActivityResult matches on them.
     */
    private final int REQUEST_PARTIALLY = 1;
    private final int REQUEST_MULTI_DEPT = 2;
    /**
     * Level the caller passed in, expected 0 to 4; each new pick is compared against it to decide
     * whether the finish button is worth showing.
     */
    private int mLastSel = 0;//已有的选择

    @Override
    protected int setLayout() {
        return R.layout.activity_visibility_setting;
    }

    @Override
    protected void onChangedTitleBar(TextView mTvLeft, TextView mTvTitle, TextView mTvRight) {
        super.onChangedTitleBar(mTvLeft, mTvTitle, mTvRight);
        mTvTitle.setText(R.string.who_can_see);
        mTvRight.setText(getString(R.string.finish));

    }

    @Override
    protected void init() {
        initView();
    }

    private void initView() {
        mCbPublic = (CheckBox) findViewById(R.id.cb_public);
        mCbCompany = (CheckBox) findViewById(R.id.cb_company);
        mCbDept = (CheckBox) findViewById(R.id.cb_dept);
        mCbPartially = (CheckBox) findViewById(R.id.cb_partially);
        mCbMultiDept = (CheckBox) findViewById(R.id.cb_multi_dept);

        // Taps land on the whole row rather than on the box; onClick maps each row id to its box.
        findViewById(R.id.visibility_public).setOnClickListener(this);
        findViewById(R.id.visibility_company).setOnClickListener(this);
        findViewById(R.id.visibility_dept).setOnClickListener(this);
        findViewById(R.id.visibility_partially).setOnClickListener(this);
        findViewById(R.id.visibility_multi_dept).setOnClickListener(this);

        // Every box reports to onCheckedChanged, which enforces the single choice and the
        // finish-button rule.
        mCbPublic.setOnCheckedChangeListener(this);
        mCbCompany.setOnCheckedChangeListener(this);
        mCbDept.setOnCheckedChangeListener(this);
        mCbPartially.setOnCheckedChangeListener(this);
        mCbMultiDept.setOnCheckedChangeListener(this);


        // Replaying the stored level as a row click checks its box, and through onCheckedChanged
        // hides the finish button because the pick equals mLastSel. For 3 or 4 this also opens the
        // picker straight away; any value outside 0 to 4 leaves every box unchecked.
        mLastSel = getIntent().getIntExtra("lastSel", 0);
        if (mLastSel == 0) {
            onClick(findViewById(R.id.visibility_public));
        } else if (mLastSel == 1) {
            onClick(findViewById(R.id.visibility_company));
        } else if (mLastSel == 2) {
            onClick(findViewById(R.id.visibility_dept));
        } else if (mLastSel == 3) {
            onClick(findViewById(R.id.visibility_partially));
        } else if (mLastSel == 4) {
            onClick(findViewById(R.id.visibility_multi_dept));
        }


    }

    @Override
    protected void onTitleBarClickRight(View mTvRight) {
        /**
         * 0：公开；1：公司；2：部门；3：部分人；4：多部门；
         */
        int sel = 0;
        // The first checked box wins, in level order; if none is checked, sel stays 0 and the
        // result reads as public.
        if (mCbPublic.isChecked()) sel = 0;
        else if (mCbCompany.isChecked()) sel = 1;
        else if (mCbDept.isChecked()) sel = 2;
        else if (mCbPartially.isChecked()) sel = 3;
        else if (mCbMultiDept.isChecked()) sel = 4;

        // The level is sent back under EXTRA_VISI_RESULT in every case; id lists are added only
        // for levels 3 and 4.
        Intent mIntent = new Intent();
        mIntent.putExtra("EXTRA_VISI_RESULT", sel);
        /**
         * Dept_Id：部门ids(结束状态查点)：格式：部门id,部门id,部门id,部门id
         * Ids:人员ids（选人结束后）：格式：id,id,id  逗号分割
         */
        if (sel == 3) {
            //部分可见
            StringBuilder depIds = new StringBuilder();
            StringBuilder ids = new StringBuilder();
            // Each id gets a leading comma and replaceFirst strips the first one, so ["7","9"]
            // becomes ",7,9" and then "7,9"; an empty list yields an empty string.
            for (String data : SelectContactAct.mSelectDept) {
                depIds.append(",").append(data);
            }
            mIntent.putExtra("EXTRA_VISI_DEPT", depIds.toString().replaceFirst(",", ""));
            for (String data : SelectContactAct.mSelectMember) {
                ids.append(",").append(data);
            }
            mIntent.putExtra("EXTRA_VISI_MEMBER", ids.toString().replaceFirst(",", ""));
        }
        // Several-departments mode sends only department ids, joined the same way; the member list
        // is not read.
        if (sel == 4) {
            //多部门可见
            StringBuilder depIds = new StringBuilder();
            for (String data : SelectContactAct.mSelectDept) {
                depIds.append(",").append(data);
            }
            mIntent.putExtra("EXTRA_VISI_DEPT", depIds.toString().replaceFirst(",", ""));
        }
        setResult(RESULT_OK, mIntent);
        finish();
    }

    /**
     * Only checks the row's box; unchecking the others and updating the finish button happen in
     * onCheckedChanged.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.visibility_public:
                mCbPublic.setChecked(true);
                break;
            case R.id.visibility_company:
                mCbCompany.setChecked(true);
                break;
            case R.id.visibility_dept:
                mCbDept.setChecked(true);
                break;
            case R.id.visibility_partially:
                // Both picker rows start the same picker by its action string; EXTRA_VISI_TYPE is
                // true for some-people mode and false for several departments.
                Intent mIntent = new Intent("android.intent.action.xiangyu_select_contact_first");
                mIntent.putExtra("EXTRA_VISI_TYPE", true);
                startActivityForResult(mIntent, REQUEST_PARTIALLY);
                // The box is checked as soon as the picker starts, before any result comes back.
                mCbPartially.setChecked(true);
                break;
            case R.id.visibility_multi_dept:
                Intent mIntent1 = new Intent("android.intent.action.xiangyu_select_contact_first");
                mIntent1.putExtra("EXTRA_VISI_TYPE", false);
                startActivityForResult(mIntent1, REQUEST_MULTI_DEPT);
                mCbMultiDept.setChecked(true);
                break;
            default:
                break;
        }
    }


    /**
     * Acts only when a box becomes checked. Unchecking the other four calls back here with false,
     * and those calls are ignored. The finish button is shown only if the new level differs from
     * mLastSel. Checking an already checked box fires no change, so the button stays as it was.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            if (mCbPublic.getId() == compoundButton.getId()) {
                mCbCompany.setChecked(false);
                mCbDept.setChecked(false);
                mCbPartially.setChecked(false);
                mCbMultiDept.setChecked(false);
                if (mLastSel != 0) {
                    mTvRight.setVisibility(View.VISIBLE);
                } else {
                    mTvRight.setVisibility(View.GONE);
                }
            } else if (mCbCompany.getId() == compoundButton.getId()) {
                mCbPublic.setChecked(false);
                mCbDept.setChecked(false);
                mCbPartially.setChecked(false);
                mCbMultiDept.setChecked(false);
                if (mLastSel != 1) {
                    mTvRight.setVisibility(View.VISIBLE);
                } else {
                    mTvRight.setVisibility(View.GONE);
                }
            } else if (mCbDept.getId() == compoundButton.getId()) {
                mCbPublic.setChecked(false);
                mCbCompany.setChecked(false);
                mCbPartially.setChecked(false);
                mCbMultiDept.setChecked(false);
                if (mLastSel != 2) {
                    mTvRight.setVisibility(View.VISIBLE);
                } else {
                    mTvRight.setVisibility(View.GONE);
                }
            } else if (mCbPartially.getId() == compoundButton.getId()) {
                mCbPublic.setChecked(false);
                mCbCompany.setChecked(false);
                mCbDept.setChecked(false);
                mCbMultiDept.setChecked(false);
                if (mLastSel != 3) {
                    mTvRight.setVisibility(View.VISIBLE);
                } else {
                    mTvRight.setVisibility(View.GONE);
                }
            } else if (mCbMultiDept.getId() == compoundButton.getId()) {
                mCbPublic.setChecked(false);
                mCbCompany.setChecked(false);
                mCbDept.setChecked(false);
                mCbPartially.setChecked(false);
                if (mLastSel != 4) {
                    mTvRight.setVisibility(View.VISIBLE);
                } else {
                    mTvRight.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * After either picker request returns, finish is shown even when the level equals mLastSel, so
     * a new set of picks can be sent back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker finishes without a result code; its picks are in SelectContactAct's lists.
        if (requestCode == REQUEST_PARTIALLY || requestCode == REQUEST_MULTI_DEPT) {
            mTvRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The picker lists are static and outlive this screen, so they are emptied here to keep a
     * later visit from starting with these picks.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SelectContactAct.mSelectDept.clear();
        SelectContactAct.mSelectMember.clear();
    }
}
