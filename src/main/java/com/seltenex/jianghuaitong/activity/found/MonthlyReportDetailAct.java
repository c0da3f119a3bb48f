/*
 * Shows one monthly report fetched by the id passed in the "EXTRA_DAILY_ID" extra. init binds the
 * views and requests the detail only when that id is non-empty. onResponseSuccess fills the
 * avatar, title and text fields. When the report has pictures, it also builds one tappable image
 * view per picture name, which opens a viewer at that index.
 */
package com.seltenex.jianghuaitong.activity.found;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.dialog.ViewImgDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.found.bean.ReportDetailEntity;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class MonthlyReportDetailAct extends BaseTitleAct implements FoundCallback<ReportDetailEntity> {
    private LinearLayout mPicContainer;
    private LayoutInflater mInflater;

    private TextView mTvName;
    private TextView mTvTime;
    private TextView mTvCompleted;
    private TextView mTvUnfinished;
    private TextView mTvNextPlan;
    private TextView mTvSupport;
    private TextView mTvRemark;

    private ViewImgDialog showImgDlg;
    private String mReportId;
    private AvatarImageView mAvatar;

    @Override
    protected int setLayout() {
        return R.layout.act_monthly_report_detail;
    }

    @Override
    protected void onChangedTitleBar(TextView mTvLeft, TextView mTvCenter, TextView mTvRight) {
        super.onChangedTitleBar(mTvLeft, mTvCenter, mTvRight);
        mTvCenter.setText(R.string.month_report);
    }

    @Override
    protected void init() {
        super.init();
        mAvatar = (AvatarImageView) findViewById(R.id.act_monthly_report_detail_avatar);
        mTvName = (TextView) findViewById(R.id.act_monthly_report_detail_name);
        mTvTime = (TextView) findViewById(R.id.act_monthly_report_detail_time);
        mTvCompleted = (TextView) findViewById(R.id.act_monthly_report_detail_completed);
        mTvUnfinished = (TextView) findViewById(R.id.act_monthly_report_detail_unfinished);
        mTvNextPlan = (TextView) findViewById(R.id.act_monthly_report_detail_next_plan);
        mTvSupport = (TextView) findViewById(R.id.act_monthly_report_detail_support);
        mTvRemark = (TextView) findViewById(R.id.act_monthly_report_detail_remark);
        mPicContainer = (LinearLayout) findViewById(R.id.act_monthly_report_detail_pic_container);
        mInflater = LayoutInflater.from(this);
        showImgDlg = new ViewImgDialog(this);
        // With no id no request is made, and the screen keeps its empty layout.
        mReportId = getIntent().getStringExtra("EXTRA_DAILY_ID");
        if (!TextUtils.isEmpty(mReportId)) {
            FoundManager.getInstance().reportDetail(mReportId, this);
        }
    }

    private void updatePicLayout(String picPath) {
        // Picture names arrive as one comma-separated string, and each name's underscores become
        // slashes to form a path under HOST_IMAGE_URL; "a_b.jpg" loads HOST_IMAGE_URL + "a/b.jpg".
        final String[] pics = picPath.split(",");

        // Existing views are removed first, so a repeated response does not duplicate pictures.
        mPicContainer.removeAllViews();
        if (pics != null && pics.length != 0) {
            mPicContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < pics.length; i++) {
                View view = mInflater.inflate(R.layout.notice_pic_detail_layout, null);
                ImageView iv = (ImageView) view.findViewById(R.id.item_notice_detail_pic);
                Glide.with(this).load(IParams.URL.HOST_IMAGE_URL + pics[i].replaceAll("_", "/")).
                        error(R.drawable.default_icon).into(iv);

                // The index tag lets the viewer open at the tapped picture; the viewer is given
                // the raw names, not the built URLs.
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        showImgDlg.showImg(pics, position);
                    }
                });
                mPicContainer.addView(view);
            }
        } else {
            mPicContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponseSuccess(ReportDetailEntity response) {
        // The logo path is converted the same way as the pictures; without a logo the avatar shows
        // text instead.
        if (!TextUtils.isEmpty(response.getResult().getUser_Logo())) {
            Glide.with(this).load(IParams.URL.HOST_IMAGE_URL + response.getResult().getUser_Logo().replaceAll("_", "/")).
                    placeholder(R.drawable.default_icon_load).
                    error(R.drawable.default_icon)
                    .into(mAvatar);
        } else {
            String nickName = response.getResult().getUser_Name();
            // Uses at most the last two characters of the name, so "ABCD" becomes "CD" and "AB"
            // stays "AB".
            mAvatar.setTextAndColor(nickName.length() > 2 ? nickName.substring(nickName.length() - 2) : nickName,
                    Color.parseColor("#FF9913"));
        }

        mTvName.setText(response.getResult().getUser_Name());
        // The title compares the author's name with the logged-in user's name and uses a
        // first-person label when they match; mTvCenter is the title view inherited from
        // BaseTitleAct.
        mTvCenter.setText((response.getResult().getUser_Name().equals(IHttpPost.getInstance().getUser().getUser_Name()) ?
                "我" : response.getResult().getUser_Name()) + "的月报");

        mTvTime.setText(response.getResult().getCreate_Time());
        mTvCompleted.setText(response.getResult().getThis_Work());
        mTvUnfinished.setText(response.getResult().getThis_Work_Summary());
        mTvNextPlan.setText(response.getResult().getNext_Work_Plan());
        mTvSupport.setText(response.getResult().getNeed_Support());
        mTvRemark.setText(response.getResult().getDaily_Note());

        // The picture area is built only when the report has a non-empty picture string.
        if (!TextUtils.isEmpty(response.getResult().getDaily_Picture()))
            updatePicLayout(response.getResult().getDaily_Picture());
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        // This screen shows no progress dialog, so a failure only reports the code and message.
        ExtAlertDialog.showDialog(this, entity.getCode() + "", entity.getMessage());
    }

}
