/*
 * Records a follow-up for one customer, whose id arrives in the Customer_Id extra. The follow type
 * comes back from a tracking-way picker, and a toggle drives the outcome label. The right title
 * button posts everything, with the current user id, to SSManager.addFollow. On success a
 * confirmation shows for one second before the screen closes; on failure the code and message are
 * shown and the screen stays.
 */
package com.seltenex.jianghuaitong.activity.shoushou;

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
import com.seltenex.jianghuaitong.module.shoushou.http.SSCallback;
import com.seltenex.jianghuaitong.module.shoushou.http.SSManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;


public class AddCustomerTrackingActivity extends BaseTitleAct implements View.OnClickListener, SSCallback<BaseEntity> {
    private RelativeLayout rlTrackingWay;
    /**
     * Only one picker is launched from here, so one request code is enough.
     */
    private int REQUEST_CODE = 1;
    private TextView tVFollowType, tVFollowState;
    private EditText eTFollowText, eTFollowReason;
    private String customer_id;
    private ToggleButton mToggle;
    private Dialog mRequestDlg;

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
        // This is null when the launching intent omits the extra; it is passed on to addFollow as
        // is.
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
        mRequestDlg = ExtAlertDialog.creatRequestDialog(this,this.getString(R.string.requesting));
        mToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The label text, not the checked flag, is what onTitleBarClickRight submits as
                // the follow state.
                tVFollowState.setText(isChecked?"成功":"失败");
            }
        });
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {

        center.setText("添加跟踪");
        right.setText("完成");
    }

    @Override
    protected void onTitleBarClickRight(View view) {
        String followType = tVFollowType.getText().toString().trim();
        String followText = eTFollowText.getText().toString().trim();
        String followState = tVFollowState.getText().toString().trim();
        String followReason = eTFollowReason.getText().toString().trim();


        // Fields are posted without validation; empty strings are sent as they are.
        SSManager.getInstance().addFollow(IHttpPost.getInstance().getUserID(),customer_id,followText,followType,followState,followReason,this);
    }

    @Override
    public void onClick(View view) {
        startActivityForResult(new Intent("android.intent.xiangyu_action_tracking_way"), REQUEST_CODE);
    }

    @Override
    public void onResponseSuccess(BaseEntity baseEntity) {
        // Dismisses the request dialog only if it is currently showing.
        if (null != mRequestDlg && mRequestDlg.isShowing()) {
            mRequestDlg.dismiss();
        }
        final Dialog dlg = ExtAlertDialog.createOkDialog(this, "跟踪添加完成");
        dlg.show();
        // Waits 1000 ms on the main thread so the confirmation is seen before the screen closes.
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
        ExtAlertDialog.showDialog(this, "" + entity.getCode(), entity.getMessage());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker signals a choice with result code 2 rather than RESULT_OK and carries the
        // chosen way in follow_way.
        if (requestCode == REQUEST_CODE && resultCode == 2) {
            String follow_way = data.getStringExtra("follow_way");
            tVFollowType.setText(follow_way);
        }

    }
}
