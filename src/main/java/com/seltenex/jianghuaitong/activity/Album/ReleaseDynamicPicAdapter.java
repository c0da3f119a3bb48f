/*
 * Draws the grid of chosen pictures for a post and reports taps by position. Both the cell count
 * and each cell's content are read live from the static Bimp.tempSelectBitmap. Any screen that
 * changes that list must call notifyDataSetChanged for the grid to follow. A position equal to the
 * list size falls past the list, so getItem returns null there and that cell is drawn as the add
 * cell.
 */
package com.seltenex.jianghuaitong.activity.Album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.bean.ImageItem;
import com.seltenex.jianghuaitong.utils.image.Bimp;

import java.io.File;

/**
 * Grid of the pictures chosen for a post (Bimp.tempSelectBitmap), followed by an "add" cell
 * while fewer than PublicWay.num are chosen. Taps are passed on by position; the "add" cell's
 * position equals the number of pictures.
 */
public class ReleaseDynamicPicAdapter extends BaseAdapter {

    /** Told which cell was tapped. */
    public interface OnGridItemClicked {
        void onGridItemClicked(int position);
    }

    private final Context mContext;
    /**
     * This listener is optional. Taps do nothing while it is null.
     */
    private OnGridItemClicked mOnGridItemClicked;

    public ReleaseDynamicPicAdapter(Context context) {
        mContext = context;
    }

    public void setOnGridItemClicked(OnGridItemClicked onGridItemClicked) {
        mOnGridItemClicked = onGridItemClicked;
    }

    @Override
    public int getCount() {
        int size = Bimp.tempSelectBitmap.size();
        // For example, with PublicWay.num at 9, 3 chosen pictures give 4 cells, and the fourth is
        // the add cell. With 9 chosen there are 9 cells and no add cell.
        return size < PublicWay.num ? size + 1 : size;
    }

    @Override
    public Object getItem(int position) {
        // Null here is what marks the add cell in getView.
        return position < Bimp.tempSelectBitmap.size() ? Bimp.tempSelectBitmap.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_published_grida, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.item_grida_image);
        // Every cell in this grid hides the video-play mark.
        convertView.findViewById(R.id.item_grida_videoplay).setVisibility(View.GONE);
        Object item = getItem(position);
        if (item instanceof ImageItem) {
            Glide.with(mContext).load(new File(((ImageItem) item).getImagePath())).centerCrop().into(image);
        } else {
            // Clearing cancels a load still pending on a recycled view, so an earlier picture
            // cannot land on the add cell.
            Glide.clear(image);
            image.setImageResource(R.drawable.cell_with_stepper);
        }
        // The listener is set again on each bind so that the captured position matches the row the
        // view now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnGridItemClicked != null) {
                    mOnGridItemClicked.onGridItemClicked(position);
                }
            }
        });
        return convertView;
    }
}
