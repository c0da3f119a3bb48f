/*
 * Shows one weekly report whose id arrives in the "EXTRA_DAILY_ID" intent extra. init asks
 * FoundManager.reportDetail for it, and onResponseSuccess fills the avatar, title, author, time
 * and the five text sections. It also builds a row of server images from a comma-separated picture
 * string. Tapping an image opens the viewer dialog at that image. When the extra is empty, no
 * request is made and the views keep their layout defaults.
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

public class WeeklyReportDetailAct extends BaseTitleAct implements FoundCallback<ReportDetailEntity> {

    private AvatarImageView mAvatar;//头像
    private TextView mTvName;//姓名
    private TextView mTvTime;//时间
    private TextView mTvCompleted;//完成情况
    private TextView mTvUnfinished;//未完成情况
    private TextView mTvNextPlan;//下周计划
    private TextView mTvSupport;//需要协调事项
    private TextView mTvRemark;//备注
    private LinearLayout mPicContainer;
    private ViewImgDialog showImgDlg;
    private LayoutInflater mInflater;

    private String mReportId;//日报Id
    @Override
    protected int setLayout() {
        return R.layout.act_weekly_report_detail;
    }
    @Override
    protected void onChangedTitleBar(TextView tvLeft, TextView tvCenter, TextView tvRigth) {

        super.onChangedTitleBar(tvLeft, tvCenter, tvRigth);
        tvCenter.setText(R.string.week_report);
    }
    @Override
    protected void init() {

        super.init();
        mAvatar = (AvatarImageView) findViewById(R.id.act_weekly_report_detail_avatar);
        mTvName = (TextView) findViewById(R.id.act_weekly_report_detail_name);
        mTvTime = (TextView) findViewById(R.id.act_weekly_report_detail_time);
        mTvCompleted = (TextView) findViewById(R.id.act_weekly_report_detail_completed);
        mTvUnfinished = (TextView) findViewById(R.id.act_weekly_report_detail_unfinished);
        mTvNextPlan = (TextView) findViewById(R.id.act_weekly_report_detail_next_plan);
        mTvSupport = (TextView) findViewById(R.id.act_weekly_report_detail_support);
        mTvRemark= (TextView) findViewById(R.id.act_weekly_report_detail_remark);
        mPicContainer = (LinearLayout) findViewById(R.id.act_weekly_report_detail_pic_container);

        mInflater =LayoutInflater.from(this);
        showImgDlg = new ViewImgDialog(this);
        // The request is sent only when an id was supplied.
        mReportId =getIntent().getStringExtra("EXTRA_DAILY_ID");
        if (!TextUtils.isEmpty(mReportId)){
            FoundManager.getInstance().reportDetail(mReportId,this);
        }
    }
    //把日报的图片更新到布局上
    private void updatePicLayout(String dailyPictures) {
        // Each comma-separated entry has its underscores turned into slashes and is appended to
        // HOST_IMAGE_URL. For example, "a_b.jpg" loads HOST_IMAGE_URL + "a/b.jpg".
        final String[] pics = dailyPictures.split(",");
        mPicContainer.removeAllViews();
        if (pics == null || pics.length == 0) {
            mPicContainer.setVisibility(View.GONE);
            return;
        }
        mPicContainer.setVisibility(View.VISIBLE);
        for (int i = 0; i < pics.length; i++) {
            View view = mInflater.inflate(R.layout.notice_pic_detail_layout, null);
            ImageView iv = (ImageView) view.findViewById(R.id.item_notice_detail_pic);
            Glide.with(this).load(IParams.URL.HOST_IMAGE_URL
                    + pics[i].replaceAll("_", "/"))
                    .error(R.drawable.default_icon)
                    .into(iv);
            // The tag holds the image's index. The viewer receives the raw, unconverted names and
            // starts at that index.
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    showImgDlg.showImg(pics, position);
                }
            });
            mPicContainer.addView(view);
        }
    }

    @Override
    public void onResponseSuccess(ReportDetailEntity response) {

        // Uses the logo image when one is present. Otherwise the avatar shows the last two
        // characters of the user name on a fixed colour: "ABC" becomes "BC", while a name of two
        // characters or fewer is shown whole.
        if (!TextUtils.isEmpty(response.getResult().getUser_Logo())){
            Glide.with(this).load(IParams.URL.HOST_IMAGE_URL + response.getResult().getUser_Logo().replaceAll("_", "/"))
                    .placeholder(R.drawable.default_icon_load)
                    .error(R.drawable.default_icon)
                    .into(mAvatar);
        }else {
            String userName =response.getResult().getUser_Name();
            mAvatar.setTextAndColor(userName.length() > 2 ?
                    userName.substring(userName.length() - 2) :
                    userName, Color.parseColor("#FF9913"));
        }
        mTvName.setText(response.getResult().getUser_Name());
        // The title reads "我的周报" when the author's name equals the signed-in user's name, and
        // otherwise the author's name plus "的周报". The match is made by name, not by id.
        mTvCenter.setText((response.getResult().getUser_Name().equals(IHttpPost.getInstance().getUser().getUser_Name())
                ? "我": response.getResult().getUser_Name())+"的周报");
        mTvTime.setText(response.getResult().getCreate_Time());
        mTvCompleted.setText(response.getResult().getThis_Work());
        mTvUnfinished.setText(response.getResult().getThis_Work_Summary());
        mTvNextPlan.setText(response.getResult().getNext_Work_Plan());
        mTvSupport.setText(response.getResult().getNeed_Support());
        mTvRemark.setText(response.getResult().getDaily_Note());
        // The image row is built only when the report has a picture string; otherwise the
        // container is left as laid out.
        if (!TextUtils.isEmpty(response.getResult().getDaily_Picture())){
            updatePicLayout(response.getResult().getDaily_Picture());
        }
    }
    @Override
    public void onResponseFailure(BaseEntity response) {
        ExtAlertDialog.showDialog(this, response.getCode() + "", response.getMessage());
    }
}
