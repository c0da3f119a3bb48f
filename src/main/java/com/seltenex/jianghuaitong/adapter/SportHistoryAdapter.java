/*
 * Renders a user's step-ranking history rows. Each row shows the ranking and step count from the
 * item, a tip sentence built around the item's date, and an avatar that is either loaded from the
 * image host or drawn as text from the user's name when no logo path is present.
 */
package com.seltenex.jianghuaitong.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.found.bean.StepHistoryInfo;

import java.util.List;

public class SportHistoryAdapter extends BaseQuickAdapter<StepHistoryInfo, BaseViewHolder> {
    public SportHistoryAdapter(int layoutResId, @Nullable List<StepHistoryInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StepHistoryInfo item) {
        // Unlike the live ranking, the rank text here comes from item.getRanking(). The tip wraps
        // the date between two fixed phrases.
        helper.setText(R.id.item_step_history_rank, item.getRanking())
                .setText(R.id.item_step_history_steps, item.getStepCount())
                .setText(R.id.item_step_history_tip, "夺得"+item.getDate()+"排行榜冠军");
        // A logo path such as "p_q.jpg" loads HOST_IMAGE_URL + "p/q.jpg"; failures show the
        // default icon.
        if (!TextUtils.isEmpty(item.getUser_Logo())){
            Glide.with(mContext)
                    .load(IParams.URL.HOST_IMAGE_URL+item.getUser_Logo().replaceAll("_","/"))
                    .crossFade()
                    .error(R.drawable.default_icon)
                    .into((ImageView) helper.getView(R.id.item_step_history_avatar));
        }else {
            // The text avatar uses at most the first two characters, so "abcde" gives "ab"; a null
            // name gives empty text.
            String userName = item.getUser_Name() == null?"":item.getUser_Name();
            AvatarImageView view = helper.getView(R.id.item_step_history_avatar);
            view.setTextAndColor(userName.length()>2?userName.substring(0,2):userName,Color.parseColor("#FF9913"));
        }
    }
}
