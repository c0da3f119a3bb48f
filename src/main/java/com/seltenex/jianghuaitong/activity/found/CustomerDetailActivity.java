/*
 * Shows one customer's record fetched from the server and lets the user switch into an edit mode
 * and save changes back. init finds the views, requests the detail with the current user id and
 * the customer id from the launching intent, then wires the clicks; the detail response fills the
 * fields and keeps the record in result. The right title button both enters edit mode and saves,
 * and uses whether the company-name field has focus to tell the two apart. Sex and location are
 * chosen on other screens through startActivityForResult and written back in onActivityResult;
 * saving sends every field to customerUpdate and closes the screen a second after success.
 */
package com.seltenex.jianghuaitong.activity.found;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.found.bean.CustomerDetailEntity;
import com.seltenex.jianghuaitong.module.found.bean.CustomerInfo;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 * 客户详情
 */

public class CustomerDetailActivity extends BaseTitleAct implements View.OnClickListener,FoundCallback<CustomerDetailEntity> {

    private RelativeLayout mRlCustomerDetailTracking; //客户跟踪
    private EditText mEtCompanyName; //公司名称
    private EditText mEtCompanyAddress; //公司地址
    private EditText mEtCustomerName;//客户名称
    private TextView mTvCustomerSex;//客户性别
    private EditText mEtCustomerMobile; //联系方式
    private EditText mEtCustomerDescripe;//客户职务
    private EditText mEtCustomerMail;//邮箱
    private TextView mTvCustomerProvince;//所在地址
    private TextView mTvCustomerCity;
    private EditText mEtCustomerNote;//备注
    private CustomerInfo result;
    private Dialog mRequestDlg;//请求对话框
    /**
     * Read from the "Customer_id" extra in initData; used for the detail request and the tracking
     * list, and as the update id until the detail has loaded.
     */
    String customer_id;

    /**
     * Request codes that tell onActivityResult which picker returned, so the two must stay
     * distinct.
     */
    private final int REQUEST_SEX = 1;
    private final int REQUEST_ADDR = 2;

