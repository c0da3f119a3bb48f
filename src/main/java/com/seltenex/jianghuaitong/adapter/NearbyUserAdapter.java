/*
 * Shows nearby users in a RecyclerView, with each row giving an avatar, name, distance text and
 * signature. Binding stores the row position in the item view's tag. The adapter is the click
 * listener of every item; it reads the tag back and passes the view and position to the optional
 * OnItemClickListener.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.contact.entity.NearbyUserInfo;

import java.util.List;

/**
 * description: 附近的人展示列表的适配器
 */
public class NearbyUserAdapter extends RecyclerView.Adapter<NearbyUserAdapter.ViewHolder> implements View.OnClickListener{

    private Context mContext;
    private List<NearbyUserInfo> mDatas;
    public NearbyUserAdapter(Context context, List<NearbyUserInfo> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent but not attached, so its layout parameters are
        // resolved against the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_nearby_user, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // One click listener, the adapter itself, serves all rows. Which row was tapped comes from
        // the tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A non-empty logo is loaded from the image host with its underscores turned into slashes.
        // Otherwise the avatar shows the last two characters of the name; for example, "ABCD"
        // gives "CD".
        if(!TextUtils.isEmpty(mDatas.get(position).getUser_Logo())){
            Glide.with(mContext).
                    load(IParams.URL.HOST_IMAGE_URL + mDatas.get(position).getUser_Logo().replaceAll("_","/")).
                    error(R.drawable.default_icon_load).
                    into(holder.aiv);
        }else{
            String name = mDatas.get(position).getUser_Name();
            holder.aiv.setTextAndColor(name.length() > 2 ? name.substring(name.length() - 2) : name, Color.parseColor("#FF9913"));
        }
        holder.name.setText(mDatas.get(position).getUser_Name());
        holder.distance.setText(getDistanceFormatStr(mDatas.get(position).getDistance()));
        holder.signature.setText(mDatas.get(position).getSignature());
        // The tag is rewritten on every bind, so a recycled row reports its current position when
        // clicked.
        holder.itemView.setTag(position);
    }

    /**
     * Expects whole metres as a decimal string. Integer.parseInt throws NumberFormatException for
     * anything else, including a fractional value.
     */
    private String getDistanceFormatStr(String distance) {
        int distanceInt = Integer.parseInt(distance);
        String distanceStr;
        //如果距离小于900米，就显示多少米以内，如400米以内，否则向上取整到公里
        if(distanceInt < 900) {
            distanceStr = distanceInt + "米以内";
        } else {
            // Dividing by 1000.0 keeps the fraction so that ceil rounds up: 900 gives 1, 1500
            // gives 2 and 2000 gives 2 kilometres. Integer division would have turned 1500 into 1.
            distanceInt = (int)Math.ceil(distanceInt/1000.0);
            distanceStr = distanceInt + "公里以内";
        }
        return distanceStr;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onClick(View v) {
        // When no listener is set, taps are ignored.
        if(mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int)v.getTag());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        AvatarImageView aiv;
        TextView name;
        TextView distance;
        TextView signature;
        public ViewHolder(View itemView) {
            super(itemView);
            aiv = (AvatarImageView) itemView.findViewById(R.id.item_nearby_user_avatar);
            name = (TextView) itemView.findViewById(R.id.item_nearby_user_name);
            distance = (TextView) itemView.findViewById(R.id.item_nearby_user_distance);
            signature = (TextView) itemView.findViewById(R.id.item_nearby_user_signature);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
