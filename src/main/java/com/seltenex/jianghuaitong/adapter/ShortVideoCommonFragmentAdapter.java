/*
 * Binds each ShortVideo into one grid cell. It loads the cover thumbnail from the image host
 * through Glide and shows the viewer's like state and the like count. BaseQuickAdapter calls
 * convert once per bound row, and recycled rows are fully overwritten on each call.
 */
package com.seltenex.jianghuaitong.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.found.bean.ShortVideo;

import java.util.List;

public class ShortVideoCommonFragmentAdapter extends BaseQuickAdapter<ShortVideo, BaseViewHolder> {
    public ShortVideoCommonFragmentAdapter(@Nullable List<ShortVideo> data) {
        super(R.layout.item_short_video_common_fragment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShortVideo item) {
        // The cover path arrives with "_" in place of "/" and is appended to HOST_IMAGE_URL, so
        // "a_b.jpg" loads HOST_IMAGE_URL + "a/b.jpg". The placeholder shows while loading and the
        // error drawable shows on failure.
        ImageView imageview=helper.getView(R.id.iv_video_thumbnail);
        String cover=IParams.URL.HOST_IMAGE_URL+item.getShort_image().replace("_","/");
        Glide.with(mContext)
                .load(cover)
                .placeholder(R.drawable.default_icon_load)
                .error(R.drawable.default_icon)
                .into(imageview);
        ImageView ivPraise=helper.getView(R.id.iv_praise);
        // Only the exact string "1" marks the video as liked; null or any other value leaves the
        // icon unselected.
        ivPraise.setSelected("1".equals(item.getIs_like()));
        helper.setText(R.id.tv_praise, String.valueOf(item.getVideo_like_count()));
    }


}
