/*
 * Form for creating a customer record. It combines text fields with sex and province/city values
 * filled from two picker screens launched for result. The title bar's right button runs
 * checkInput, which requires only the contact name, shows a request dialog and passes every field
 * to SSManager.customerAdd with this activity as callback. Both callbacks dismiss that dialog.
 * Success shows a confirmation for one second, then opens the customer list and closes the form;
 * failure shows the server's code and message and keeps the input.
 */
package com.seltenex.jianghuaitong.activity.shoushou;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.shoushou.http.SSCallback;
import com.seltenex.jianghuaitong.module.shoushou.http.SSManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;


public class AddCustomerActivity extends BaseTitleAct implements SSCallback<BaseEntity>, View.OnClickListener {
    private EditText eTCustomerName, eTCustomerAddress, eTContactName, eTContectPhoneNumber, eTContectDuty, eTContectEmail, eTContectRemark;
    private TextView tVContactSex, tVContactProvince, tVContactCity;
    private Dialog mRequestDlg;
    /**
     * Distinct request codes let onActivityResult tell the sex picker's reply from the address
     * picker's.
     */
    private final int REQUEST_SEX = 1;
    private final int REQUEST_ADDR = 2;

    @Override
    protected int setLayout() {
        return R.layout.activity_add_customer;
    }

    @Override
    protected void init() {
        super.init();
        initView();
    }

    private void initView() {
        eTCustomerName = (EditText) findViewById(R.id.et_customer_name);
        eTCustomerAddress = (EditText) findViewById(R.id.et_customer_address);
        eTContactName = (EditText) findViewById(R.id.et_contact_name);
        eTContectPhoneNumber = (EditText) findViewById(R.id.et_contact_phone_number);
        eTContectDuty = (EditText) findViewById(R.id.et_contact_duty);
        eTContectEmail = (EditText) findViewById(R.id.et_contact_email);
        eTContectRemark = (EditText) findViewById(R.id.et_contact_remark);
        tVContactSex = (TextView) findViewById(R.id.tv_contact_sex);
        tVContactProvince = (TextView) findViewById(R.id.tv_contact_province);
        tVContactCity = (TextView) findViewById(R.id.tv_contact_city);
        // The request dialog is created once here and reused for each submission.
        mRequestDlg = ExtAlertDialog.creatRequestDialog(this, getString(R.string.requesting));
        findViewById(R.id.rl_customer_add_sex).setOnClickListener(this);
        findViewById(R.id.rl_customer_add_location).setOnClickListener(this);
        setEditTextInhibitInputSpeChat(eTContactName);
    }
    /**
     * Applied only to the contact name field. setFilters replaces the view's whole filter array,
     * so any filter set on it earlier is dropped.
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“'。，、？]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                // If any listed ASCII or full-width punctuation mark appears in the inserted
                // chunk, returning "" discards the whole chunk, so pasting "Li!" adds nothing.
                // Returning null accepts the chunk unchanged.
                if (matcher.find()) return "";
                else return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    @Override
    protected void onTitleBarClickRight(View view) {
        super.onTitleBarClickRight(view);
        checkInput();
    }

    private void checkInput() {
        // name holds the text of eTCustomerName, while customer_name below holds the contact
        // person's name from eTContactName.
        String name = eTCustomerName.getText().toString().trim();
        String sex = tVContactSex.getText().toString().trim();
        String number = eTContectPhoneNumber.getText().toString().trim();
        String customer_name = eTContactName.getText().toString().trim();
        String address = eTCustomerAddress.getText().toString().trim();
        String province = tVContactProvince.getText().toString().trim();
        String city = tVContactCity.getText().toString().trim();
        String duty = eTContectDuty.getText().toString().trim();
        String remark = eTContectRemark.getText().toString().trim();
        String email = eTContectEmail.getText().toString().trim();


        // Only the contact name is checked; the other fields are sent as they are, even when
        // empty.
        if (TextUtils.isEmpty(customer_name)) {
            ExtAlertDialog.showDialog(this, null, "客户姓名不能为空");
        } else {
            mRequestDlg.show();
            // The first argument is passed as null. The sex text goes through getSex, so an unset
            // sex is sent as null.
            SSManager.getInstance().customerAdd(null,customer_name, getSex(sex), number, name, address, province, city, duty, remark, email, this);
        }

    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        left.setText("返回");
        center.setText("新建客户");
        right.setText("完成");
    }

    @Override
    public void onResponseSuccess(BaseEntity baseEntity) {
        if (null != mRequestDlg && mRequestDlg.isShowing()) {
            mRequestDlg.dismiss();
        }
        final Dialog dlg = ExtAlertDialog.createOkDialog(this, "客户已添加");
        dlg.show();
        // The handler on the main thread waits 1000 ms so the confirmation is visible before
        // moving to the customer list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dlg.dismiss();
                startActivity(new Intent("android.intent.xiangyu_action_customer_list"));
                finish();
            }
        }, 1000);

    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        if (null != mRequestDlg && mRequestDlg.isShowing()) {
            mRequestDlg.dismiss();
        }
        ExtAlertDialog.showDialog(this, "" + entity.getCode(), entity.getMessage());
    }

    /**
     * Maps the two displayed sex labels to the codes "0" and "1" by exact comparison. Any other
     * text, such as an untouched field, gives null.
     */
    public String getSex(String sex) {
        if (sex.equals("男")) {
            return "0";
        } else if (sex.equals("女")) {
            return "1";
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        Intent sexIntent = null;
        switch (v.getId()) {
            case R.id.rl_customer_add_sex:
                sexIntent = new Intent("com.seltenex.jianghuaitong.activity.me.select_sex");
                startActivityForResult(sexIntent, REQUEST_SEX);
                break;
            case R.id.rl_customer_add_location:
                // EXTRA_SEPARATION true is passed to the address picker, whose reply is read as
                // separate province and city extras below.
                startActivityForResult(new Intent("android.intent.action.xiangyu_select_addr").putExtra("EXTRA_SEPARATION", true), REQUEST_ADDR);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_SEX) {
            // A missing extra defaults to -1 and is ignored. A value of 0 shows the male label,
            // and any other non-negative value shows the female label.
            int sex = data.getIntExtra("EXTRA_SEX_RESULT", -1);
            if (sex >= 0) {
                tVContactSex.setText(sex == 0 ? getString(R.string.male) : getString(R.string.female));
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_ADDR) {
            // The province is read back under the same EXTRA_SEPARATION key used for the request,
            // and the city under EXTRA_CITY.
            String province = data.getStringExtra("EXTRA_SEPARATION");
            String city = data.getStringExtra("EXTRA_CITY");
            tVContactProvince.setText(province);
            tVContactCity.setText(city);
        }
    }

}
