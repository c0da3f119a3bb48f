/*
 * BaseAdapter that lays out up to nine image paths for a post inside a NoScrollGridView parent. On
 * every bind it sets the parent's column count: one half-width image capped at 200dp tall when
 * there is a single path, otherwise three square cells sized from the grid's width, padding and
 * spacing. A play icon overlays every cell while the video flag is set, and updateAdapter swaps
 * both the paths and that flag. The context must be an Activity, because the screen density is
 * read through its window manager.
 */
package com.seltenex.jianghuaitong.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.utils.ImageLoader;
import com.seltenex.jianghuaitong.view.views.NoScrollGridView;


/**
 * 描述:动态图展示adapter
 */
public class GridAdapter extends BaseAdapter {


    private Context context;
    private String[] imgs;
    private LayoutInflater inflater;
    /**
     * Starts false and changes only through updateAdapter.
     */
    private boolean isVideo;
    private boolean isFastRecord;

    public GridAdapter(Context context, String[] imgs, boolean isFastRecord) {
        this.imgs = imgs;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.isFastRecord = isFastRecord;
    }

    public String[] getSource() {
        return imgs;
    }

    @Override
    public int getCount() {
        // The count is capped at nine, e.g. twelve paths show nine cells; getItem itself has no
        // cap.
        return imgs == null ? 0 : imgs.length < 9 ? imgs.length : 9;
    }

    @Override
    public Object getItem(int arg0) {
        return imgs[arg0];
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.videoplay = (ImageView) convertView.findViewById(R.id.item_grida_videoplay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 单张图时1列，多张图时3列
        NoScrollGridView gv = (NoScrollGridView) parent;
        // The parent cast means this adapter works only inside a NoScrollGridView, and the column
        // setup is reapplied each time a cell is bound.
        if (imgs.length == 1) {
            gv.setNumColumns(1);
            gv.setColumnWidth((int) (150 * getDM().density));
        } else {
            gv.setNumColumns(3);
            gv.setColumnWidth(GridView.AUTO_FIT);
        }
        int horizontalSpacing = 0;
        // getHorizontalSpacing exists only from API 16, so older devices compute the width with
        // zero spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            horizontalSpacing = gv.getHorizontalSpacing();
        }
        int numColums =gv.getNumColumns();
        // Example: width 1080, spacing 10, padding 20+20 and 3 columns give (1080 - 20 - 40) / 3 =
        // 340 px; a grid not yet laid out has width 0, so cells get width 0.
        int itemWith = (gv.getWidth() - (numColums - 1) * horizontalSpacing - gv.getPaddingLeft() - gv.getPaddingRight())/numColums;
        if (imgs.length == 1){
            // A single image uses half the grid width (1080 gives 540) with wrap-content height
            // instead of the per-column width.
            itemWith = gv.getWidth()/2;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(itemWith, FrameLayout.LayoutParams.WRAP_CONTENT);
            holder.image.setLayoutParams(lp);
            holder.image.setMaxHeight((int) (200 * getDM().density));
        }else {
            // Multi-image cells are square, using the computed column width for both sides.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(itemWith, itemWith);
            holder.image.setLayoutParams(lp);
        }

        if (isVideo) {
            holder.videoplay.setVisibility(View.VISIBLE);
        } else {
            holder.videoplay.setVisibility(View.GONE);
        }
        // The image is requested at 200dp square whatever the cell size, e.g. 600x600 px at
        // density 3.
        ImageLoader.getInstance().displayImage(holder.image, imgs[position],(int) (200 * getDM().density),(int) (200 * getDM().density));

        return convertView;

    }


    private class ViewHolder {
        public ImageView image;
        public ImageView videoplay;
    }


    /**
     * This overload always clears the video flag, so the play icon disappears after the refresh.
     */
    public void updateAdapter(String[] imgs) {
        this.imgs = imgs;
        isVideo = false;
        notifyDataSetChanged();
    }

    public void updateAdapter(String[] imgs, boolean isVideo) {
        this.imgs = imgs;
        this.isVideo = isVideo;
        notifyDataSetChanged();
    }

    public boolean isVideo() {
        return isVideo;
    }

    /**
     * Builds a fresh DisplayMetrics on each call from the activity's default display; getView
     * calls it several times per cell.
     */
    public DisplayMetrics getDM() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }
}
