/*
 * Shows one notice, fetched by the ID passed in the EXTRA_NOTICE_ID extra. init requests it
 * through FoundManager, and this class receives the result as the callback. Success fills in the
 * title, time, read and unread counts and content. When a picture string is present, it is split
 * on commas into a row of remote thumbnails, and tapping one opens ViewImgDialog at that index.
 * Failure shows the server's code and message.
 */
package com.seltenex.jianghuaitong.activity.message;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.dialog.ViewImgDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.module.message.entity.INoticeDetailEntity;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 * 公告的详细页面
 */
public class NoticeDetailAct extends BaseTitleAct implements FoundCallback<INoticeDetailEntity> {

    private TextView mTvTitle;
    private TextView mTvTime;
    private TextView mTvCount;
    private TextView mTvContent;
    private LinearLayout mPicContainer;

    private LayoutInflater mInflater;
    /**
     * One viewer, reused for every thumbnail tap.
     */
    private ViewImgDialog mViewImgDlg;
    private String mNoticeId;

    @Override
    protected int setLayout() {
        return R.layout.act_notice_detail;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.notice_detail);
    }

    @Override
    protected void init() {
        super.init();
        mTvTitle = (TextView) findViewById(R.id.act_notice_detail_title);
        mTvTime = (TextView) findViewById(R.id.act_notice_detail_time);
        mTvCount = (TextView) findViewById(R.id.act_notice_detail_count);
        mTvContent = (TextView) findViewById(R.id.act_notice_detail_content);
        mPicContainer = (LinearLayout) findViewById(R.id.act_notice_detail_pic_container);
        mInflater = LayoutInflater.from(this);
        mViewImgDlg = new ViewImgDialog(this);
        mNoticeId = getIntent().getStringExtra("EXTRA_NOTICE_ID");
        // Without an ID no request is made, and the views keep their layout defaults.
        if (!TextUtils.isEmpty(mNoticeId))
            FoundManager.getInstance().announcementDetail(mNoticeId, NoticeDetailAct.this);
    }

    @Override
    public void onResponseSuccess(INoticeDetailEntity iNoticeDetailEntity) {
        mTvTitle.setText("标题：" + iNoticeDetailEntity.getResult().getTitle());
        mTvTime.setText(iNoticeDetailEntity.getResult().getCreate_Time());
        // E.g. 3 read and 2 unread renders as "3人已读，2人未读".
        mTvCount.setText(iNoticeDetailEntity.getResult().getReadCount() + "人已读，" + iNoticeDetailEntity.getResult().getUnReadCount() + "人未读");
        mTvContent.setText("内容" + iNoticeDetailEntity.getResult().getContent());
        // Pictures are laid out only when the field is non-empty; otherwise the container is left
        // untouched.
        if (!TextUtils.isEmpty(iNoticeDetailEntity.getResult().getContent_Picture()))
            updatePicLayout(iNoticeDetailEntity.getResult().getContent_Picture());
    }

    @Override
    public void onResponseFailure(BaseEntity baseEntity) {
        ExtAlertDialog.showDialog(this, baseEntity.getCode() + "", baseEntity.getMessage());
    }

    /**
     * 根据图片数组刷新图片布局界面
     */
    private void updatePicLayout(String contentPicture) {
        // Picture keys are comma-separated; e.g. "a_b.jpg,c_d.jpg" gives two thumbnails.
        final String[] pics = contentPicture.split(",");
        mPicContainer.removeAllViews();
        if (pics == null || pics.length == 0) {
            mPicContainer.setVisibility(View.GONE);
        } else {
            mPicContainer.setVisibility(View.VISIBLE);
            View view;
            for (int i = 0; i < pics.length; i++) {
                view = mInflater.inflate(R.layout.notice_pic_detail_layout, null);
                ImageView iv = (ImageView) view.findViewById(R.id.item_notice_detail_pic);
                // Each key's underscores become slashes to form a path under HOST_IMAGE_URL; e.g.
                // "a_b.jpg" loads HOST_IMAGE_URL + "a/b.jpg".
                Glide.with(this).load(IParams.URL.HOST_IMAGE_URL + pics[i].replaceAll("_", "/")).error(R.drawable.default_icon).into(iv);
                // The index tag tells the click handler which position to open; the viewer gets
                // the whole unconverted key array.
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (Integer) v.getTag();
                        mViewImgDlg.showImg(pics, position);
                    }
                });
                mPicContainer.addView(view);
            }
        }
    }
}
