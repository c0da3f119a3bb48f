/*
 * Renders a feed of posts (ICardInfo) in a ListView. Each row shows the publisher, the text or a
 * shared link, a picture grid, the location and time, and a likes-and-replies section. getView
 * caches the row views in a ViewHolder and creates one GridAdapter and one ReplyAdapter per
 * inflated row. On every bind it re-feeds those adapters through initContentLayout, initPicLayout
 * and initPariseReplyLayout. No action is handled here: clicks, long presses and nested reply
 * events are all forwarded to the UserDynamicAdapterCallback set with
 * setUserDynamicAdapterCallback, and they are dropped while none is set.
 */
package com.seltenex.jianghuaitong.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.Layout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.dialog.ViewImgDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.message.entity.ICardListEntity.ICardInfo;
import com.seltenex.jianghuaitong.module.message.entity.ICardListEntity.PointInfo;
import com.seltenex.jianghuaitong.module.message.entity.ICardListEntity.ReplyInfo;
import com.seltenex.jianghuaitong.utils.TimeSwitcher;
import com.seltenex.jianghuaitong.view.views.NoScrollGridView;
import com.seltenex.jianghuaitong.view.views.NoscrollListView;

import java.util.List;

public class UserDynamicAdapter extends BaseAdapter implements ReplyAdapter.ReplyAdapterCallback{

    private Resources mResources;
    private Context mContext;
    /**
     * The list is held by reference, not copied, so the caller's changes appear after
     * notifyDataSetChanged.
     */
    private List<ICardInfo> mList;

