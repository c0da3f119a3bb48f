/*
 * Binds a list of ShortVideo records into RecyclerView rows that each hold a video player, an
 * avatar, a title and like and comment counts. onBindViewHolder turns the stored image, video and
 * logo paths into full addresses by swapping underscores for slashes and putting the image host in
 * front. It then gives the video address to the row's IjkVideoView along with one PlayerConfig
 * that every row shares. Tapping an avatar goes through avatarOperate, which looks the item up
 * again by position and opens the user detail screen for a result. The adapter keeps a reference
 * to the caller's list rather than its own copy.
 */
package com.seltenex.jianghuaitong.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.IntentAction;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.found.bean.ShortVideo;

import java.util.List;

/**
 * 个人小视频adapter
 */
public class UserShortVideoListAdapter extends RecyclerView.Adapter<UserShortVideoListAdapter.ViewHolder> {
    private Context mContext;
    private List<ShortVideo> mDataList;
    /**
     * Built once in the constructor and set on every bound row, so all rows play with caching, a
     * SurfaceView, looping, registration with the player manager and the Android MediaPlayer
     * engine.
     */
    private final PlayerConfig playerConfig;

    public UserShortVideoListAdapter(Context context, List<ShortVideo> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
        playerConfig = new PlayerConfig.Builder()
                .enableCache()
                .usingSurfaceView()
                .setLooping()
                .addToPlayerManager()
                .usingAndroidMediaPlayer()
                .build();
    }

    @Override
    public UserShortVideoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets RecyclerView add the row itself
        // while the layout params still come from the parent.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_user_short_video_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final UserShortVideoListAdapter.ViewHolder holder, final int position) {
        // Paths are stored with underscores where slashes belong, so a short_image of
        // "clip_cover_a.jpg" becomes HOST_IMAGE_URL + "clip/cover/a.jpg"; getShort_image and
        // getShort_video must be non-null here or replace throws.
        ShortVideo shortVideo = mDataList.get(position);
        String s = shortVideo.getShort_image();
        s = s.replace("_", "/");
        final String imageUrl = IParams.URL.HOST_IMAGE_URL + s;
        s = shortVideo.getShort_video();
        s = s.replace("_", "/");
        // The video address uses the same host prefix as the cover and the avatar.
        final String videoUrl = IParams.URL.HOST_IMAGE_URL + s;
        holder.videoView.setUrl(videoUrl);
        // Rows are recycled, so the address, config and scale are set again on every bind and a
        // reused row does not keep the previous item's video.
        holder.videoView.setPlayerConfig(playerConfig);
        holder.videoView.setScreenScale(IjkVideoView.SCREEN_SCALE_MATCH_PARENT);

        // 复用的item可能之前隐藏了头像
        holder.ivAvatar.setVisibility(View.VISIBLE);
        // With no logo the avatar shows text instead: the last two characters of user_name on the
        // avatar background colour, so "Alice" gives "ce" and "Li" stays "Li". With no name
        // either, the avatar is hidden.
        if (TextUtils.isEmpty(shortVideo.getUser_logo())) {// 没提供头像
            String imageUserName = shortVideo.getUser_name();
            if (TextUtils.isEmpty(imageUserName)) {// 没提供名字
                holder.ivAvatar.setVisibility(View.GONE);
            } else {
                holder.ivAvatar.setTextAndColor(imageUserName.length() > 2 ? imageUserName.substring(imageUserName.length() - 2)
                        : imageUserName, ContextCompat.getColor(mContext, R.color.avatar_image_bg_color));
            }
        } else {// 提供了头像
            // The logo path gets the same underscore-to-slash conversion and host prefix; Glide
            // shows the loading drawable meanwhile and the default avatar if the load fails.
            String avatarUrl = shortVideo.getUser_logo();
            avatarUrl = avatarUrl.replace("_", "/");
            avatarUrl = IParams.URL.HOST_IMAGE_URL + avatarUrl;
            Glide.with(mContext).load(avatarUrl)
                    .placeholder(R.drawable.default_icon_load)
                    .error(R.drawable.ic_default_avatar)
                    .into(holder.ivAvatar);
        }

        // The listener keeps the position passed to this bind, and avatarOperate reads the list at
        // that index when the tap happens.
        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                avatarOperate(position);
            }
        });

        holder.tvTitle.setText(shortVideo.getTitle());

        // The praise icon is selected only when is_like is exactly the string "1"; any other
        // value, null included, leaves it unselected.
        holder.ivPraise.setSelected("1".equals(shortVideo.getIs_like()));
        // String.valueOf turns the count into text, so it never reaches the setText overload that
        // takes a resource id.
        holder.tvPraise.setText(String.valueOf(shortVideo.getVideo_like_count()));
        holder.tvComment.setText(String.valueOf(shortVideo.getVideo_comment_count()));
        // 隐藏播放按钮
        holder.ivPlayButton.animate().alpha(0).start();
    }

    /**
     * 跳转到个人详情页
     *
     * @param position
     */
    private void avatarOperate(int position) {
        // mContext is cast to Activity, so this adapter must be built with an Activity. The caller
        // can pick out the result by USER_SHORT_VIDEO_DETAIL in onActivityResult.
        ShortVideo shortVideo = mDataList.get(position);
        ((Activity) mContext).startActivityForResult(new Intent("com.seltenex.jianghuaitong.user_short_video_detail").putExtra("EXTRA_USER_ID", shortVideo.getUser_id()), IntentAction.CODE.USER_SHORT_VIDEO_DETAIL);
    }

    @Override
    public int getItemCount() {
        // The size comes straight from the caller's list, so the caller must notify the adapter
        // after changing that list.
        return mDataList.size();
    }

    /**
     * Finds each child view by id once when the row is inflated, so binding does no lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        IjkVideoView videoView;
        ImageView ivPlayButton;
        ImageView ivThumbnailImage;
        RelativeLayout rootView;
        AvatarImageView ivAvatar;
        ImageView ivPraise;
        TextView tvPraise;
        ImageView ivComment;
        TextView tvComment;
        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            videoView = (IjkVideoView) itemView.findViewById(R.id.video_view);
            ivPlayButton = (ImageView) itemView.findViewById(R.id.img_play);
            ivThumbnailImage = (ImageView) itemView.findViewById(R.id.iv_thumbnail_image);
            rootView = (RelativeLayout) itemView.findViewById(R.id.root_view);
            ivAvatar = (AvatarImageView) itemView.findViewById(R.id.iv_avatar);
            ivPraise = (ImageView) itemView.findViewById(R.id.iv_praise);
            tvPraise = (TextView) itemView.findViewById(R.id.tv_praise);
            ivComment = (ImageView) itemView.findViewById(R.id.iv_comment);
            tvComment = (TextView) itemView.findViewById(R.id.tv_comment);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
