/*
 * Form for adding a follow-up record to the customer whose id arrives in the "Customer_Id" extra.
 * The follow type is picked on another screen, the state comes from a toggle, and the text and
 * reason are typed. The title bar's right button sends these values with the current user id
 * through FoundManager.addFollow. Success shows a confirmation for one second and closes the
 * screen; failure shows the server's code and message.
 */
package com.seltenex.jianghuaitong.activity.found;

import com.seltenex.jianghuaitong.IntentAction;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 * 添加客户跟踪
 */
public class AddCustomerTrackingActivity extends BaseTitleAct implements View.OnClickListener, FoundCallback<BaseEntity> {

    private RelativeLayout rlTrackingWay;
    private TextView tVFollowType;
    private TextView tVFollowState;
    private EditText eTFollowText;
    private EditText eTFollowReason;
    private ToggleButton mToggle;
    private Dialog mRequestDlg;
    /**
     * Read once in initData and sent with every submission; it is null if the extra was not
     * supplied.
     */
    private String customer_id;

    /**
     * Request code for the tracking-way picker, checked together with result code 2 in
     * onActivityResult.
     */
    private int REQUEST_CODE = 1;//跟踪方式请求码

    @Override
    protected int setLayout() {
        return R.layout.activity_add_customer_tracking;
    }

    @Override
    protected void init() {
        super.init();

        initView();
        initData();
        setListeners();
    }

    private void initData() {

        customer_id = getIntent().getStringExtra("Customer_Id");
    }

    private void setListeners() {

        rlTrackingWay.setOnClickListener(this);
    }

    private void initView() {

        rlTrackingWay = (RelativeLayout) findViewById(R.id.rl_add_tracking_tracking_way);
        tVFollowType = (TextView) findViewById(R.id.tv_follow_type);
        tVFollowState = (TextView) findViewById(R.id.tv_follow_state);
        eTFollowText = (EditText) findViewById(R.id.et_follow_text);
        mToggle = (ToggleButton) findViewById(R.id.iv_add_customer_tracking_state);
        eTFollowReason = (EditText) findViewById(R.id.et_follow_reason);
        mRequestDlg = ExtAlertDialog.creatRequestDialog(this, getString(R.string.requesting));
        mToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The label, not the boolean, is what gets sent as follow_state.
                tVFollowState.setText(isChecked ? "成功" : "失败");
            }
        });
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {

        center.setText("添加跟踪");
        right.setText("完成");
    }

    @Override
    protected void onTitleBarClickRight(View v) {

        // A visible request dialog means a submission is already running, so repeated taps are
        // ignored.
        if (mRequestDlg != null && mRequestDlg.isShowing()) {
            return;
        }
        // Values are taken from the visible text, trimmed. The fields are not checked before the
        // request, so empty fields are sent as empty strings.
        String follow_type = tVFollowType.getText().toString().trim();
        String follow_text = eTFollowText.getText().toString().trim();
        String follow_state = tVFollowState.getText().toString().trim();
        String follow_reason = eTFollowReason.getText().toString().trim();

        if (mRequestDlg != null) {
            mRequestDlg.show();
        }
        FoundManager.getInstance()
                .addFollow(IHttpPost.getInstance().getUserID(), customer_id, follow_text, follow_type, follow_state,
                        follow_reason, this);
    }

    /**
     * Only the tracking-way row uses this listener, so any click opens the picker.
     */
    @Override
    public void onClick(View v) {

        Intent intent = new Intent(IntentAction.ACTION.ACTION_TRACKING_WAY);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onResponseSuccess(BaseEntity baseEntity) {

        if (mRequestDlg != null && mRequestDlg.isShowing()) {
            mRequestDlg.dismiss();
        }
        final Dialog dlg = ExtAlertDialog.createOkDialog(this, "跟踪添加完成");
        dlg.show();
        // After one second, the confirmation closes and the screen finishes without setting a
        // result.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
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
        ExtAlertDialog.showDialog(this, entity.getCode() + "", entity.getMessage());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker must answer with result code 2, not RESULT_OK, and put the chosen way in
        // "follow_way".
        if (requestCode == REQUEST_CODE && resultCode == 2) {
            String follow_way = data.getStringExtra("follow_way");
            tVFollowType.setText(follow_way);
        }
    }
}
