/*
 * Shows one daily report, read-only. init reads the report id from the EXTRA_DAILY_ID extra and,
 * if the id is non-empty, requests it through FoundManager.reportDetail with this activity as the
 * callback. onResponseSuccess fills the avatar, name, title, time and four text fields from the
 * result, and passes a non-empty picture string to updatePicLayout, which builds one tappable
 * thumbnail per comma-separated name. On failure only the server code and message are shown.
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

/**
 * @desc 日报详情
 */
public class DailyReportDetailAct extends BaseTitleAct implements FoundCallback<ReportDetailEntity> {

    private String mReportId;//日报ID
    private AvatarImageView mAvatar;//头像
    private TextView mTvName;//姓名
    private TextView mTvTime;//写日报时间
    private TextView mTvCompleted;//今日完成内容
    private TextView mTvUnfinished;//未完成的
    private TextView mTvSupport;//需要支持
    private TextView mTvRemark;//备注
    private LinearLayout mPicContainer;//照片预览父容器
    private LayoutInflater mInflater;
    private ViewImgDialog showImgDlg;//图片预览

    @Override
    protected int setLayout() {
        return R.layout.act_daily_report_detail;
    }

    @Override
    protected void onChangedTitleBar(TextView tvLeft, TextView tvCenter, TextView tvRight) {
        super.onChangedTitleBar(tvLeft, tvCenter, tvRight);
        tvCenter.setText(R.string.day_report);
    }

    @Override
    protected void init() {
        super.init();
        mAvatar = (AvatarImageView) findViewById(R.id.act_daily_report_detail_avatar);
        mTvName = (TextView) findViewById(R.id.act_daily_report_detail_name);
        mTvTime = (TextView) findViewById(R.id.act_daily_report_detail_time);
        mTvCompleted = (TextView) findViewById(R.id.act_daily_report_detail_completed);
        mTvUnfinished = (TextView) findViewById(R.id.act_daily_report_detail_unfinished);
        mTvSupport = (TextView) findViewById(R.id.act_daily_report_detail_support);
        mTvRemark = (TextView) findViewById(R.id.act_daily_report_detail_remark);
        mPicContainer = (LinearLayout) findViewById(R.id.act_daily_report_detail_pic_container);
        mInflater = LayoutInflater.from(this);
        showImgDlg = new ViewImgDialog(this);
        // Without an id no request is sent, and the fields stay as the layout defines them.
        mReportId = getIntent().getStringExtra("EXTRA_DAILY_ID");
        if (!TextUtils.isEmpty(mReportId)) {
            FoundManager.getInstance().reportDetail(mReportId,this);
        }
    }

    /**
     * @desc 更新照片预览父容器
     */
    private void updatePicLayout(String picStr) {
        // Called only with a non-empty string; split drops trailing empty strings, e.g. "a,b,"
        // gives two names.
        final String[] pics = picStr.split(",");
        mPicContainer.removeAllViews();
        if (pics == null || pics.length == 0) {
            mPicContainer.setVisibility(View.GONE);
            return;
        }
        mPicContainer.setVisibility(View.VISIBLE);
        View view;
        ImageView iv;
        for (int i = 0; i < pics.length; i++) {
            view = mInflater.inflate(R.layout.notice_pic_detail_layout, null);
            iv = (ImageView) view.findViewById(R.id.item_notice_detail_pic);
            Glide.with(DailyReportDetailAct.this)
                    .load(IParams.URL.HOST_IMAGE_URL + pics[i].replaceAll("_", "/"))
                    .error(R.drawable.default_icon)
                    .into(iv);
            // The index tag and the full pics array let the viewer open at the tapped picture and
            // page through the rest.
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    showImgDlg.showImg(pics,position);
                }
            });
            mPicContainer.addView(view);
        }
    }

    @Override
    public void onResponseSuccess(ReportDetailEntity response) {
        // With no logo the avatar shows text on a fixed orange colour: the last two characters of
        // the name, e.g. "张三丰" gives "三丰", or the whole name if it has two characters or fewer.
        if (TextUtils.isEmpty(response.getResult().getUser_Logo())) {
            String nickName = response.getResult().getUser_Name();
            mAvatar.setTextAndColor(nickName.length() > 2 ? nickName.substring(nickName.length() - 2) : nickName, Color.parseColor("#FF9913"));
        } else {
            Glide.with(DailyReportDetailAct.this)
                    .load(IParams.URL.HOST_IMAGE_URL + response.getResult().getUser_Logo().replaceAll("_", "/"))
                    .placeholder(R.drawable.default_icon_load)
                    .error(R.drawable.default_icon)
                    .into(mAvatar);
        }
        mTvName.setText(response.getResult().getUser_Name());
        // The title becomes "我的日报" when the report's user name equals the logged-in user's name,
        // otherwise "<name>的日报"; this replaces the title set in onChangedTitleBar.
        mTvCenter.setText((response.getResult().getUser_Name().equals(IHttpPost.getInstance().getUser().getUser_Name()) ? "我" : response.getResult().getUser_Name()) + "的日报");
        mTvTime.setText(response.getResult().getCreate_Time());
        mTvCompleted.setText(response.getResult().getThis_Work());
        mTvUnfinished.setText(response.getResult().getNext_Work_Plan());
        mTvSupport.setText(response.getResult().getNeed_Support());
        mTvRemark.setText(response.getResult().getDaily_Note());
        // Pictures are optional; with none, updatePicLayout is not called.
        if (!TextUtils.isEmpty(response.getResult().getDaily_Picture())) {
            String dailyPic=response.getResult().getDaily_Picture();
            updatePicLayout(dailyPic);
        }
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        ExtAlertDialog.showDialog(this, "" + entity.getCode(), entity.getMessage());
    }
}
