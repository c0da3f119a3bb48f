/*
 * Binds ShortVideo records into full-page RecyclerView rows with a video player, avatar, title,
 * and like and comment counts. onBindViewHolder expands each stored path by replacing underscores
 * with slashes and putting the image host in front, then logs the resulting addresses. It passes
 * the video address to the row's IjkVideoView together with a single PlayerConfig that every row
 * shares. Binding never hides the avatar and attaches no click handling. The extra add icon in
 * each row is looked up but not touched during binding.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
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
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.found.bean.ShortVideo;
import com.seltenex.jianghuaitong.utils.LogUtil;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    public static final String TAG = VideoAdapter.class.getSimpleName();
    private Context mContext;
    private List<ShortVideo> mDataList;
    /**
     * Created once, so each bind only attaches this configuration instead of building a new one;
     * every row gets caching, a SurfaceView, looping, player-manager registration and the Android
     * MediaPlayer engine.
     */
    private final PlayerConfig playerConfig;

    public VideoAdapter(Context context, List<ShortVideo> dataList) {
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
    public VideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so RecyclerView adds the row itself and
        // the parent's layout params still apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_view_pager, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final VideoAdapter.ViewHolder holder, int position) {
        ShortVideo shortVideo = mDataList.get(position);
        // A stored path such as "img_a.png" becomes HOST_IMAGE_URL + "img/a.png"; short_image and
        // short_video must be non-null here or replace throws.
        String s = shortVideo.getShort_image();
        s = s.replace("_", "/");
        final String imageUrl = IParams.URL.HOST_IMAGE_URL + s;
        s = shortVideo.getShort_video();
        s = s.replace("_", "/");
        final String videoUrl = IParams.URL.HOST_IMAGE_URL + s;
        // Writes both full addresses through LogUtil under this class's tag on every bind.
        LogUtil.i(TAG,"videoUrl="+videoUrl+"\n"+"imageUrl="+imageUrl);
        // Setting the address, config and scale on each bind replaces whatever the recycled row
        // showed before.
        holder.videoView.setUrl(videoUrl);
        holder.videoView.setPlayerConfig(playerConfig);
        holder.videoView.setScreenScale(IjkVideoView.SCREEN_SCALE_MATCH_PARENT);

        // When user_logo is empty, a null user_name is treated as an empty name.
        if (TextUtils.isEmpty(shortVideo.getUser_logo())) {// 没提供头像
            // The avatar text is the last two characters of the name, or the whole name when it
            // has two or fewer, so "Alice" gives "ce". An empty name gives empty text rather than
            // hiding the avatar.
            String imageUserName = shortVideo.getUser_name() == null ? "" : shortVideo.getUser_name();
            holder.ivAvatar.setTextAndColor(imageUserName.length() > 2 ? imageUserName.substring(imageUserName.length() - 2) : imageUserName, ContextCompat.getColor(mContext, R.color.avatar_image_bg_color));
        } else {// 提供了头像
            String avatarUrl = shortVideo.getUser_logo();
            avatarUrl = avatarUrl.replace("_", "/");
            avatarUrl = IParams.URL.HOST_IMAGE_URL + avatarUrl;
            // Same underscore-to-slash conversion and host prefix as the video; Glide shows the
            // loading drawable meanwhile and the default avatar if loading fails.
            Glide.with(mContext).load(avatarUrl)
                    .placeholder(R.drawable.default_icon_load)
                    .error(R.drawable.ic_default_avatar)
                    .into(holder.ivAvatar);
            LogUtil.i(TAG,"avatarUrl="+avatarUrl);
        }

        holder.tvTitle.setText(shortVideo.getTitle());

        // Selected only when is_like is exactly "1"; null or any other value leaves the icon
        // unselected.
        holder.ivPraise.setSelected("1".equals(shortVideo.getIs_like()));
        // String.valueOf keeps the count from reaching the setText overload that takes a resource
        // id.
        holder.tvPraise.setText(String.valueOf(shortVideo.getVideo_like_count()));
        holder.tvComment.setText(String.valueOf(shortVideo.getVideo_comment_count()));
    }

    @Override
    public int getItemCount() {
        // The size comes straight from the caller's list, so changes to that list need an adapter
        // notification.
        return mDataList.size();
    }

    /**
     * Resolves each child view once when the row is inflated, so binding does no lookups.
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
        ImageView ivAdd;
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
            ivAdd = (ImageView) itemView.findViewById(R.id.iv_add);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
