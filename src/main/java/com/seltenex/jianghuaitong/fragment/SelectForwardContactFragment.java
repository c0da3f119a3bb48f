/*
 * Picks a target for forwarding a chat message or a collection item. Optional EMMessage and
 * ICollectionInfo payloads come in through the arguments. Each screen it opens (search, structure,
 * groups, app contacts) is started with EXTRA_FORWARD set to true plus whichever payloads are
 * present. The company header is filled from the logged-in user in the same way as on the plain
 * selection screen. Tapping the header folds the expanded panel open or closed, while tapping the
 * panel itself opens the structure screen.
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
import com.hyphenate.chat.EMMessage;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.message.entity.ICollectionInfo;
import com.seltenex.jianghuaitong.view.views.RoundCornerImageView;

public class SelectForwardContactFragment extends BaseFragment implements View.OnClickListener {

    private ImageView mIdentification;
    private View mStructureLayout;
    private RoundCornerImageView mCompanyLogo;
    private TextView mCompanyName;
    private View mExpendView;
    private View mSearch;

    private EMMessage mEMMessage;
    private ICollectionInfo mICollectionInfo;

    private boolean mIsPartialy;
    private boolean mOnlyMember;

    @Override
    protected int addLayoutResID() {
        return R.layout.fragment_select_forward_contact;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mIdentification = (ImageView) mView.findViewById(R.id.frag_contacts_identification);
        mStructureLayout = mView.findViewById(R.id.frag_contacts_structure_layout);
        mCompanyLogo = (RoundCornerImageView) mView.findViewById(R.id.frag_contacts_company_logo);
        mCompanyName = (TextView) mView.findViewById(R.id.frag_contacts_company_name);
        mExpendView = mView.findViewById(R.id.frag_contacts_expend);
        mView.findViewById(R.id.frag_contacts_search_btn).setOnClickListener(this);
        mView.findViewById(R.id.frag_contacts_app_contacts).setOnClickListener(this);
        mView.findViewById(R.id.frag_contacts_group).setOnClickListener(this);
        mStructureLayout.setOnClickListener(this);
        mView.findViewById(R.id.frag_contacts_invitation).setVisibility(View.GONE);
        mView.findViewById(R.id.frag_contacts_manage).setVisibility(View.GONE);
        // The panel is clickable as well as toggled: tapping it opens the structure screen, while
        // tapping the header only shows or hides it.
        mExpendView.setOnClickListener(this);

        mIsPartialy = getArguments().getBoolean("EXTRA_VISI_TYPE");
        mOnlyMember = getArguments().getBoolean("EXTRA_ONLY_MEMBER");
        // getParcelable yields null for a missing key, so the fragment may hold either payload,
        // both or neither; nulls are never put into the outgoing intents.
        mEMMessage = getArguments().getParcelable("EXTRA_MESSAGE");
        mICollectionInfo = getArguments().getParcelable("EXTRA_COLLECTION_INFO");

        // The header shows only for audit state 2 with a non-empty company code.
        mStructureLayout.setVisibility(IHttpPost.getInstance().getUser().getCompanyAuditState() == 2 ? (TextUtils.isEmpty(IHttpPost.getInstance().getUser().getCompany_Code()) ? View.GONE : View.VISIBLE) : View.GONE);
        // Each underscore in the logo path is turned into a slash before the path is appended to
        // the image host, so x_y.jpg loads from host + x/y.jpg; the default icon covers both
        // loading and errors.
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
        // The intent is built separately in each case; cases that only change views leave it null.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.frag_contacts_search_btn:
                intent = new Intent("android.intent.action.xiangyu_contact_search");
                intent.putExtra("EXTRA_FORWARD", true);
                if (mEMMessage != null) {
                    intent.putExtra("EXTRA_MESSAGE", mEMMessage);
                }
                if (mICollectionInfo != null) {
                    intent.putExtra("EXTRA_COLLECTION_INFO", mICollectionInfo);
                }
                // The tapped button's on-screen rectangle is passed to the search screen as source
                // bounds. Passing zero for both animations right after startActivity replaces the
                // default transition, so the search screen appears without the usual animation.
                Rect rect = new Rect();
                v.getGlobalVisibleRect(rect);
                intent.setSourceBounds(rect);
                startActivity(intent);
                getActivity().overridePendingTransition(0, 0);
                break;
            case R.id.frag_contacts_structure_layout:
                // Visible becomes gone; gone or invisible becomes visible.
                mExpendView.setVisibility(mExpendView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.frag_contacts_expend:
                // This case is the expanded panel's own click, registered in initViews.
                intent = new Intent("android.intent.action.xiangyu_structure");
                // The forward flag and payloads are added the same way in the search, group and
                // app-contacts cases. Keep all four in step when changing one.
                intent.putExtra("EXTRA_FORWARD", true);
                if (mEMMessage != null) {
                    intent.putExtra("EXTRA_MESSAGE", mEMMessage);
                }
                if (mICollectionInfo != null) {
                    intent.putExtra("EXTRA_COLLECTION_INFO", mICollectionInfo);
                }
                startActivity(intent);
                break;
            case R.id.frag_contacts_group:
                intent = new Intent("android.intent.action.xiangyu_my_groups");
                intent.putExtra("EXTRA_FORWARD", true);
                if (mEMMessage != null) {
                    intent.putExtra("EXTRA_MESSAGE", mEMMessage);
                }
                if (mICollectionInfo != null) {
                    intent.putExtra("EXTRA_COLLECTION_INFO", mICollectionInfo);
                }
                startActivity(intent);
                break;
            case R.id.frag_contacts_invitation:
                mStructureLayout.setPressed(true);
                break;
            case R.id.frag_contacts_app_contacts:
                intent = new Intent("android.intent.action.xiangyu_ss_friend");
                intent.putExtra("EXTRA_FORWARD", true);
                if (mEMMessage != null) {
                    intent.putExtra("EXTRA_MESSAGE", mEMMessage);
                }
                if (mICollectionInfo != null) {
                    intent.putExtra("EXTRA_COLLECTION_INFO", mICollectionInfo);
                }
                startActivity(intent);
                break;

        }
    }
}
