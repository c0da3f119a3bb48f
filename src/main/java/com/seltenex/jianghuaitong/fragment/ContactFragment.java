/*
 * Builds the contacts tab: a set of entries that each start an activity through a custom intent
 * action, plus a company section driven by the current user from IHttpPost. onAutoRefresh reads
 * that user to choose between the manage entry and the invitation entry. It shows the company
 * header only for audit state 2 with a non-empty company ID, and then loads the logo and name.
 * onClick either toggles the expandable panel under the header or starts an activity. onResume and
 * onPause report the start and end of the same page name to Umeng analytics.
 */
package com.seltenex.jianghuaitong.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.utils.ShareSDKUtil;
import com.seltenex.jianghuaitong.view.views.RoundCornerImageView;
import com.umeng.analytics.MobclickAgent;

/**
 * 通讯录Fragment
 */
public class ContactFragment extends BaseFragment implements View.OnClickListener {

    private View mSearch;
    private RoundCornerImageView mCompanyLogo;
    private TextView mCompanyName;
    /**
     * Company header. Tapping it shows or hides mExpendView.
     */
    private View mStructureLayout;
    /**
     * Panel below the company header. It is forced hidden whenever the header is hidden.
     */
    private View mExpendView;
    private ImageView mIdentification;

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
        mView.findViewById(R.id.frag_add_friend).setOnClickListener(this);
        mView.findViewById(R.id.frag_nearby).setOnClickListener(this);
        mView.findViewById(R.id.frag_search_enterprise).setOnClickListener(this);
        mView.findViewById(R.id.frag_contacts_group).setOnClickListener(this);
        mStructureLayout.setOnClickListener(this);
        mView.findViewById(R.id.frag_contacts_invitation).setOnClickListener(this);
        mView.findViewById(R.id.frag_contacts_manage).setOnClickListener(this);
        mView.findViewById(R.id.frag_contacts_expend_structure).setOnClickListener(this);
    }

    @Override
    public void onAutoRefresh(boolean isFocused) {
        // The admin flag is compared as the string "1". Calling equals on the constant means a
        // null flag counts as not admin. Exactly one of the manage and invitation entries stays
        // visible.
        if ("1".equals(IHttpPost.getInstance().getUser().getIsAdmin())) {
            mView.findViewById(R.id.frag_contacts_manage).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.frag_contacts_invitation).setVisibility(View.GONE);
        } else {
            mView.findViewById(R.id.frag_contacts_manage).setVisibility(View.GONE);
            mView.findViewById(R.id.frag_contacts_invitation).setVisibility(View.VISIBLE);
        }
        // The header is visible only when the audit state is 2 and the company ID is not empty.
        // Any other state, or an empty or null ID, hides it.
        mStructureLayout.setVisibility(IHttpPost.getInstance().getUser().getCompanyAuditState() == 2?(TextUtils.isEmpty(IHttpPost.getInstance().getUser().getCompany_Id()) ? View.GONE : View.VISIBLE):View.GONE);
        // When the header is hidden, the panel is hidden too, so it cannot stay open on its own.
        if (mStructureLayout.getVisibility() == View.GONE) {
            mExpendView.setVisibility(View.GONE);
        } else {
            // Underscores in the logo value become slashes before it is appended to the image
            // host, for example "a_b.png" becomes "a/b.png". The logo value must be non-null for
            // replaceAll. The same drawable is used as placeholder and as error image.
            Glide.with(this).load(IParams.URL.HOST_IMAGE_URL+IHttpPost.getInstance().getUser().getCompany_Logo().replaceAll("_","/")).placeholder(R.drawable.shoushou_icon).error(R.drawable.shoushou_icon).into(mCompanyLogo);
            mCompanyName.setText(IHttpPost.getInstance().getUser().getCompany_Name());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one in onPause so that analytics can pair the start with
        // the end.
        MobclickAgent.onPageStart("联系人页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("联系人页");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frag_contacts_search_btn:
                // The button's on-screen rectangle is attached as source bounds, which the started
                // screen can read through getSourceBounds. overridePendingTransition(0, 0) then
                // removes the default window animation.
                Intent intent = new Intent("android.intent.action.xiangyu_contact_search");
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                intent.setSourceBounds(rect);
                startActivity(intent);
                getActivity().overridePendingTransition(0, 0);
                break;
            case R.id.frag_contacts_top_contacts:
                startActivity(new Intent("android.intent.xiangyu_action_calls_records"));
                break;
            case R.id.frag_contacts_app_contacts:
                startActivity(new Intent("android.intent.action.xiangyu_ss_friend"));
                break;
            case R.id.frag_add_friend:
                startActivity(new Intent("android.intent.xiangyu_action_xiangyu_friend_add"));
                break;
            case R.id.frag_nearby:
                startActivity(new Intent("android.intent.xiangyu_action_nearby_user"));
                break;
            case R.id.frag_search_enterprise:
                startActivity(new Intent("android.intent.xiangyu_action_company_search"));
                break;
            case R.id.frag_contacts_group:
                startActivity(new Intent("android.intent.action.xiangyu_my_groups"));
                break;
            case R.id.frag_contacts_structure_layout:
                // Toggles the panel between visible and gone on every tap.
                mExpendView.setVisibility(mExpendView.getVisibility() == View.VISIBLE?View.GONE:View.VISIBLE);
                break;
            case R.id.frag_contacts_invitation:
                // The header is marked pressed, then the share dialog opens with the company code,
                // ID, name and logo and the user's ID and name.
                mStructureLayout.setPressed(true);
                ShareSDKUtil.getInstance().showStructureShare(mAct,
                        IHttpPost.getInstance().getUser().getCompany_Code(),IHttpPost.getInstance().getUser().getCompany_Id(),IHttpPost.getInstance().getUser().getCompany_Name(),
                        IHttpPost.getInstance().getUserID(),IHttpPost.getInstance().getUser().getUser_Name(),IHttpPost.getInstance().getUser().getCompany_Logo());
                break;
            case R.id.frag_contacts_manage:
                startActivity(new Intent("android.intent.action.xiangyu_manage_entrance"));
                // The header is marked pressed after the management screen is started.
                mStructureLayout.setPressed(true);
                break;
            case R.id.frag_contacts_expend_structure:
                startActivity(new Intent("android.intent.action.xiangyu_structure"));
                break;
        }
    }
}
