/*
 * Shows the user agreement layout under the user-agreement title, with no logic of its own.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;

public class BFUserAgreementAct extends BaseTitleAct {

    private final String TAG = BFUserAgreementAct.class.getSimpleName();

    @Override
    protected int setLayout() {
        return R.layout.activity_bf_user_agreement;
    }

    @Override
    protected void onChangedTitleBar(TextView tvLeft, TextView tvTitle, TextView tvRight) {
        super.onChangedTitleBar(tvLeft, tvTitle, tvRight);
        tvTitle.setText(R.string.user_agreement);
    }

    @Override
    protected void init() {
        // Nothing beyond the base class setup is done here.
        super.init();
    }
}