    public UserDynamicAdapter(Context context, List<ICardInfo> list) {
        super();
        mContext = context;
        mList = list;
        mResources = context.getResources();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return mList==null? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The id is the position itself, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ICardInfo info = mList.get(position);
        ViewHolder holder;
        // Views are looked up only when a row is first inflated; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_work_circle, null);
            holder.publisher_pic_view = convertView.findViewById(R.id.publisher_pic_layout);
            holder.publisher_pic = convertView.findViewById(R.id.publisher_pic);
            holder.publisher_name = convertView.findViewById(R.id.publisher_name);
            holder.dynamic_content = convertView.findViewById(R.id.dynamic_content);
            holder.rlShareContent = convertView.findViewById(R.id.rl_share_content);
            holder.tvShareContent = convertView.findViewById(R.id.tv_share_content);
            holder.content_all_btn = convertView.findViewById(R.id.dynamic_content_all_btn);
            holder.dynamic_img_gv = convertView.findViewById(R.id.dynamic_img_gv);

            holder.publish_addr = convertView.findViewById(R.id.publish_addr);
            holder.publish_time = convertView.findViewById(R.id.publish_time);
            holder.publish_delete = convertView.findViewById(R.id.dynamic_delete);
            holder.forward = convertView.findViewById(R.id.iv_forward);
            holder.options = convertView.findViewById(R.id.options);
            holder.praise_reply_layout = convertView.findViewById(R.id.praise_reply_layout);
            holder.praise_users = convertView.findViewById(R.id.praise_users);
            holder.praise_users_layout = convertView.findViewById(R.id.praise_users_layout);
            holder.reply_list = convertView.findViewById(R.id.reply_list);

            // The grid adapter starts with no data; initPicLayout fills it through updateAdapter
            // on every bind.
            GridAdapter gridAdapter = new GridAdapter(mContext,null,false);
            holder.dynamic_img_gv.setAdapter(gridAdapter);
            // The reply adapter is built with the data of the post first bound to this row.
            // initPariseReplyLayout replaces that data on later binds, so a recycled row shows its
            // current post's replies.
            ReplyAdapter replyAdapter = new ReplyAdapter(mContext, info.reply,info.User_Id,info.Card_Id,position);
            // This adapter registers as the reply callback so reply events reach the onReplyItem*
            // methods below and are relayed outward.
            replyAdapter.addCallback(this);
            holder.reply_list.setAdapter(replyAdapter);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The user id is kept in the tag and read back on click, so the click opens the profile of
        // the post bound last.
        holder.publisher_pic_view.setTag(info.User_Id);
        holder.publisher_pic_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = (String) v.getTag();
                // This starts the contact-detail screen through an implicit intent action, with
                // the user id in the EXTRA_USER_ID extra.
                mContext.startActivity(new Intent("com.seltenex.jianghuaitong.contact_detail").putExtra("EXTRA_USER_ID", userId));
            }
        });
        // A present logo is loaded from the image host with "_" turned into "/". Otherwise a text
        // avatar is drawn from the last two characters of the name, so "abcde" gives "de".
        if (!TextUtils.isEmpty(info.User_Logo)) {
            Glide.with(mContext)
                    .load(IParams.URL.HOST_IMAGE_URL+info.User_Logo.replaceAll("_","/"))
                    .placeholder(R.drawable.default_icon_load)
                    .error(R.drawable.default_icon)
                    .into(holder.publisher_pic);
        } else {
            String userName = info.User_Name;
            holder.publisher_pic.setTextAndColor(userName.length()>2?userName.substring((userName.length()-2)):userName,Color.parseColor("#FF9913"));
        }
        holder.publisher_name.setText(info.User_Name);
        initContentLayout(info,holder,position);
        // Visibility is set in both branches because a recycled row may carry the previous post's
        // state.
        if (TextUtils.isEmpty(info.Location)) {
            holder.publish_addr.setVisibility(View.GONE);
        } else {
            holder.publish_addr.setVisibility(View.VISIBLE);
            holder.publish_addr.setText(info.Location);
        }
        holder.publish_time.setText(TimeSwitcher.getInstance().getTimeFormatText(info.Create_Time));
        holder.forward.setTag(position);
        // The listener captures this bind's info and is replaced on each bind, so forwarding
        // always targets the shown post.
        holder.forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback!=null){
                    mCallback.onForwardDynamic(info);
                }
            }
        });
        // All rows share one options listener, so the receiver finds the row by reading the
        // Integer position from the view's tag.
        holder.options.setTag(position);
        holder.options.setOnClickListener(optionClick);

        // 本人发布的动态显示删除，否则显示举报
        if (TextUtils.equals(IHttpPost.getInstance().getUserID(),info.User_Id)) {
            holder.publish_delete.setText(R.string.delete);
        } else{
            holder.publish_delete.setText(R.string.complaint);
        }
        // Both the delete and the complaint label report through onDeleteDynamic; the callback
        // must tell them apart, for example by comparing user ids.
        holder.publish_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback!=null){
                    mCallback.onDeleteDynamic(info);
                }
            }
        });
        // Pictures and the likes/replies section are bound after the text, each resetting its own
        // views for recycled rows.
        initPicLayout(holder, info,position);
        initPariseReplyLayout(holder, info,position);
        return convertView;
    }

    /**
     * 文字内容布局，包括文字和 "显示全部"按钮
     * 显示全部按钮：当文字内容超过3行就显示并绑定对应的功能键，否则不显示
     * @param info 职友圈信息对象
     * @param holder viewHolder
     * @param position item 位置
     */
    private void initContentLayout(final ICardInfo info,final ViewHolder holder, int position){
       // A post counts as a share when it has a sharing title or URL. In that case the share box
       // replaces the plain text view, and a tap on the title forwards the post.
       if (TextUtils.isEmpty(info.Card_Sharing_Title)&&TextUtils.isEmpty(info.Card_Sharing_Url)) {
            holder.rlShareContent.setVisibility(View.GONE);
            holder.dynamic_content.setVisibility(View.VISIBLE);
            holder.dynamic_content.setText(info.Card_Text);
        }else {
           holder.rlShareContent.setVisibility(View.VISIBLE);
           holder.dynamic_content.setVisibility(View.GONE);
           holder.tvShareContent.setText(info.Card_Sharing_Title);
           holder.tvShareContent.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   if (mCallback!=null){
                       mCallback.onShareContentItemClick(info);
                   }
               }
           });
        }
        // The post is kept in the tag so the long-click handler reads the post currently bound,
        // not a stale one.
        holder.dynamic_content.setTag(info);
        holder.dynamic_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ICardInfo info = (ICardInfo) v.getTag();
                if (mCallback!=null){
                    mCallback.onContentLongClick(info,v);
                }
                // Returning true consumes the long press even when no callback is set, so it never
                // falls through to a click.
                return true;
            }
        });
        // The content is reset to its collapsed state before the toggle is wired, so a recycled
        // row never keeps an expanded post.
        initContentData(holder);
        // The toggle button holds the content TextView in its tag and flips that exact view on
        // each tap.
        holder.content_all_btn.setTag(holder.dynamic_content);
        holder.content_all_btn.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                TextView dynamicContent = (TextView)v.getTag();
                // Integer.MAX_VALUE marks the expanded state. A tap either removes the line limit
                // and the ellipsis, or restores three lines with an end ellipsis.
                if (dynamicContent.getMaxLines()!= Integer.MAX_VALUE) {
                    dynamicContent.setMaxLines(Integer.MAX_VALUE);
                    dynamicContent.setEllipsize(null);
                    ((TextView) v).setText("收起");
                }else {
                    dynamicContent.setMaxLines(3);
                    dynamicContent.setEllipsize(TextUtils.TruncateAt.END);
                    ((TextView) v).setText("显示全部");
                }
            }
        });
    }

    /**
     * 初始化文本内容
     * 显示全部按钮：当文字内容超过3行就显示，否则不显示
     * @param holder 布局viewHolder
     */
    private void initContentData(final ViewHolder holder){
        // The button starts hidden and the text collapsed on every bind; the posted check decides
        // whether the button appears.
        holder.content_all_btn.setVisibility(View.GONE);
        holder.dynamic_content.setMaxLines(3);
        holder.dynamic_content.setEllipsize(TextUtils.TruncateAt.END);
        holder.content_all_btn.setText("显示全部");
        // The check is posted so it runs after the TextView is laid out, when getLayout and
        // getLineCount reflect the new text.
        holder.dynamic_content.post(new Runnable() {
            @Override
            public void run() {
                // With the ellipsis the layout stops at three lines, so a longer text shows as an
                // ellipsized last line.
                Layout layout = holder.dynamic_content.getLayout();
                // When the layout is still null, only the line count decides; a null layout with
                // three or fewer lines hides the button.
                if (holder.dynamic_content.getLineCount()>3 || layout != null && layout.getEllipsisCount(layout.getLineCount() - 1) > 0) {
                    holder.content_all_btn.setVisibility(View.VISIBLE);
                }else {
                    holder.content_all_btn.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 初始化图片布局
     */
    private void initPicLayout(final ViewHolder holder, final ICardInfo info, final int position) {
        // Card_Picture is a comma-separated list, so "a_1.jpg,b_2.jpg" becomes two grid cells; an
        // empty or null value hides the grid.
        final String paths = info.Card_Picture;
        if (!TextUtils.isEmpty(paths)) {
            // A fresh dialog is made on each bind and passed to the callback on every picture tap.
            final ViewImgDialog showImgDialog = new ViewImgDialog(mContext);
            String[] imgs = (paths).split(",");
            if (holder.dynamic_img_gv.getVisibility()!=View.VISIBLE){
                holder.dynamic_img_gv.setVisibility(View.VISIBLE);
            }
            // A non-empty Card_Video puts the grid into video mode; the long-click handler later
            // reads that flag back through isVideo().
            if (!TextUtils.isEmpty(info.Card_Video)) {
                ((GridAdapter) (holder.dynamic_img_gv.getAdapter())).updateAdapter(imgs,true);
            }else {
                ((GridAdapter) (holder.dynamic_img_gv.getAdapter())).updateAdapter(imgs,false);
            }
            holder.dynamic_img_gv.setSelection(130);

            // 布局完成后再次设置选中位置
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.dynamic_img_gv.setSelection(130);
                }
            }, 500);

            // The row position lives in the grid's tag so both grid handlers report which post was
            // touched.
            holder.dynamic_img_gv.setTag(position);
            holder.dynamic_img_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    int index = (int)adapterView.getTag();
                    if (mCallback!=null){
                        // The argument order differs from the long-click callback: here the cell
                        // index comes before the row position, and the long-click passes the row
                        // position first.
                        mCallback.onPicLayoutItemClick(adapterView,i,index,showImgDialog);
                    }
                }
            });
            holder.dynamic_img_gv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                    int index = (int)adapterView.getTag();
                    boolean isVideo = ((GridAdapter) (adapterView.getAdapter())).isVideo();
                    if (mCallback!=null){
                        mCallback.onPicLayoutItemLongClick(adapterView,index,i,isVideo,view);
                    }
                    return true;
                }
            });
        }else {
            // With no pictures, the grid is hidden so a recycled row does not show the previous
            // post's images.
            if (holder.dynamic_img_gv.getVisibility()!=View.GONE){
                holder.dynamic_img_gv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化赞、评论布局
     */
    private void initPariseReplyLayout(final ViewHolder holder,final ICardInfo info, int position){
        // The section is shown when either the replies or the likes are non-empty; null and empty
        // lists are treated the same.
        if (null!=info.reply&&info.reply.size()!=0||null!=info.point&&info.point.size()!=0){
            holder.praise_reply_layout.setVisibility(View.VISIBLE);
            if (info.point != null && info.point.size() != 0) {
                StringBuilder sb = new StringBuilder();
                // Each name is prefixed with a comma and the first comma is removed afterward, so
                // likes by A and B give ",A,B" and then "A,B".
                for (PointInfo p:info.point) {
                    sb.append(","+p.Action_User_Name);
                }
                holder.praise_users_layout.setVisibility(View.VISIBLE);
                holder.praise_users.setText(sb.toString().replaceFirst(",", ""));
            } else {
                holder.praise_users_layout.setVisibility(View.GONE);
            }
            // The row's reply adapter is re-fed with this post's replies, owner id, card id and
            // position, so reply callbacks carry the right post.
            if (info.reply != null && info.reply.size() != 0) {
                holder.reply_list.setVisibility(View.VISIBLE);
                ((ReplyAdapter) (holder.reply_list.getAdapter())).updateAdapter(info .reply,info.User_Id,info.Card_Id,position);
            } else {
                holder.reply_list.setVisibility(View.GONE);
            }
        }else {
            holder.praise_reply_layout.setVisibility(View.GONE);
        }
    }

    /**
     * One listener instance serves every row; it forwards the tapped options view, whose tag is
     * the row position.
     */
    private View.OnClickListener optionClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCallback!=null){
                mCallback.onPraiseReplyLayoutClick(v);
            }
        }
    };

    @Override
    public void onReplyItemClick(ReplyInfo info, int dynamicPosition, String publisher, String Card_ID) {
        if (mCallback!=null){
            mCallback.onReplyItemClick(info, dynamicPosition, publisher, Card_ID);
        }
    }

    @Override
    public void onReplyItemLongClick(ReplyInfo info, int itemPosition, View view) {
        if (mCallback!=null){
            mCallback.onReplyItemLongClick(info,itemPosition,view);
        }
    }

    @Override
    public void onReplyItemLikeClick(ReplyInfo info,ImageView likePic,TextView likeQuantity,boolean isReplyPraise){
        if (mCallback!=null){
            mCallback.onReplyItemLikeClick(info,likePic, likeQuantity,isReplyPraise);
        }
    }

    /**
     * This caches one row's child views so getView avoids repeated findViewById calls on recycled
     * rows.
     */
    class ViewHolder {
        View publisher_pic_view, praise_users_layout, praise_reply_layout;
        AvatarImageView publisher_pic;
        TextView content_all_btn, publisher_name, dynamic_content, praise_users,
        publish_addr, publish_time, publish_delete,tvShareContent;
        RelativeLayout rlShareContent;
        ImageView options, forward;
        NoScrollGridView dynamic_img_gv;
        NoscrollListView reply_list;
    }

    /**
     * The context must be an Activity; any other context makes the cast fail.
     */
    public DisplayMetrics getDM(){
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * Every handler reads this field when the event fires, so a callback set after binding still
     * receives events from rows already shown.
     */
    private UserDynamicAdapterCallback mCallback;

    public interface UserDynamicAdapterCallback{

        void onDeleteDynamic(ICardInfo info);
        void onContentLongClick(ICardInfo info, View v);
        /**
         * The view passed in is the options icon; its tag holds the row position as an Integer.
         */
        void onPraiseReplyLayoutClick(View v);
        /**
         * i is the tapped cell index and itemPosition is the row position; the dialog is the one
         * created when the row was bound.
         */
        void onPicLayoutItemClick(AdapterView<?> adapterView,int i,int itemPosition,ViewImgDialog showImgDialog);
        /**
         * index is the row position and i is the cell index; isVideo reflects whether the post has
         * a video.
         */
        void onPicLayoutItemLongClick(AdapterView<?> adapterView,int index,int i,boolean isVideo, View view);
        void onForwardDynamic(ICardInfo info);
        void onShareContentItemClick(ICardInfo info);

        /**
         * 点击评论子Item回调
         * @param info 被点击的评论信息
         * @param dynamicPosition 点击动态内容的position
         * @param publisher 动态发布者
         * @param Card_ID 动态id
         */
        void onReplyItemClick(ReplyInfo info, int dynamicPosition, String publisher,String Card_ID);
        /**
         * itemPosition and view describe the long-pressed reply row within the nested reply list.
         */
        void onReplyItemLongClick(ReplyInfo info, int itemPosition, View view);
        /**
         * The like icon and count views are passed out so the receiver can update them in place
         * after handling the like.
         */
        void onReplyItemLikeClick(ReplyInfo info,ImageView likePic,TextView likeQuantity,boolean isReplyPraise);
    }

    /**
     * Passing null detaches the receiver; afterwards every forwarded event is silently ignored.
     */
    public void setUserDynamicAdapterCallback(UserDynamicAdapterCallback mCallback){
        this.mCallback = mCallback;
    }
}
