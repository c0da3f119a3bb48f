/*
 * Shows a finished payment: the amount string and recipient from the extras set by the payment
 * screen, plus the recipient's avatar with GlideRoundTransform. The "finish" button on the right
 * of the title bar closes it.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.login.entity.IUserInfo;
import com.seltenex.jianghuaitong.widgets.GlideRoundTransform;

/**
 * 付款成功
 */
public class PayMoneySuccessAct extends BaseTitleAct {

    private String mAmount;
    private IUserInfo mIUserInfo;

    private ImageView mIvQrHead;
    private TextView mTvAmount;
    private TextView mTvReceivePersonName;

    @Override
    protected int setLayout() {
        return R.layout.activity_pay_money_success;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.pay_money);
        right.setText(R.string.finish);
        right.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onTitleBarClickRight(View view) {
        // The right title button only closes this screen.
        finish();
    }

    @Override
    protected void init() {
        super.init();
        // The amount is shown exactly as the payment screen sent it, with no formatting.
        mAmount = getIntent().getStringExtra("amount");
        mIUserInfo = (IUserInfo) getIntent().getParcelableExtra("EXTRA_PARCELABLE");
        initView();
        initData();
    }

    private void initView() {
        mIvQrHead = (ImageView) findViewById(R.id.act_to_user_avatar);
        mTvAmount = (TextView) findViewById(R.id.tv_amount);
        mTvReceivePersonName = (TextView) findViewById(R.id.tv_receive_person_name);
    }

    private void initData() {
        // Without a recipient, the views keep their layout defaults, and the amount is not shown
        // either.
        if (null == mIUserInfo) {
            return;
        }

        // Underscores in the logo become slashes to form the path under HOST_IMAGE_URL, as on the
        // payment screen.
        Glide.with(this).load(IParams.URL.HOST_IMAGE_URL + mIUserInfo.getUser_Logo()
                .replaceAll("_", "/"))
                .transform(new BitmapTransformation[]{new GlideRoundTransform(this)})
                .placeholder(R.drawable.default_icon_load)
                .error(R.drawable.default_icon)
                .into(mIvQrHead);

        mTvAmount.setText(mAmount);
        mTvReceivePersonName.setText(mIUserInfo.getUser_Name());
    }

}
