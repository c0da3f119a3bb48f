/*
 * Drives a grid of QR-code upload slots. Each slot shows either a chosen picture with a close
 * control, or a take-photo prompt. getView chooses between the two per item from isChoosePicture
 * and reports taps through OnGridItemClickListener with type 0 (remove the picture) or 1 (take a
 * photo) plus the item position. The adapter never changes the beans itself, so the grid changes
 * only when the caller edits the list or passes a new one to updateAdapter, which also triggers
 * the redraw.
 */
package com.seltenex.jianghuaitong.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltenex.jianghuaitong.AppContext;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.bean.ApplyQrCodeCollectionGridItemBean;

import java.util.List;

/**
 * @Description 二维码选择上传的GridView
 */

public class ApplyQrCodeCollectionGridAdapter extends BaseAdapter{
    private List<ApplyQrCodeCollectionGridItemBean> mDataList;
    /**
     * These values are the type codes passed to onGridItemClick, matching the meanings described
     * in the interface comments.
     */
    private final int CANCEL_PHOTO = 0;
    private final int TAKE_PHOTO = 1;
    private OnGridItemClickListener mOnGridItemClickListener;

    public void setOnGridItemClickListener(OnGridItemClickListener onGridItemClickListener) {
        mOnGridItemClickListener = onGridItemClickListener;
    }

    public interface OnGridItemClickListener {
        //type==0，表示的是选中的是叉叉的地方，取消图片
        //type==1，表示的是选中的是拍照的地方，拍摄图片
        void onGridItemClick(int type, int position);
    }

    @Override
    public int getCount() {
        // The list is null until updateAdapter is first called, which yields an empty grid.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ApplyQrCodeCollectionGridItemBean getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final int choiceItemPos = position;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating against the parent without attaching keeps the XML layout params while
            // leaving attachment to the AdapterView.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apply_qr_code_collection_gridview_adapter, parent, false);
            holder.rlContainer = (RelativeLayout) convertView.findViewById(R.id.rl_container);
            // Each cell is made square at half the display width; on a 1080-pixel-wide display
            // that is 540×540. The size is set only when a cell is inflated, and recycled cells
            // keep it.
            int width = AppContext.getInstance().getDisplayWidth() / 2;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, width);
            holder.rlContainer.setLayoutParams(lp);
            holder.ivBackGround = (ImageView) convertView.findViewById(R.id.iv_background);
            holder.ivClose = (ImageView) convertView.findViewById(R.id.iv_close);
            holder.flClose = (FrameLayout) convertView.findViewById(R.id.fl_close);
            holder.rlTakePhoto = (RelativeLayout) convertView.findViewById(R.id.rl_take_photo);
            holder.flTakePhoto = (FrameLayout) convertView.findViewById(R.id.fl_take_photo);
            holder.ivTakePhoto = (ImageView) convertView.findViewById(R.id.iv_take_photo);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ApplyQrCodeCollectionGridItemBean bean = getItem(position);
        holder.tvName.setText(bean.itemName);
        if (bean.isChoosePicture) {
            // The file at itemImagePath is decoded on every bind. If decoding fails, BitmapFactory
            // returns null and the background is left empty.
            Bitmap bitmap = BitmapFactory.decodeFile(bean.itemImagePath);
            holder.ivBackGround.setImageBitmap(bitmap);
            holder.rlTakePhoto.setVisibility(View.GONE);
            holder.flClose.setVisibility(View.VISIBLE);
            // A new listener is attached on every bind and captures this call's position, so a
            // recycled cell reports the item it currently shows.
            holder.flClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnGridItemClickListener != null) {
                        mOnGridItemClickListener.onGridItemClick(CANCEL_PHOTO, choiceItemPos);
                    }
                }
            });
        } else {
            // The image is cleared because a recycled cell may still show the picture of the item
            // it held before.
            holder.ivBackGround.setImageBitmap(null);
            holder.rlTakePhoto.setVisibility(View.VISIBLE);
            holder.flClose.setVisibility(View.GONE);
            // Only the visible control gets a listener here; the close control keeps any listener
            // from an earlier bind, but it is GONE and cannot be tapped.
            holder.flTakePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnGridItemClickListener != null) {
                        mOnGridItemClickListener.onGridItemClick(TAKE_PHOTO, choiceItemPos);
                    }
                }
            });
        }
        return convertView;
    }

    public void updateAdapter(List<ApplyQrCodeCollectionGridItemBean> list) {
        // Only the reference is swapped. notifyDataSetChanged then makes the grid call getView
        // again against the new list.
        mDataList = list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        RelativeLayout rlContainer;
        ImageView ivBackGround;
        FrameLayout flClose;
        ImageView ivClose;
        RelativeLayout rlTakePhoto;
        FrameLayout flTakePhoto;
        ImageView ivTakePhoto;
        TextView tvName;
    }
}
