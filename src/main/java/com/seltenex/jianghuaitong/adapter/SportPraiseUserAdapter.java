/*
 * Lists the users who praised a step record. Each row shows the name, the praise time formatted by
 * TimeSwitcher, and an avatar. The avatar is loaded from the image host when a logo exists, or
 * else drawn as text from the last two characters of the name.
 */
package com.seltenex.jianghuaitong.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.found.bean.StepPraiseUser;
import com.seltenex.jianghuaitong.utils.TimeSwitcher;

import java.util.List;

public class SportPraiseUserAdapter extends BaseQuickAdapter<StepPraiseUser, BaseViewHolder> {
    public SportPraiseUserAdapter(int layoutResId,  List<StepPraiseUser> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StepPraiseUser item) {
        // The create time is passed through TimeSwitcher's formatter instead of being shown raw.
        helper.setText(R.id.item_sport_praise_user_name, item.getUser_Name())
                .setText(R.id.item_sport_praise_user_time,TimeSwitcher.getInstance().getTimeFormatText(item.getCreate_Time()));
        if (TextUtils.isEmpty(item.getUser_Logo())) {
            // A missing name is treated as empty text.
            String name = item.getUser_Name() == null ? "" : item.getUser_Name();
            AvatarImageView view = helper.getView(R.id.item_sport_praise_user_avatar);
            // Unlike the other sport adapters, this keeps the last two characters, so "abcde"
            // shows "de". Names of two characters or fewer are shown whole.
            view.setTextAndColor(name.length() > 2 ? name.substring(name.length() - 2) : name, Color.parseColor("#FF9913"));
        } else {
            // "_" becomes "/" in the logo path before it is appended to HOST_IMAGE_URL. The target
            // is the same AvatarImageView used for the text fallback.
            Glide.with(mContext)
                    .load(IParams.URL.HOST_IMAGE_URL + item.getUser_Logo().replaceAll("_", "/"))
                    .crossFade()
                    .into((AvatarImageView) helper.getView(R.id.item_sport_praise_user_avatar));
        }
    }
}
