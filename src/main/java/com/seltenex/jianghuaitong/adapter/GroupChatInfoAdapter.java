/*
 * Feeds a RecyclerView grid of group members that can also hold add and subtract tiles. Each
 * UserDetailInfo supplies its own view type through getItemType: ITEM_NORMAL for a member,
 * ITEM_ADD or ITEM_SUBSTRACT for a tile. onCreateViewHolder inflates the layout for the type and
 * captures the Context that onBindViewHolder later passes to Glide. onBindViewHolder then attaches
 * the click listener that reports to the single OnRecyclerViewItemClickListener set through
 * setOnItemClickListener.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.contact.entity.UserDetailInfo;

import java.util.List;

public class GroupChatInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int ITEM_NORMAL = 0;
    public static final int ITEM_ADD = 1;
    public static final int ITEM_SUBSTRACT = 2;

    /**
     * Taken from the parent in onCreateViewHolder, so it is only set once a holder has been
     * created.
     */
    private Context mContext;
    private List<UserDetailInfo> mUserDetailInfoList;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public GroupChatInfoAdapter(List<UserDetailInfo> userDetailInfos) {
        mUserDetailInfoList = userDetailInfos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Binding relies on this Context for Glide, so it must be set before any bind.
        mContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(mContext);

        RecyclerView.ViewHolder holder = null;

        if (viewType == ITEM_NORMAL) {
            View normalItemView = inflater.inflate(R.layout.item_group_chat_info_recyclerview,
                    parent, false);
            holder = new NormalViewHolder(normalItemView);
        } else if (viewType == ITEM_ADD) {
            View addItemView = inflater.inflate(R.layout.footer_view_group_chat_info_add, parent,
                    false);
            // onBindViewHolder sets a new click listener on this same itemView, which replaces
            // this one.
            addItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, (Integer) v.getTag(), ITEM_ADD);
                    }
                }
            });
            holder = new AddViewHolder(addItemView);
        } else if (viewType == ITEM_SUBSTRACT) {
            View subtractItemView = inflater.inflate(R.layout.footer_view_group_chat_info_subtract,
                    parent, false);
            subtractItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, (Integer) v.getTag(), ITEM_SUBSTRACT);
                    }
                }
            });
            holder = new SubtractViewHolder(subtractItemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof NormalViewHolder) {
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            UserDetailInfo userDetailInfo = mUserDetailInfoList.get(position);
            normalViewHolder.tvName.setText(userDetailInfo.getUser_Name());

            normalViewHolder.ivAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (!TextUtils.isEmpty(userDetailInfo.getUser_Logo())) {
                // The logo path has its underscores turned into slashes and is appended to the
                // image host; a placeholder shows while loading and the default avatar shows on
                // failure.
                String url = IParams.URL.HOST_IMAGE_URL + userDetailInfo.getUser_Logo().replaceAll("_", "/");
                Glide.with(mContext)
                        .load(url)
                        .placeholder(R.drawable.default_icon_load)
                        .error(R.drawable.ic_default_avatar)
                        .into(normalViewHolder.ivAvatar);
            } else {
                String imageUserName = userDetailInfo.getUser_Name();
                // Without a logo, the avatar shows text: names longer than two characters are cut
                // to their last two, so "Alexander" shows "er" and "Al" shows "Al", drawn on a
                // fixed orange.
                normalViewHolder.ivAvatar.setTextAndColor(imageUserName.length() > 2 ?
                        imageUserName.substring(imageUserName.length() - 2) : imageUserName, Color.parseColor("#FF9913"));
            }

            // The listener captures the position it was bound with, so that position is reported
            // until the holder is bound again.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onItemClick(v, ITEM_NORMAL, position);
                    }
                }
            });

        } else if (holder instanceof GroupChatInfoAdapter.AddViewHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onItemClick(v, ITEM_ADD, position);
                    }
                }
            });
        } else if (holder instanceof SubtractViewHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onItemClick(v, ITEM_SUBSTRACT, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mUserDetailInfoList == null ? 0 : mUserDetailInfoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the entry itself, so add and subtract tiles must be entries in
        // the list; an empty list falls back to the default type.
        return mUserDetailInfoList != null && mUserDetailInfoList.size() > 0 ?
                mUserDetailInfoList.get(position).getItemType() :
                super.getItemViewType(position);
    }

    public class AddViewHolder extends RecyclerView.ViewHolder {
        public AddViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class SubtractViewHolder extends RecyclerView.ViewHolder {
        public SubtractViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class NormalViewHolder extends RecyclerView.ViewHolder {

        AvatarImageView ivAvatar;
        TextView tvName;

        public NormalViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (AvatarImageView) itemView.findViewById(R.id.iv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Callers receive the item type as the second argument and the adapter position as the third,
     * since onBindViewHolder passes them in that order.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position, int type);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
