/*
 * Edits the personal details of a resume passed in as the "RESUME_INFO" extra and sends the
 * changes to the server. The form is filled from that object, and the pickers for gender, dates
 * and addresses write their choices into the labels on screen. The save button in the title bar
 * reads every view, checks the required fields and the phone and email formats, then calls
 * editResumeInfo. On success it copies the saved values back into the same ResumeInfo and returns
 * it as the activity result. If the extra is missing, a dialog is shown that closes the screen.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.BottomStyleDialog;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.me.entity.ResumeInfo;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.CommonUtil;
import com.seltenex.jianghuaitong.utils.DatePickHelper;
import com.seltenex.jianghuaitong.utils.ToastUtils;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.widgets.SLEditTextView;

public class ResumeInfoAct extends BaseTitleAct implements View.OnClickListener {
    private final String TAG = ResumeInfoAct.class.getSimpleName();
    private LinearLayout mLlDateOfBirth;
    private TextView mTvDateOfBirth;
    private LinearLayout mLlJoinInWorkTime;
    private TextView mTvJoinInWorkTime;
    private LinearLayout mLlStayCity;
    private TextView mTvStayCity;
    private LinearLayout mLlHouseHoldRegisterPlace;
    private TextView mTvHouseHoldRegisterPlace;
    private SLEditTextView mEtName;
    private SLEditTextView mEtContactTelephone;
    private SLEditTextView mEtEmail;

    private ResumeInfo mResumeInfo;
    private LinearLayout mLlGender;
    private TextView mTvGender;

    private BottomStyleDialog bottomStyleDialog;
    /**
     * These fields are written by setUIData and by the pickers, but onSaveOperate reads every view
     * again before using them.
     */
    String name;
    String sex;
    String date_birth;
    String working_hours;
    private String living_city;
    private String household_registration;
    String account;
    String email;

    @Override
    protected int setLayout() {
        return R.layout.activity_resume_info;
    }

    @Override
    protected void onChangedTitleBar(TextView tvLeft, TextView tvCenter, TextView tvRight) {
        super.onChangedTitleBar(tvLeft, tvCenter, tvRight);
        tvCenter.setText(R.string.personal_info);

        tvRight.setText(R.string.save);
        tvRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onTitleBarClickRight(View view) {
        super.onTitleBarClickRight(view);
        onSaveOperate();
    }

    @Override
    protected void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mEtName = (SLEditTextView) findViewById(R.id.et_name);
        mLlGender = (LinearLayout) findViewById(R.id.ll_gender);
        mTvGender = (TextView) findViewById(R.id.tv_gender);
        mLlDateOfBirth = (LinearLayout) findViewById(R.id.ll_date_of_birth);
        mTvDateOfBirth = (TextView) findViewById(R.id.tv_date_of_birth);
        mLlJoinInWorkTime = (LinearLayout) findViewById(R.id.ll_join_in_work_time);
        mTvJoinInWorkTime = (TextView) findViewById(R.id.tv_join_in_work_time);
        mLlStayCity = (LinearLayout) findViewById(R.id.ll_stay_city);
        mTvStayCity = (TextView) findViewById(R.id.tv_stay_city);
        mLlHouseHoldRegisterPlace = (LinearLayout) findViewById(R.id.ll_house_hold_register_place);
        mTvHouseHoldRegisterPlace = (TextView) findViewById(R.id.tv_house_hold_register_place);
        mEtContactTelephone = (SLEditTextView) findViewById(R.id.et_contact_telephone);
        mEtEmail = (SLEditTextView) findViewById(R.id.et_email);
    }

    private void initData() {
        // Returns null when the extra is absent; the dialog then finishes the activity when
        // clicked, and setUIData is skipped.
        mResumeInfo = (ResumeInfo) getIntent().getParcelableExtra("RESUME_INFO");
        if (mResumeInfo == null) {
            ExtAlertDialog.showDialog(this, getString(R.string.tip), "简历信息不能为空！", new ExtAlertDialog.IExtDlgClick() {
                @Override
                public void Oclick(int flag) {
                    finish();
                }
            });
        } else {
            setUIData();
        }
    }

    private void initListener() {
        mLlGender.setOnClickListener(this);
        mLlDateOfBirth.setOnClickListener(this); //出生日期
        mLlJoinInWorkTime.setOnClickListener(this); //参加工作时间
        mLlStayCity.setOnClickListener(this); //常居城市
        mLlHouseHoldRegisterPlace.setOnClickListener(this); //户籍
    }

    private void onSaveOperate() {
        // Reads the values from the views rather than from the fields. Name, gender, birth date
        // and work start time are checked in that order, and the first empty one shows its prompt
        // and stops the save. City and household registration are optional.
        name = mEtName.getText().toString();
        sex = mTvGender.getText().toString();
        date_birth = mTvDateOfBirth.getText().toString();
        working_hours = mTvJoinInWorkTime.getText().toString();
        living_city = mTvStayCity.getText().toString();
        household_registration = mTvHouseHoldRegisterPlace.getText().toString();
        account = mEtContactTelephone.getText().toString();
        email = mEtEmail.getText().toString();

        if (TextUtils.isEmpty(name)) {
            ExtAlertDialog.showDialog(this, getString(R.string.tip), "姓名不能为空！");
            return;
        }
        if (TextUtils.isEmpty(sex)) {
            ExtAlertDialog.showDialog(this, getString(R.string.tip), "请选择性别！");
            return;
        }
        if (TextUtils.isEmpty(date_birth)) {
            ExtAlertDialog.showDialog(this, getString(R.string.tip), "请选择出生日期！");
            return;
        }
        if (TextUtils.isEmpty(working_hours)) {
            ExtAlertDialog.showDialog(this, getString(R.string.tip), "请选择参加工作时间！");
            return;
        }

        // 当联系电话和邮箱不为空时，做相应的格式化判断
        if ((TextUtils.isEmpty(account) || CommonUtil.isCorrectMobileNumberFormat(this, account))
                && (TextUtils.isEmpty(email) || CommonUtil.isCorrectMailFormat(this, email))) {
            // 0：男，1：女
            sex = sex.equals("男") ? "0" : "1";
            showLoading(R.string.commiting);
            PersonalManager.getInstance().editResumeInfo(mResumeInfo.getUser_resume_id(), name, sex, date_birth,
                    working_hours, living_city, household_registration, account, email, new IPersonalCallback<BaseEntity>() {
                        @Override
                        public void onResponseSuccess(BaseEntity baseEntity) {
                            dismissDialog();
                            ToastUtils.show(ResumeInfoAct.this, baseEntity.getMessage());
                            // Copies the sent values into mResumeInfo so the caller receives the
                            // updated object; sex is stored as the code, which setUIData reads
                            // back ("1" means female).
                            mResumeInfo.setName(name);
                            mResumeInfo.setSex(sex);
                            mResumeInfo.setWorking_hours(working_hours);
                            mResumeInfo.setLiving_city(living_city);
                            mResumeInfo.setHousehold_registration(household_registration);
                            mResumeInfo.setAccount(account);
                            mResumeInfo.setEmail(email);
                            mResumeInfo.setDate_birth(date_birth);
                            // 传回Intent，设置返回结果
                            Intent intent = getIntent();
                            intent.putExtra("RESUME_INFO", mResumeInfo);
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        public void onResponseFailure(BaseEntity baseEntity) {
                            // On failure the screen stays open with the user's input intact, so
                            // the save can be retried.
                            dismissDialog();
                            ExtAlertDialog.showDialog(ResumeInfoAct.this, getString(R.string.tip), baseEntity.getMessage());
                        }
                    });
        }
    }

    private void setUIData() {
        // The name is always set; every other field is set only when non-empty, so a blank value
        // leaves its view at the layout default. The cursor is placed at the end of each text
        // field and the delete icon is cleared.
        mEtName.setText(mResumeInfo.getName());
        mEtName.setSelection(mResumeInfo.getName().length());
        mEtName.clearDeleteIcon();
        if (!TextUtils.isEmpty(mResumeInfo.getSex())) {
            // Any non-empty code other than "1" is shown as male.
            mTvGender.setText("1".equals(mResumeInfo.getSex()) ? "女" : "男");
        }
        if (!TextUtils.isEmpty(mResumeInfo.getDate_birth())) {
            mTvDateOfBirth.setText(mResumeInfo.getDate_birth());
            date_birth = mResumeInfo.getDate_birth();
        }
        if (!TextUtils.isEmpty(mResumeInfo.getWorking_hours())) {
            mTvJoinInWorkTime.setText(mResumeInfo.getWorking_hours());
            working_hours = mResumeInfo.getWorking_hours();
        }
        if (!TextUtils.isEmpty(mResumeInfo.getLiving_city())) {
            mTvStayCity.setText(mResumeInfo.getLiving_city());
            living_city = mResumeInfo.getLiving_city();
        }
        if (!TextUtils.isEmpty(mResumeInfo.getHousehold_registration())) {
            mTvHouseHoldRegisterPlace.setText(mResumeInfo.getHousehold_registration());
            household_registration = mResumeInfo.getHousehold_registration();
        }
        if (!TextUtils.isEmpty(mResumeInfo.getAccount())) {
            mEtContactTelephone.setText(mResumeInfo.getAccount());
            mEtContactTelephone.setSelection(mResumeInfo.getAccount().length());
            mEtContactTelephone.clearDeleteIcon();
        }
        if (!TextUtils.isEmpty(mResumeInfo.getEmail())) {
            mEtEmail.setText(mResumeInfo.getEmail());
            mEtEmail.setSelection(mResumeInfo.getEmail().length());
            mEtEmail.clearDeleteIcon();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_date_of_birth:
                // The date callback updates both the field and the label; getTime is left empty.
                DatePickHelper.selectDate(this, null, false, true, new DatePickHelper.CusDateCallback() {
                    @Override
                    public void getDate(String s) {
                        date_birth = s;
                        mTvDateOfBirth.setText(s);
                    }

                    @Override
                    public void getTime(String s) {

                    }
                });
                break;
            case R.id.ll_gender:
                // A new dialog is built on each tap. Choosing the cancel option leaves the label
                // unchanged, and the dialog closes after any choice.
                bottomStyleDialog = new BottomStyleDialog(this, R.style.recharge_pay_dialog,
                        new BottomStyleDialog.SelectSexListener() {
                            @Override
                            public void setActivityText(String s) {
                                if (!s.equals("取消")) {
                                    mTvGender.setText(s);
                                }
                                bottomStyleDialog.dismiss();
                            }
                        });
                bottomStyleDialog.show();
                break;
            case R.id.ll_join_in_work_time:
                DatePickHelper.selectDate(this, null, false, true, new DatePickHelper.CusDateCallback() {
                    @Override
                    public void getDate(String s) {
                        working_hours = s;
                        mTvJoinInWorkTime.setText(s);
                    }

                    @Override
                    public void getTime(String s) {

                    }
                });
                break;
            case R.id.ll_stay_city:
                // Both rows open the same address picker; request code 222 marks the living city
                // and 333 the household registration.
                startActivityForResult(new Intent("android.intent.action.xiangyu_select_addr"), 222);
                break;
            case R.id.ll_house_hold_register_place:
                startActivityForResult(new Intent("android.intent.action.xiangyu_select_addr"), 333);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reads the picked address from "EXTRA_ADDR_RESULT". A cancelled pick or any other request
        // code changes nothing.
        if (requestCode == 222 && resultCode == RESULT_OK) {
            living_city = data.getStringExtra("EXTRA_ADDR_RESULT");
            mTvStayCity.setText(living_city);
        } else if (requestCode == 333 && resultCode == RESULT_OK) {
            household_registration = data.getStringExtra("EXTRA_ADDR_RESULT");
            mTvHouseHoldRegisterPlace.setText(household_registration);
        }
    }
}
