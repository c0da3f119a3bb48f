/*
 * Binds the comments on a short video into item_comment_short_video rows through BaseQuickAdapter,
 * which calls convert with a recycled holder for each visible item. A row shows the commenter's
 * avatar and name, an optional reply line naming the parent commenter, the comment text and a
 * formatted time. Taps on the comment text reach the adapter's child-click listener.
 */
package com.seltenex.jianghuaitong.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.found.bean.Comment;
import com.seltenex.jianghuaitong.utils.EaseSmileUtils;
import com.seltenex.jianghuaitong.utils.TimeSwitcher;
import com.seltenex.jianghuaitong.widgets.GlideRoundTransform;

import java.util.List;

public class CommentShortVideoAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    public CommentShortVideoAdapter(@Nullable List<Comment> data) {
        super(R.layout.item_comment_short_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        AvatarImageView ivAvater = helper.getView(R.id.iv_avatar);
        // Each underscore in the logo becomes a slash before the logo is appended to the image
        // host. user_logo must not be null.
        Glide.with(mContext).load(IParams.URL.HOST_IMAGE_URL + item.getUser_logo().replace("_", "/"))
                .transform(new GlideRoundTransform(mContext))
                .placeholder(R.drawable.default_icon_load)
                .error(R.drawable.ic_default_avatar)
                .into(ivAvater);
        helper.setText(R.id.tv_user_name, item.getUser_name());

        // 处理评论关系
        TextView tvCommentContentPre = helper.getView(R.id.tv_comment_content_pre);
        TextView tvCommentContent = helper.getView(R.id.tv_comment_content);
        if (!TextUtils.isEmpty(item.getParent_user_Name())) {
            // Visibility is set in both branches because rows are recycled: a row that showed a
            // reply line must hide it for a top-level comment.
            tvCommentContentPre.setVisibility(View.VISIBLE);
            // 处理关系描述
            String relationDes = String.format(mContext.getString(R.string.forum_someone_reply_to_someone), item.getParent_user_Name());
            // Colours only the parent name inside the formatted text. If the text were Reply to
            // Li:, then start is 9 and end is 11, and indexOf matches the name's first occurrence.
            int start = relationDes.indexOf(item.getParent_user_Name());
            int end = start + item.getParent_user_Name().length();
            SpannableString spannableString = new SpannableString(relationDes);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#70bafe")), start, end, 0);
            tvCommentContentPre.setText(spannableString);
        } else {
            tvCommentContentPre.setVisibility(View.GONE);
        }

        Spannable commentContentSpan = EaseSmileUtils.getSmiledText(mContext, item.getComment_content());
        // BufferType.SPANNABLE makes the TextView keep the text as a Spannable, so the spans from
        // getSmiledText stay on it.
        tvCommentContent.setText(commentContentSpan, TextView.BufferType.SPANNABLE);

        helper.setText(R.id.tv_comment_time, TimeSwitcher.getInstance().getTimeFormatText(item.getCreate_time()));

        // Registers the content view's id so BaseQuickAdapter reports taps on it to its
        // child-click listener with the row position.
        helper.addOnClickListener(R.id.tv_comment_content);
    }
}
