/*
 * Offers two management entries. One opens the structure management screen through an implicit
 * intent action. The other shares an invitation built from the signed-in user's company and
 * profile data through ShareSDKUtil. Both entries are wired in init to the same onClick.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.utils.ShareSDKUtil;

public class ManageEntranceAct extends BaseTitleAct implements View.OnClickListener {
    @Override
    protected int setLayout() {
        return R.layout.activity_manage_entrance;
    }

    @Override
    protected void onChangedTitleBar(TextView mTvLeft, TextView mTvCenter, TextView mTvRight) {
        super.onChangedTitleBar(mTvLeft, mTvCenter, mTvRight);

        mTvCenter.setText(getString(R.string.manage));
    }

    @Override
    protected void init() {
        super.init();
        // Both entry views share this activity as their listener; onClick tells them apart by view
        // id.
        findViewById(R.id.act_manage_entrance_manage).setOnClickListener(this);
        findViewById(R.id.act_manage_entrance_invite).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_manage_entrance_manage:
                startActivity(new Intent("android.intent.action.xiangyu_structure_manage"));
                break;
            case R.id.act_manage_entrance_invite:
                // Every value comes from the signed-in user held by IHttpPost; userCode receives
                // the company code and is passed first to showStructureShare.
                String userCode = IHttpPost.getInstance().getUser().getCompany_Code();
                String companyID = IHttpPost.getInstance().getUser().getCompany_Id();
                String companyName = IHttpPost.getInstance().getUser().getCompany_Name();

                String userID = IHttpPost.getInstance().getUserID();
                String inviteName = IHttpPost.getInstance().getUser().getUser_Name();
                String companyLogo = IHttpPost.getInstance().getUser().getCompany_Logo();

                ShareSDKUtil.getInstance()
                        .showStructureShare(this, userCode, companyID, companyName, userID, inviteName, companyLogo);

                break;
        }
    }
}
