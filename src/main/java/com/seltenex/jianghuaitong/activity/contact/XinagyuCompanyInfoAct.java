/*
 * Shows one company's details, received as a Parcelable extra, and lets the user ask to join that
 * company from the title bar's right button. init builds eleven label/value rows from fieldName
 * and stores each row's value view in the row's tag. inflateCompanyInfo then fills those values by
 * row position, so the order of fieldName must match the order of the switch cases. The logo is
 * loaded with Glide from the image host plus the logo path, with underscores turned into slashes.
 * The join request goes through ContactManager while an UpdateDialog shows progress, and it ends
 * with either a sent message or an error alert.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.dialog.UpdateDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.contact.entity.CompanyDetailInfo;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 * Function: 企业信息详情
 */

public class XinagyuCompanyInfoAct extends BaseTitleAct{

    /**
     * Row labels in display order; index i here must match case i in inflateCompanyInfo, so index
     * 2 is the address label and case 2 writes getCompany_Address.
     */
    String[] fieldName = {"公司邮箱","公司电话","公司详细地址","公司法人","公司类型","注册资本","公司成立时间","公司营业期限起始时间","公司营业期限结束时间","公司注册时间","公司介绍"};

    private ImageView mIvCompanyLogo;
    private TextView mTvName;
    private ViewGroup mContainer;
    /**
     * Progress dialog reused for every join request; the click shows it and the callbacks update
     * or dismiss it.
     */
    private UpdateDialog mUpdateDlg;

    /**
     * Company read from EXTRA_COMPANY_INTO, the key the search screen writes; the join request
     * takes its company code from this object.
     */
    private CompanyDetailInfo mCompanyInfo;

    @Override
    protected int setLayout() {
        return R.layout.activity_xiangyu_company_info;
    }

    @Override
    protected void onChangedTitleBar(TextView tvLeft, TextView tvCenter, TextView tvRight, TextView right_account_tv) {
        super.onChangedTitleBar(tvLeft, tvCenter, tvRight, right_account_tv);
        // Turns the right title view into the join-company button that onTitleBarClickRight
        // handles.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.request_join_company);
    }

    @Override
    protected void init() {
        super.init();
        mIvCompanyLogo = (ImageView) findViewById(R.id.iv_act_commit_company_logo);
        mTvName = (TextView) findViewById(R.id.tv_act_commit_company_name);
        mContainer = (ViewGroup) findViewById(R.id.company_info_container);

        mUpdateDlg =new UpdateDialog(this);
        initData();
    }

    @Override
    protected void onChangedTitleBar(TextView tvLeft, TextView tvCenter, TextView tvRight) {
        super.onChangedTitleBar(tvLeft, tvCenter, tvRight);
        mTvCenter.setText(getResources().getString(R.string.company_info));
    }

    private void initData() {
        mCompanyInfo = getIntent().getParcelableExtra("EXTRA_COMPANY_INTO");
        // Builds exactly eleven rows, one per fieldName entry, so the loop bound and the array
        // length must change together.
        for (int i = 0; i < 11; i++) {
            View v = LayoutInflater.from(this).inflate(R.layout.item_company_detail_info, null);
            TextView item_tv = (TextView) v.findViewById(R.id.tv_item_company_name);
            TextView item_et = (TextView) v.findViewById(R.id.et_item_company_name);
            item_tv.setText(fieldName[i]);
            // Tagging each row with its value view lets inflateCompanyInfo reach that view later
            // without another findViewById.
            v.setTag(item_et);
            mContainer.addView(v);
        }
        // Filling runs only after all rows exist, because it walks mContainer's children by
        // position.
        inflateCompanyInfo(mCompanyInfo);
    }

    private void inflateCompanyInfo(CompanyDetailInfo info) {
        // With a null company the rows keep only their labels, and the logo and name stay as the
        // layout set them.
        if (info != null) {
            // Underscores in the logo path become slashes before it is appended to the image host,
            // so a_b_c.png is requested as HOST_IMAGE_URL plus a/b/c.png; if the load fails, the
            // default icon is shown instead.
            Glide.with(this).load(IParams.URL.HOST_IMAGE_URL + info.getCompany_Logo().replaceAll("_", "/")).error(R.drawable.default_icon_load).into(mIvCompanyLogo);
            mTvName.setText(info.getCompany_Name());
            // Walks every child of mContainer; a child at index 11 or higher falls into the
            // default case and is left untouched.
            for (int i = 0; i < mContainer.getChildCount(); i++) {
                switch (i) {
                    case 0:
                        ((TextView) mContainer.getChildAt(i).getTag()).setText(info.getCompany_Email());
                        break;
                    case 1:
                        ((TextView) mContainer.getChildAt(i).getTag()).setText(info.getCompany_Mobile());
                        break;
                    case 2:
                        ((TextView) mContainer.getChildAt(i).getTag()).setText(info.getCompany_Address());
                        break;
                    case 3:
                        ((TextView) mContainer.getChildAt(i).getTag()).setText(info.getCompany_Representative());
                        break;
                    case 4:
                        ((TextView) mContainer.getChildAt(i).getTag()).setText(info.getCompany_Type());
                        break;
                    case 5:
                        ((TextView) mContainer.getChildAt(i).getTag()).setText(info.getCompany_Reggist_Money());
                        break;
                    case 6:
                        ((TextView) mContainer.getChildAt(i).getTag()).setText(info.getCompany_Setup_Time());
                        break;
                    case 7:
                        ((TextView) mContainer.getChildAt(i).getTag()).setText(info.getCompany_Start_Time());
                        break;
                    case 8:
                        ((TextView) mContainer.getChildAt(i).getTag()).setText(info.getCompany_End_Time());
                        break;
                    case 9:
                        ((TextView) mContainer.getChildAt(i).getTag()).setText(info.getCompany_Regist_Time());
                        break;
                    case 10:
                        ((TextView) mContainer.getChildAt(i).getTag()).setText(info.getNote());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        // The dialog opens before the request is sent, so progress shows while the request is in
        // flight.
        mUpdateDlg.showDialog("发送申请...");
        String postId = IHttpPost.getInstance().getUserID();
        String text = mCompanyInfo.getCompany_Code();
        // The user id goes in as both the first and the fourth argument and the third is null; the
        // company code identifies which company to join.
        ContactManager.getInstance().JoinCompany(postId, text, null, postId, new ContactCallback<BaseEntity>() {

            @Override
            public void onResponseSuccess(BaseEntity val) {
                // On success the open dialog switches to the sent message instead of being
                // dismissed.
                mUpdateDlg.updateDialog("申请已发送", true);
            }

            @Override
            public void onResponseFailure(BaseEntity bs) {
                // On failure the progress dialog is closed first, then the server's code and
                // message are shown in an alert.
                mUpdateDlg.dissmissDialog();
                ExtAlertDialog.showDialog(XinagyuCompanyInfoAct.this, bs.getCode() + "", bs.getMessage());
            }
        });
    }
}
