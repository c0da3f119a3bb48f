/*
 * Hosts a SelectForwardContactFragment for choosing forward targets, passing it the EXTRA_MESSAGE
 * and EXTRA_COLLECTION_INFO extras from the launching intent. On start the activity adds itself to
 * the shared AppContext.mStacks collection. Both the title bar's right button and the back key
 * then close every activity in that collection, from the last one added back to the first.
 */
package com.seltenex.jianghuaitong.activity.message;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.seltenex.jianghuaitong.AppContext;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.fragment.SelectForwardContactFragment;
import com.seltenex.jianghuaitong.module.contact.bean.StructureBean;
import com.seltenex.jianghuaitong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ForwardMessageAct extends BaseTitleAct {

    public static List<StructureBean> mOnlyMemberSelected = new ArrayList<StructureBean>();
    private SelectForwardContactFragment mFirstFragment;

    @Override
    protected int setLayout() {

        return R.layout.activity_forward_message;
    }

    @Override
    protected void onChangedTitleBar(TextView mTvLeft, TextView mTvTitle, TextView mTvRight) {
        super.onChangedTitleBar(mTvLeft, mTvTitle, mTvRight);
        mTvTitle.setText(getString(R.string.select_contacts));
    }

    @Override
    protected void init() {
        super.init();
        LogUtil.i("jason", "ForwardMessageAct init --> ");
        // Registering here lets finishActivity() later close this screen together with any other
        // screens added to the stack.
        AppContext.mStacks.add(this);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        mFirstFragment = new SelectForwardContactFragment();
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("EXTRA_MESSAGE", getIntent().getParcelableExtra("EXTRA_MESSAGE"));
        mBundle.putParcelable("EXTRA_COLLECTION_INFO", getIntent().getParcelableExtra("EXTRA_COLLECTION_INFO"));
        mFirstFragment.setArguments(mBundle);
        // commitAllowingStateLoss lets the transaction go through even if the activity state has
        // already been saved.
        transaction.add(R.id.container, mFirstFragment).show(mFirstFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onTitleBarClickRight(View mTvRight) {
        finishActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Finishes one activity and drops it from the shared stack; a null argument is skipped.
     */
    private void finishActivity(Activity act) {
        if (null != act) {
            act.finish();
            if (AppContext.mStacks.contains(act)) {
                AppContext.mStacks.remove(act);
            }
        }
    }

    /**
     * Works from the top down: each pass finishes and removes the last activity, shrinking the
     * stack toward empty.
     */
    private void finishActivity() {
        while (AppContext.mStacks.size() > 0) {
            Activity act = AppContext.mStacks.lastElement();
            finishActivity(act);
        }
    }

    /**
     * Back unwinds the whole stack rather than only this screen, the same as the right title
     * button.
     */
    @Override
    public void onBackPressed() {
        finishActivity();
    }
}
