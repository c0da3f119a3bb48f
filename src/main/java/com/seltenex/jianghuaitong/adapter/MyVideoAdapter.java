/*
 * Binds the user's short videos into rounded thumbnail cells of the item_my_video layout. The
 * delete and video areas of each cell are registered as child click targets.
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
import com.seltenex.jianghuaitong.widgets.GlideRoundTransform;

import java.util.List;

public class MyVideoAdapter extends BaseQuickAdapter<ShortVideo,BaseViewHolder> {
    public MyVideoAdapter(@Nullable List<ShortVideo> data) {
        super(R.layout.item_my_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShortVideo item) {

        ImageView ivVideoThumbnail = helper.getView(R.id.iv_video_thumbnail);

        // Underscores in the stored image name become slashes before the name is appended to the
        // image host. For example, "v_1.jpg" becomes HOST_IMAGE_URL + "v/1.jpg".
        String imageUrl = IParams.URL.HOST_IMAGE_URL + item.getShort_image().replace("_","/");
        Glide.with(mContext).
                load(imageUrl).
                transform(new GlideRoundTransform(mContext)).
                placeholder(R.drawable.default_icon_load).
                error(R.drawable.default_icon).
                into(ivVideoThumbnail);

        // Clicks on fl_delete and fl_video go to the adapter's item-child click listener, which
        // tells them apart by view id.
        helper.addOnClickListener(R.id.fl_delete).addOnClickListener(R.id.fl_video);
    }
}
