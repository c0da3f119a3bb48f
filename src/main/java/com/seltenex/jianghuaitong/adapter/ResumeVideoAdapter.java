/*
 * Binds resume video items into rows built by BaseQuickAdapter. Each row gets a rounded thumbnail
 * from the image host and delete, play and set-as-resume-video areas. Clicks are registered with
 * addOnClickListener, so the owner handles them through the adapter's child-click listener. When
 * Is_close is "1", the set area is disabled and shows the resume_video text instead of the set
 * prompt.
 */
package com.seltenex.jianghuaitong.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.me.entity.ResumeVideo;
import com.seltenex.jianghuaitong.widgets.GlideRoundTransform;

import java.util.List;

public class ResumeVideoAdapter extends BaseQuickAdapter<ResumeVideo, BaseViewHolder> {

    public ResumeVideoAdapter(@Nullable List<ResumeVideo> data) {
        super(R.layout.item_resume_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResumeVideo item) {
        ImageView ivVideoThumbnail = helper.getView(R.id.iv_video_thumbnail);

        // Underscores become slashes before the path is appended to the host URL, the same way the
        // other adapters build image URLs.
        String imageUrl = IParams.URL.HOST_IMAGE_URL + item.getImage_url().replace("_", "/");
        Glide.with(mContext).load(imageUrl).transform(new GlideRoundTransform(mContext)).placeholder(R.drawable.default_icon_load).error(R.drawable.default_icon).into(ivVideoThumbnail);
        // The listener is removed explicitly because a recycled row may still carry the one
        // registered for an earlier item.
        if ("1".equals(item.getIs_close())) {
            helper.getView(R.id.fl_set_resume_video).setOnClickListener(null);
            helper.setText(R.id.tv_description, R.string.resume_video);
        } else {
            helper.addOnClickListener(R.id.fl_set_resume_video);
            helper.setText(R.id.tv_description, R.string.set_resume_video);
        }
        // The delete and video areas are registered on every bind, whatever Is_close holds.
        helper.addOnClickListener(R.id.fl_delete)
                .addOnClickListener(R.id.fl_video);
    }
}