    @Override
    protected int setLayout() {
        return R.layout.activity_customer_detail;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.s_customer_detail);
        right.setText(R.string.edit);
        right.setVisibility(View.VISIBLE);
    }

    @Override
    protected void init() {
        // The order matters: setListeners attaches to views that initView looks up, and the detail
        // request fills those same views when it answers.
        super.init();
        initView();
        initData();
        setListeners();
    }

    private void initData() {
        customer_id = getIntent().getStringExtra("Customer_id");
        // The answer arrives in this activity's own onResponseSuccess or onResponseFailure.
        FoundManager.getInstance().customerDetail(IHttpPost.getInstance().getUserID(),customer_id, this);
    }

    private void setListeners(){
        mRlCustomerDetailTracking.setOnClickListener(this);
        findViewById(R.id.rl_customer_detail_sex).setOnClickListener(this);
        // Setting a click listener makes a view clickable, so clickability is switched off
        // afterwards; the sex and location rows stay inert until edit mode turns them back on.
        findViewById(R.id.rl_customer_detail_sex).setClickable(false);
        findViewById(R.id.rl_customer_detail_location).setOnClickListener(this);
        findViewById(R.id.rl_customer_detail_location).setClickable(false);
    }

    private void initView(){
        mRlCustomerDetailTracking = (RelativeLayout)findViewById(R.id.rl_customer_detail_tracking);
        mEtCompanyName = (EditText)findViewById(R.id.et_customer_company_name);
        mEtCompanyAddress = (EditText)findViewById(R.id.et_customer_company_address);
        mEtCustomerName = (EditText)findViewById(R.id.et_customer_name);
        mEtCustomerMobile = (EditText)findViewById(R.id.et_customer_mobile);
        mEtCustomerDescripe = (EditText)findViewById(R.id.et_customer_descripe);
        mEtCustomerMail = (EditText)findViewById(R.id.et_customer_mail);
        mEtCustomerNote = (EditText)findViewById(R.id.et_customer_note);
        mTvCustomerSex = (TextView)findViewById(R.id.tv_customer_sex);
        mTvCustomerProvince = (TextView)findViewById(R.id.tv_customer_province);
        mTvCustomerCity = (TextView)findViewById(R.id.tv_customer_city);
        // Created once and shown only while an update request runs; the detail request does not
        // show it.
        mRequestDlg = ExtAlertDialog.creatRequestDialog(this,getString(R.string.requesting));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_customer_detail_sex:  //客户性别
                Intent sexIntent = new Intent("com.seltenex.jianghuaitong.activity.me.select_sex");
                startActivityForResult(sexIntent,REQUEST_SEX);
                break;

            case R.id.rl_customer_detail_tracking:
                // The tracking list gets the same id, but under the key "Customer_Id" with a
                // capital I, not the "Customer_id" key this screen reads.
                Intent intent = new Intent("android.intent.xiangyu_action_customer_tracking_list");
                intent.putExtra("Customer_Id",customer_id);
                startActivity(intent);
                break;

            case R.id.rl_customer_detail_location:
                // The address picker is started with EXTRA_SEPARATION set to true, and the
                // province comes back under that same key.
                Intent addressIntent = new Intent("android.intent.action.xiangyu_select_addr").putExtra("EXTRA_SEPARATION", true);
                startActivityForResult(addressIntent, REQUEST_ADDR);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code, or a result that is not RESULT_OK such as a cancelled picker,
        // leaves the fields untouched.
        if(RESULT_OK == resultCode && REQUEST_SEX == requestCode){
            int sex = data.getIntExtra("EXTRA_SEX_RESULT", -1);
            // A missing sex extra falls back to -1 and is ignored; 0 shows male and any other
            // non-negative value shows female.
            if (sex >= 0) {
                mTvCustomerSex.setText(sex == 0 ? getString(R.string.male) : getString(R.string.female));
            }
        }else if(RESULT_OK == resultCode && REQUEST_ADDR == requestCode){
            String province = data.getStringExtra("EXTRA_SEPARATION");
            String city = data.getStringExtra("EXTRA_CITY");
            mTvCustomerProvince.setText(province);
            mTvCustomerCity.setText(city);
        }

    }

    @Override
    protected void onTitleBarClickRight(View v) {
        // On the first tap the company-name field has no focus, so this branch makes every edit
        // field focusable, focuses company name, enables the two picker rows and relabels the
        // button; the next tap, while company name still holds focus, saves. If focus has moved to
        // another field, a tap runs this branch again instead of saving.
        if(!mEtCompanyName.hasFocus()) {
            mTvRight.setText(R.string.finish);
            mEtCompanyName.setFocusable(true);
            mEtCompanyName.setFocusableInTouchMode(true);
            mEtCompanyName.requestFocus();
            mEtCompanyAddress.setFocusable(true);
            mEtCompanyAddress.setFocusableInTouchMode(true);
            mEtCustomerName.setFocusable(true);
            mEtCustomerName.setFocusableInTouchMode(true);
            mEtCustomerMobile.setFocusable(true);
            mEtCustomerMobile.setFocusableInTouchMode(true);
            mEtCustomerDescripe.setFocusable(true);
            mEtCustomerDescripe.setFocusableInTouchMode(true);
            mEtCustomerMail.setFocusable(true);
            mEtCustomerMail.setFocusableInTouchMode(true);
            mEtCustomerNote.setFocusable(true);
            mEtCustomerNote.setFocusableInTouchMode(true);
            findViewById(R.id.rl_customer_detail_sex).setClickable(true);
            findViewById(R.id.rl_customer_detail_location).setClickable(true);
        }else {
            // Every value is trimmed; only the customer name is required, and the other fields may
            // be sent empty.
            String companyName = mEtCompanyName.getText().toString().trim();
            String address = mEtCompanyAddress.getText().toString().trim();
            String customer_name = mEtCustomerName.getText().toString().trim();
            String number = mEtCustomerMobile.getText().toString().trim();
            String duty = mEtCustomerDescripe.getText().toString().trim();
            String sex = mTvCustomerSex.getText().toString().trim();
            String email = mEtCustomerMail.getText().toString().trim();
            String province = mTvCustomerProvince.getText().toString().trim();
            String city = mTvCustomerCity.getText().toString().trim();
            String remark = mEtCustomerNote.getText().toString().trim();

            if (TextUtils.isEmpty(customer_name)) {
                ExtAlertDialog.showDialog(this, null, "客户姓名不能为空");
            } else {
                // Dismissed by whichever update callback answers.
                mRequestDlg.show();
                // This uses the id from the detail response when it has loaded, and otherwise the
                // id this screen was opened with.
                FoundManager.getInstance().customerUpdate(result != null ? result.getCustomer_Id() : customer_id,customer_name,getSex(sex),
                        number,companyName,address,province,city,duty,remark,email,
                        new FoundCallback<BaseEntity>() {
                    @Override
                    public void onResponseSuccess(BaseEntity baseEntity) {//修改信息返回
                        if (mRequestDlg != null && mRequestDlg.isShowing()) {
                            mRequestDlg.dismiss();
                        }
                        // The confirmation stays up for 1000 ms, then the dialog is dismissed and
                        // the activity finishes; the list screen that opens this one reloads in
                        // its onResume.
                        final Dialog dlg = ExtAlertDialog.createOkDialog(CustomerDetailActivity.this, "信息修改成功"); //弹出提示框
                        dlg.show();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() { //延时执行
                                dlg.dismiss();
                                finish();
                            }
                        }, 1000);
                    }
                    @Override
                    public void onResponseFailure(BaseEntity entity) {
                        if (mRequestDlg != null && mRequestDlg.isShowing()) {
                            mRequestDlg.dismiss();
                        }
                        // The server's code becomes the dialog title and its message the text;
                        // edit mode stays on, so the user can correct the fields and save again.
                        ExtAlertDialog.showDialog(CustomerDetailActivity.this,
                                entity.getCode() + "", entity.getMessage());
                    }
                });
            }
        }
    }

    /**
     * Turns the shown label back into the server code: "男" gives "0", "女" gives "1", and anything
     * else, such as an empty label, gives null. The caller passes a trimmed TextView text, so the
     * argument is not null.
     */
    public String getSex(String sex){
        return sex.equals("男") ? "0":(sex.equals("女") ? "1":null);
    }

    @Override
    public void onResponseSuccess(CustomerDetailEntity customerDetailEntity) {
        // Kept so that a later save uses the customer id from the server.
        result = customerDetailEntity.getResult();
        mEtCompanyName.setText(result.getCustomer_Company());
        mEtCustomerName.setText(result.getCustomer_Name());
        mEtCompanyAddress.setText(result.getCustomer_Address());
        mEtCustomerDescripe.setText(result.getCustomer_DesCripe());
        // Server codes "0" and "1" become "男" and "女"; any other value, null included, shows an
        // empty label, which getSex maps back to null on save.
        mTvCustomerSex.setText("0".equals(result.getCustomer_Sex())?"男": "1".equals(result.getCustomer_Sex())?"女":"");
        mEtCustomerMail.setText(result.getMail());
        mTvCustomerProvince.setText(result.getProvinces());
        mTvCustomerCity.setText(result.getCity());
        mEtCustomerMobile.setText(result.getCustomer_Mobile());
        mEtCustomerNote.setText(result.getCustomer_Note());
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        // No request dialog is open for the detail load, so there is nothing to dismiss; the
        // fields are simply left unfilled.
        ExtAlertDialog.showDialog(CustomerDetailActivity.this,
                entity.getCode() + "", entity.getMessage());
    }
}
