/*
 * Opening screen for contact selection. It reuses the home contacts layout with its invitation and
 * management entries hidden. It reads two flags from its arguments and fills the company header
 * from the logged-in user held by IHttpPost. A tap either opens one of two selection screens by
 * intent action, passing both flags on unchanged to the structure screen, or folds the structure
 * panel open or closed. Nothing is loaded on refresh; everything is set up once in initViews.
 */
package com.seltenex.jianghuaitong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.view.views.RoundCornerImageView;

public class SelectContactFirstFragment extends BaseFragment implements View.OnClickListener {
    private ImageView mIdentification;
    private View mStructureLayout;
    private RoundCornerImageView mCompanyLogo;
    private TextView mCompanyName;
    private View mExpendView;
    private View mSearch;

    private boolean mIsPartialy;
    private boolean mOnlyMember;


    //对应布局文件
    @Override
    protected int addLayoutResID() {
        return R.layout.fragment_hometab_contacts;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mIdentification = (ImageView) mView.findViewById(R.id.frag_contacts_identification);
        mStructureLayout = mView.findViewById(R.id.frag_contacts_structure_layout);
        mCompanyLogo = (RoundCornerImageView) mView.findViewById(R.id.frag_contacts_company_logo);
        mCompanyName = (TextView) mView.findViewById(R.id.frag_contacts_company_name);
        mExpendView = mView.findViewById(R.id.frag_contacts_expend);
        mView.findViewById(R.id.frag_contacts_search_btn).setOnClickListener(this);
        mView.findViewById(R.id.frag_contacts_top_contacts).setOnClickListener(this);
        mView.findViewById(R.id.frag_contacts_app_contacts).setOnClickListener(this);
        mView.findViewById(R.id.frag_contacts_group).setOnClickListener(this);
        mStructureLayout.setOnClickListener(this);
        mView.findViewById(R.id.frag_contacts_invitation).setVisibility(View.GONE);
        mView.findViewById(R.id.frag_contacts_manage).setVisibility(View.GONE);
        mView.findViewById(R.id.frag_contacts_expend_structure).setOnClickListener(this);

        // Missing keys read as false; the flags are only forwarded, never used here.
        mIsPartialy = getArguments().getBoolean("EXTRA_VISI_TYPE");
        mOnlyMember = getArguments().getBoolean("EXTRA_ONLY_MEMBER");
        // The company header shows only when the audit state is exactly 2 and a company code is
        // present. Below, every underscore in the stored logo path becomes a slash before the path
        // is appended to the image host, so a_b.png loads from host + a/b.png. The default icon
        // covers both loading and errors.
        mStructureLayout.setVisibility(IHttpPost.getInstance().getUser().getCompanyAuditState() == 2 ? (TextUtils.isEmpty(IHttpPost.getInstance().getUser().getCompany_Code()) ? View.GONE : View.VISIBLE) : View.GONE);
        //从网络获取图片
        Glide.with(this)
                .load(IParams.URL.HOST_IMAGE_URL + IHttpPost.getInstance().getUser().getCompany_Logo().replaceAll("_", "/"))
                .placeholder(R.drawable.shoushou_icon).error(R.drawable.shoushou_icon).into(mCompanyLogo);
        mCompanyName.setText(IHttpPost.getInstance().getUser().getCompany_Name());

    }

    @Override
    public void onAutoRefresh(boolean isFirstRefresh) {
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.frag_contacts_app_contacts:
                intent = new Intent("android.intent.action.xiangyu_ss_friend_select");
                startActivity(intent);
                break;
            case R.id.frag_contacts_expend_structure:
                // Carries the argument flags unchanged into the structure selection screen.
                intent = new Intent("android.intent.action.xiangyu_select_contact");
                intent.putExtra("EXTRA_VISI_TYPE", mIsPartialy);
                intent.putExtra("EXTRA_ONLY_MEMBER", mOnlyMember);
                startActivity(intent);
                break;
            case R.id.frag_contacts_structure_layout:
                // Visible becomes gone; gone or invisible becomes visible.
                mExpendView.setVisibility(mExpendView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
        }
    }
}
