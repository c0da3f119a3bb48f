/*
 * Binds each group user into item_group_member rows through BaseQuickAdapter: a checkbox mirroring
 * isSelect, the name, and an avatar that is either a loaded logo or a two-character text badge.
 * The current user's row hides its checkbox and registers no child click. Every other row
 * registers the checkbox as a child view, so taps on it go to the adapter's item-child click
 * listener.
 */
package com.seltenex.jianghuaitong.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.contact.entity.UserDetailInfo;

import java.util.List;

/**
 * desc : 全部群用户adapter
 */
public class GroupMemberAdapter extends BaseQuickAdapter<UserDetailInfo, BaseViewHolder> {
    public GroupMemberAdapter(@Nullable List<UserDetailInfo> data) {
        super(R.layout.item_group_member, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserDetailInfo item) {
        CheckBox cbUser = helper.getView(R.id.item_user_cb);
        AvatarImageView aivAvatar = helper.getView(R.id.item_user_avatar);
        cbUser.setChecked(item.isSelect());
        helper.setText(R.id.item_user_name, item.getUser_Name());
        if (!TextUtils.isEmpty(item.getUser_Logo())) {
            // The logo path has its underscores turned into slashes and is appended to the image
            // host; failures show error_image.
            String url = IParams.URL.HOST_IMAGE_URL + item.getUser_Logo().replaceAll("_", "/");
            Glide.with(mContext)
                    .load(url)
                    .placeholder(R.drawable.default_icon_load)
                    .error(R.drawable.error_image)
                    .into(aivAvatar);
        } else {
            String imageUserName = item.getUser_Name();
            // Names longer than two characters are cut to their last two, e.g. "Alexander" shows
            // "er", on a fixed orange.
            aivAvatar.setTextAndColor(imageUserName.length() > 2 ? imageUserName.substring(imageUserName.length() - 2) : imageUserName, Color.parseColor("#FF9913"));
        }

        // The row whose user id matches the logged-in id is not selectable. INVISIBLE keeps the
        // checkbox's space so the row stays aligned with the others.
        if (IHttpPost.getInstance().getUserID().equals(item.getUser_Id())) {
            cbUser.setVisibility(View.INVISIBLE);
        } else {
            cbUser.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.item_user_cb);
        }

    }
}
