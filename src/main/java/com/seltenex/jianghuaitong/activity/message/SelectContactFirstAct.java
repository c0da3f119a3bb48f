/*
 * Entry screen for contact selection: it hosts a SelectContactFirstFragment and shows a summary of
 * what is selected. It owns the static member list used when only members may be picked, while
 * department and member ids live in SelectContactAct. The summary is rebuilt in onResume, so
 * choices made on deeper screens show up on return. Done finishes every activity registered in
 * AppContext.mStacks.
 */
package com.seltenex.jianghuaitong.activity.message;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.seltenex.jianghuaitong.AppContext;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.fragment.SelectContactFirstFragment;
import com.seltenex.jianghuaitong.module.contact.bean.StructureBean;

import java.util.ArrayList;
import java.util.List;

public class SelectContactFirstAct extends BaseTitleAct implements View.OnClickListener {
    private TextView mTvSelectedInfo;
    private Button mBtnDown;
    private boolean mIsPartialy;
    private boolean mOnlyMember;
    private SelectContactFirstFragment firstFragment;
    /**
     * Member beans chosen in members-only mode, filled and emptied by SelectContactAct. It is
     * static, so it outlives this activity.
     */
    public static List<StructureBean> mOnlyMemberSelected = new ArrayList<StructureBean>();

    @Override
    protected int setLayout() {
        return R.layout.activity_select_contact_first;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(getString(R.string.select_contacts));
    }

    @Override
    protected void init() {
        super.init();
        // Registered so that Done on this screen or on SelectContactAct can finish the whole
        // selection flow; onDestroy unregisters it.
        AppContext.mStacks.add(this);
        mTvSelectedInfo = (TextView) findViewById(R.id.selected_contact_content);
        mBtnDown = (Button) findViewById(R.id.selected_contact_down);
        mBtnDown.setOnClickListener(this);
        mIsPartialy = getIntent().getBooleanExtra("EXTRA_VISI_TYPE", false);
        mOnlyMember = getIntent().getBooleanExtra("EXTRA_ONLY_MEMBER", false);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        firstFragment = new SelectContactFirstFragment();
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_VISI_TYPE", mIsPartialy);
        args.putBoolean("EXTRA_ONLY_MEMBER", mOnlyMember);
        firstFragment.setArguments(args);
        // Passes the same two flags that SelectContactAct forwards to its department levels.
        ft.add(R.id.container, firstFragment).show(firstFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mOnlyMember) {
            StringBuilder sb = new StringBuilder();
            for (StructureBean bean : mOnlyMemberSelected) {
                if (!TextUtils.isEmpty(bean.getUser_Name())) {
                    sb.append("," + bean.getUser_Name());
                    Log.i("jason", "onResume bean=" + bean.getUser_Name());
                }
            }
            // Members with empty names are skipped. The leading comma is then dropped, so "A" and
            // "B" read "A,B".
            mTvSelectedInfo.setText(sb.toString().replaceFirst(",", ""));
        } else {
            mTvSelectedInfo.setText("已选择：" + SelectContactAct.mSelectMember.size() + "人，"
                    + SelectContactAct.mSelectDept.size() + "部门");
        }
    }

    @Override
    protected void onDestroy() {
        AppContext.mStacks.remove(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.selected_contact_down:
            // Pops and finishes every registered activity, this one included, starting from the
            // most recently added.
            while (AppContext.mStacks.size() > 0) {
                finishActivity(AppContext.mStacks.lastElement());
            }
            break;
        default:
            break;
        }
    }

    /**
     * 结束指定的Activity
     *
     * @param activity
     */
    private void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
            // Removal here is what lets the while loop in onClick end, since onDestroy runs only
            // later.
            if (AppContext.mStacks.contains(activity)) {
                AppContext.mStacks.remove(activity);
            }
        }
    }

}
