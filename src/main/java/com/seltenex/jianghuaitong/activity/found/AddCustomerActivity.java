/*
 * Form for creating a customer that collects text fields plus a sex and a province and city chosen
 * on other screens, then posts them through FoundManager.customerAdd. The title bar's right button
 * validates and submits with this activity as the callback, and a request dialog is shown while
 * the call runs. Success shows a confirmation for one second, then opens the customer list and
 * closes; failure shows the server's code and message.
 */
package com.seltenex.jianghuaitong.activity.found;

import com.seltenex.jianghuaitong.IntentAction;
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
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 添加客户页面
 */
public class AddCustomerActivity extends BaseTitleAct implements FoundCallback<BaseEntity>, View.OnClickListener {

    private TextView tVContactSex;
    private TextView tVContactProvince;
    private TextView tVContactCity;
    private Dialog mRequestDlg;


    private EditText eTCustomerName;
    private EditText eTContactName;
    private EditText eTCustomerAddress;
    private EditText eTContectDuty;
    private EditText eTContectRemark;
    private EditText eTContectEmail;
    private EditText eTContectPhoneNumber;

    /**
     * Request codes that onActivityResult uses to tell which picker answered.
     */
    private final int REQUEST_SEX = 1;//请求性别
    private final int REQUEST_ADDR = 2;//请求地址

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
        mRequestDlg = ExtAlertDialog.creatRequestDialog(this, getString(R.string.requesting));
        findViewById(R.id.rl_customer_add_sex).setOnClickListener(this);
        findViewById(R.id.rl_customer_add_location).setOnClickListener(this);
        // Only the contact-name field gets the punctuation filter.
        setEditTextInhibitInputSpeChat(eTContactName);
    }

    /**
     * 设置Edittext不可输入特殊字符
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        // Rejects a whole inserted chunk if it holds any character from the class below, which
        // covers ASCII and full-width punctuation; returning null keeps the input as typed.
        // Pasting "ab!" therefore inserts nothing.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“'。，、？]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) return "";
                else return null;
            }
        };
        // setFilters replaces any filters already on the field, such as a length limit from the
        // layout.
        editText.setFilters(new InputFilter[]{filter});
    }


    @Override
    protected void onTitleBarClickRight(View view) {
        super.onTitleBarClickRight(view);

        checkInput();
    }

    /**
     * 检查输入是否合法
     */
    private void checkInput() {

        // customer_id holds the customer-name field's text and is passed after number. Only the
        // contact name is required, and every other field may be empty.
        String customer_id = eTCustomerName.getText().toString().trim();
        String sex = tVContactSex.getText().toString().trim();
        String number = eTContectPhoneNumber.getText().toString().trim();
        String customer_name = eTContactName.getText().toString().trim();
        String address = eTCustomerAddress.getText().toString().trim();
        String province = tVContactProvince.getText().toString().trim();
        String cityId = tVContactCity.getText().toString().trim();
        String duty = eTContectDuty.getText().toString().trim();
        String remark = eTContectRemark.getText().toString().trim();
        String email = eTContectEmail.getText().toString().trim();


        if (TextUtils.isEmpty(customer_name)) {//客户姓名为空
            ExtAlertDialog.showDialog(AddCustomerActivity.this, null, "客户姓名不能为空");
            return;
        }

        // The request dialog is dismissed in both callbacks.
        mRequestDlg.show();
        FoundManager.getInstance().customerAdd(null, customer_name, getSex(sex), number, customer_id, address,
                province, cityId, duty, remark, email, this);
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
        // After one second, the confirmation is closed, the customer list is opened through its
        // intent action, and this screen finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dlg.dismiss();
                startActivity(new Intent(IntentAction.ACTION.ACTION_CUSTOMER_LIST));
                finish();
            }
        }, 1000);
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {

        if (mRequestDlg != null && mRequestDlg.isShowing()) {
            mRequestDlg.dismiss();
        }
        ExtAlertDialog.showDialog(this, entity.getCode() + "", entity.getMessage());
    }

    /**
     * Maps the exact label "男" to "0" and "女" to "1". Any other text, including an empty field,
     * gives null.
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
        switch (v.getId()) {
            case R.id.rl_customer_add_sex:
                startActivityForResult(new Intent("com.seltenex.jianghuaitong.activity.me.select_sex"), REQUEST_SEX);
                break;
            case R.id.rl_customer_add_location:
                // EXTRA_SEPARATION set to true is sent to the address picker, and the picked
                // province comes back under the same key.
                startActivityForResult(new Intent("android.intent.action.xiangyu_select_addr").putExtra("EXTRA_SEPARATION", true), REQUEST_ADDR);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker leaves the fields as they were.
        switch (resultCode) {
            case RESULT_OK: {
                switch (requestCode) {
                    case REQUEST_SEX:
                        // A value of -1 means no sex was returned; 0 shows the male label, and any
                        // other non-negative value shows the female label.
                        int sex = data.getIntExtra("EXTRA_SEX_RESULT", -1);
                        if (sex >= 0) {
                            tVContactSex.setText(sex == 0 ? getString(R.string.male) : getString(R.string.female));
                        }
                        break;
                    case REQUEST_ADDR:
                        String province = data.getStringExtra("EXTRA_SEPARATION");
                        String city = data.getStringExtra("EXTRA_CITY");
                        tVContactProvince.setText(province);
                        tVContactCity.setText(city);
                        break;
                    default:
                        break;
                }
            }
            break;
            default:
                break;
        }
    }
}
