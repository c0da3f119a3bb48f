/*
 * Renders one row of a step-count ranking. Each row has a rank, the user's name, the step and
 * praise counts, an avatar, and a praise icon whose taps go to the host through BaseQuickAdapter's
 * child-click mechanism. Avatars come from the image host when a logo path exists; otherwise a
 * text avatar is drawn from the name.
 */
package com.seltenex.jianghuaitong.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.found.bean.StepGaugeUser;

import java.util.List;

public class SportAdapter extends BaseQuickAdapter<StepGaugeUser, BaseViewHolder> {
    public SportAdapter(int layoutResId, List<StepGaugeUser> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StepGaugeUser item) {
        // The rank text is the holder's layout position, not a field of the item, so a row at
        // layout position 3 shows "3".
        helper.setText(R.id.item_sport_rank, helper.getLayoutPosition()+"")
                .setText(R.id.item_sport_name, item.getUser_Name())
                .setText(R.id.item_sport_step_count, item.getStepCount())
                .setText(R.id.item_sport_praise_count, item.getPraiseCount());

        // A logo path such as "x_y.png" becomes HOST_IMAGE_URL + "x/y.png", and replaceAll swaps
        // every "_".
        if (!TextUtils.isEmpty(item.getUser_Logo())){
            Glide.with(mContext)
                    .load(IParams.URL.HOST_IMAGE_URL+item.getUser_Logo().replaceAll("_","/"))
                    .crossFade()
                    .error(R.drawable.default_icon)
                    .into((ImageView) helper.getView(R.id.item_sport_avatar));
        }else {
            // A null name becomes empty text, and names longer than two characters are cut to
            // their first two, so "abcde" shows "ab".
            String userName = item.getUser_Name() == null?"":item.getUser_Name();
            AvatarImageView view = helper.getView(R.id.item_sport_avatar);
            view.setTextAndColor(userName.length()>2?userName.substring(0,2):userName, Color.parseColor("#FF9913"));
        }
        // "0" shows the not-praised drawable and "1" the praised one; any other value leaves the
        // image the recycled view already had.
        if ("0".equals(item.getIsPraise())){
            helper.setImageResource(R.id.item_sport_praise,R.drawable.yundongnozan);
        }else if ("1".equals(item.getIsPraise())){
            helper.setImageResource(R.id.item_sport_praise, R.drawable.yundongzan);
        }
        // This registers the praise icon so the host's item-child click listener receives its
        // taps.
        helper.addOnClickListener(R.id.item_sport_praise);
    }
}
