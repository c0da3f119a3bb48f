/*
 * Shows a list of saved collection items, choosing a row builder from the numeric type string on
 * each item. Types 0 and 2 use the picture row, and type 2 adds a play icon over a preview image.
 * Type 1 uses the content row, 3 the location row and 4 the GIF row. Each builder reuses a
 * recycled view whose tag holds the right holder subclass, or inflates a new one. It then fills
 * the shared avatar, name and time views through inflateUserInfo before its own content. Images
 * load asynchronously, so picture rows reset their size after a delay and GIF rows resize
 * themselves once the GIF arrives.
 */
package com.seltenex.jianghuaitong.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.message.entity.ICollectionInfo;
import com.seltenex.jianghuaitong.utils.ImageLoader;
import com.seltenex.jianghuaitong.utils.LogUtil;

import java.util.ArrayList;

public class CollectionAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Kept by reference, not copied, so the caller's later changes appear after
     * notifyDataSetChanged. A null list yields zero rows, so getItem and getItemViewType are then
     * never reached by the list.
     */
    private ArrayList<ICollectionInfo> mList;

    public CollectionAdapter(Context context, ArrayList<ICollectionInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ICollectionInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The type string must parse as an integer from 0 to 4, below getViewTypeCount. A
        // non-numeric value throws NumberFormatException.
        return Integer.parseInt(mList.get(position).getType());
    }

    @Override
    public int getViewTypeCount() {
        // Types 0 to 4, so ListView hands a recycled view only to a row of the same type.
        return 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Types 1 and 3 both tag their views with a ContentViewHolder but use different layouts,
        // so the instanceof test cannot tell them apart. Only ListView's per-type recycling keeps
        // a content view from being handed to a location row.
        return 1 == getItemViewType(position) ? createContentRow(convertView, position) :
                getItemViewType(position) == 0 ? createPicRow(convertView, position) :
                        (2 == getItemViewType(position)) ? createPicRow(convertView, position) :
                                (3 == getItemViewType(position)) ? createMapRow(convertView, position) :
                                        (4 == getItemViewType(position)) ? createGifRow(convertView, position) : null;
    }

    private View createContentRow(View convertView, int position){
        ContentViewHolder holder;
        // A recycled view is reused only if its tag holds a ContentViewHolder. Otherwise a fresh
        // view is inflated.
        if (null == convertView || !(convertView.getTag() instanceof ContentViewHolder)) {
            holder = new ContentViewHolder();
            // Inflating with a null parent ignores the layout_* attributes on the row's root, and
            // ListView supplies its default params instead.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.row_collection_content, null);
            initUserView(convertView,holder);
            holder.content = (TextView) convertView.findViewById(R.id.row_collction_content_content);
            convertView.setTag(holder);
        }else {
            holder = (ContentViewHolder) convertView.getTag();
        }

        ICollectionInfo item = mList.get(position);
        // The user fields are refilled on every bind, for new and recycled views alike.
        inflateUserInfo(holder,item);
        if (!TextUtils.isEmpty(item.getContent())) {
            holder.content.setText(item.getContent());
        }
        return convertView;
    }

    private View createPicRow(View convertView, int position){
        PicViewHolder holder;
        // The test also rejects ContentViewHolder and GifViewHolder tags, so only a view from
        // another picture row is reused.
        if (null == convertView || !(convertView.getTag() instanceof PicViewHolder)) {
            holder = new PicViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.row_collection_pic, null);
            initUserView(convertView,holder);
            holder.pic = convertView.findViewById(R.id.row_collection_pic);
            holder.icon = convertView.findViewById(R.id.row_collection_video_icon);
            convertView.setTag(holder);
        }else {
            holder = (PicViewHolder) convertView.getTag();
        }

        final ICollectionInfo item = mList.get(position);
        inflateUserInfo(holder,item);

        // Fixed 150dp width with wrapped height, for example 300 px wide at density 2.0.
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp2px(mContext, 150), ViewGroup.LayoutParams.WRAP_CONTENT);
        final PicViewHolder picHolder = holder;

        holder.pic.setLayoutParams(lp);
        // Caps the height at 200dp, converted with the density from getDM.
        holder.pic.setMaxHeight((int)(200 * getDM().density));

        // type 2 is a video: show its preview image with the play icon
        if (Integer.parseInt(item.getType()) == 2)
        {
            holder.icon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(holder.pic, item.getVideoImage(), dp2px(mContext, 200), dp2px(mContext, 200));
            LogUtil.i("jason","CollectionAdapter createPicRow COLLECTION_TYPE_VIDEO --> getVideoImage=" + item.getVideoImage() + " getContent=" + item.getContent());
        } else
        {
            holder.icon.setVisibility(View.GONE);
            // Non-video pictures load from the content field itself, requested at 200dp square,
            // while videos load getVideoImage.
            ImageLoader.getInstance().displayImage(holder.pic, item.getContent(), dp2px(mContext, 200), dp2px(mContext, 200));
            LogUtil.i("jason","CollectionAdapter createPicRow  --> getContent=" + item.getContent());
        }

        // new Handler() attaches to the calling thread's looper, which is the UI thread inside
        // getView. Half a second later the same params are set again. If the view has been
        // recycled by then, it still gets these params, which are the same for every picture row.
        new Handler().postDelayed(new Runnable() {

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void run() {
                picHolder.pic.setLayoutParams(lp);
            }
        }, 500);

        return convertView;
    }

    private View createMapRow(View convertView, int position){
        ContentViewHolder holder;
        if (null == convertView || !(convertView.getTag() instanceof ContentViewHolder)) {
            holder = new ContentViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.row_collection_location, null);
            initUserView(convertView,holder);
            holder.content = (TextView) convertView.findViewById(R.id.row_collection_location_content);
            convertView.setTag(holder);
        }else {
            holder = (ContentViewHolder) convertView.getTag();
        }

        ICollectionInfo item = getItem(position);
        inflateUserInfo(holder,item);
        if (!TextUtils.isEmpty(item.getContent())) {
            holder.content.setText(item.getContent());
        }
        return convertView;
    }

    private View createGifRow(View convertView, int position){
        GifViewHolder holder;
        if (null == convertView || !(convertView.getTag() instanceof GifViewHolder)) {
            holder = new GifViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.row_collection_gif, null);
            initUserView(convertView,holder);
            holder.pic = convertView.findViewById(R.id.row_collection_gif);
            convertView.setTag(holder);
        }else {
            holder = (GifViewHolder) convertView.getTag();
        }

        final ICollectionInfo item = mList.get(position);
        inflateUserInfo(holder,item);

        // GIF rows start as a 150dp square until the loaded GIF's size is known.
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp2px(mContext, 150), dp2px(mContext, 150));
        final GifViewHolder gifHolder = holder;

        holder.pic.setLayoutParams(lp);
        holder.pic.setMaxHeight(dp2px(mContext, 200));

        Glide.with(mContext)
                .load(item.getContent())
                .asGif()
                .listener(new RequestListener<String, GifDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Returning false leaves the failure to Glide's normal handling of the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // scale the gif down so its width fits into 150dp
                        int gifWidth = resource.getMinimumWidth();
                        int gifHeight = resource.getMinimumHeight();
                        // Example at density 2.0, where 150dp is 300 px: a 640x480 GIF gives
                        // ceil(2.13) = 3, so the view becomes 213x160. A GIF 200 px wide gives
                        // ceil(0.67) = 1 and keeps its size.
                        int ratio = (int) Math.ceil(gifWidth / (float) dp2px(mContext, 150));
                        // A zero width gives ceil(0) = 0. Forcing 1 avoids dividing by zero below.
                        if (ratio <= 0) {
                            ratio = 1;
                        }
                        gifWidth = gifWidth / ratio;
                        gifHeight = gifHeight / ratio;
                        // New params replace the 150dp square. Returning false afterwards lets
                        // Glide still put the GIF into the view.
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(gifWidth, gifHeight);
                        gifHolder.pic.setLayoutParams(lp);
                        gifHolder.pic.setMaxHeight(dp2px(mContext, 200));
                        return false;
                    }
                })
                .into(holder.pic);

        LogUtil.i("jason","CollectionAdapter createPicRow  --> getContent=" + item.getContent());
        return convertView;
    }

    private void initUserView(View v, ViewHolder holder){
        holder.avatar = v.findViewById(R.id.row_collction_content_avatar);
        holder.name = (TextView) v.findViewById(R.id.row_collction_content_name);
        holder.time = (TextView) v.findViewById(R.id.row_collction_content_time);
    }

    /**
     * With a logo, each underscore in it becomes a slash before it is appended to HOST_IMAGE_URL;
     * for example a_b.jpg loads HOST_IMAGE_URL + a/b.jpg.
     */
    private void inflateUserInfo(ViewHolder holder,ICollectionInfo item){
        if (!TextUtils.isEmpty(item.getUser_Logo())) {
            Glide.with(mContext)
                    .load(IParams.URL.HOST_IMAGE_URL + item.getUser_Logo().replaceAll("_", "/"))
                    .placeholder(R.drawable.default_icon_load)
                    .error(R.drawable.default_icon)
                    .into(holder.avatar);
        } else {
            // Without a logo, the avatar shows the name's last two characters on orange; for
            // example Alexandra gives ra, and names of two characters or fewer are shown whole.
            // The name must not be null here.
            holder.avatar.setTextAndColor(item.getUser_Name().length() > 2 ? item.getUser_Name().substring(item.getUser_Name().length() - 2) : item.getUser_Name(), Color.parseColor("#FF9913"));
        }
        holder.name.setText(item.getUser_Name());
        holder.time.setText(item.getCreate_Time());
    }

    /**
     * Base holder shared by every row type, so initUserView and inflateUserInfo work on any of
     * them.
     */
    class ViewHolder{
        AvatarImageView avatar;
        TextView name;
        TextView time;
    }

    class ContentViewHolder extends ViewHolder{
        TextView content;
    }

    class PicViewHolder extends ViewHolder{
        ImageView pic;
        ImageView icon;
    }

    class GifViewHolder extends ViewHolder{
        ImageView pic;
    }

    /**
     * applyDimension multiplies by the display density and the cast truncates; for example 150dp
     * at density 2.0 gives 300 px, and at 1.5 gives 225 px.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }

    /**
     * Fills a fresh DisplayMetrics from the window's default display. mContext must be an
     * Activity, or the cast throws ClassCastException.
     */
    public DisplayMetrics getDM(){
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }
}
