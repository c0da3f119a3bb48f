/*
 * Plays one repeating short video per RecyclerView row using the platform VideoView. Each bind
 * builds the address from VIDEO_BASE_URL and the short_video path with underscores turned into
 * slashes. It sets that address on the row's VideoView and starts playback at once. The completion
 * listener starts the clip again so it repeats.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.bean.VideoListBean;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ItemViewHolder> {

    Context context;
    List<VideoListBean.ResultBean> videoListBeanList;

    public VideoListAdapter(Context context, List<VideoListBean.ResultBean> videoListBeanList) {
        this.context = context;
        this.videoListBeanList = videoListBeanList;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 实例化viewholder
        View v = LayoutInflater.from(context).inflate(
                R.layout.item_small_video, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        // replaceAll takes a regular expression, but "_" has no special meaning there, so
        // "a_b.mp4" becomes VIDEO_BASE_URL + "a/b.mp4".
        String realPath = IParams.URL.VIDEO_BASE_URL+videoListBeanList.get(position).getShort_video().replaceAll("_","/");
        final Uri uri = Uri.parse(realPath);

        holder.video.setVideoURI(uri);
        holder.video.start();
        // When playback ends, the finished MediaPlayer is restarted with looping turned on, and
        // the VideoView is given the same URI and started again.
        holder.video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                mediaPlayer.setLooping(true);
                holder.video.setVideoURI(uri);
                holder.video.start();
            }
        });

    }

    @Override
    public int getItemCount() {
        // The size comes directly from the caller's list.
        return videoListBeanList.size();
    }

    // ViewHolder
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private final VideoView video;

        public ItemViewHolder(View itemView) {
            super(itemView);
            video = (VideoView) itemView.findViewById(R.id.video);

        }

    }
}
