/*
 * Binds business-travel applications to the rows of an approval list and sends agree or reject
 * taps back to the owning screen. getView fills a cached ViewHolder with the avatar, the name, the
 * start and end times, the time length, the place and the creation time. State "1" shows the agree
 * and reject buttons. Other states hide them and show a status label. Both buttons share one click
 * listener. It finds the row's item through the position stored in the button's tag and passes
 * that item to the callback set by addCallback.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.message.entity.IAplListBusiTravelnfo;

import java.util.List;

public class AplListBusiTravelAdapter extends BaseAdapter {
    private Context mContext;
    private List<IAplListBusiTravelnfo> mList;
    private IAplBusiTravelItemCallback mCallback;
    /**
     * One listener serves both buttons of every row. It tells them apart by view id. It reads the
     * row from the Integer position that getView stores in the tag, so the tag must stay a valid
     * index into mList. If no callback has been registered, taps do nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.item_apl_list_business_travel_agree){
                if(mCallback != null){
                    mCallback.onAgree(mList.get((Integer) v.getTag()));
                }
            }else if(v.getId() == R.id.item_apl_list_business_travel_reject){
                if(mCallback != null){
                    mCallback.onReject(mList.get((Integer) v.getTag()));
                }
            }
        }
    };


    public AplListBusiTravelAdapter(Context context, List<IAplListBusiTravelnfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of an exception.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are recycled. A new row is inflated and its child views are cached in a ViewHolder
        // stored as the view's tag. A reused row gets that holder back from the tag, so
        // findViewById does not run again on every bind.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_apl_list_busi_travel, null);
            holder.avatar = (AvatarImageView) convertView.findViewById(R.id.item_apl_list_business_travel_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_apl_list_business_travel_name);
            holder.startTime = (TextView) convertView.findViewById(R.id.item_apl_list_business_travel_starttime);
            holder.endTime = (TextView) convertView.findViewById(R.id.item_apl_list_business_travel_endtime);
            holder.timeZone = (TextView) convertView.findViewById(R.id.item_apl_list_business_travel_timezone);
            holder.place = (TextView) convertView.findViewById(R.id.item_apl_list_business_travel_place);
            holder.aplTime = (TextView) convertView.findViewById(R.id.item_apl_list_business_travel_apltime);
            holder.reject = (Button) convertView.findViewById(R.id.item_apl_list_business_travel_reject);
            holder.agree = (Button) convertView.findViewById(R.id.item_apl_list_business_travel_agree);
            holder.status = (TextView) convertView.findViewById(R.id.item_apl_list_business_travel_status);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        IAplListBusiTravelnfo item = (IAplListBusiTravelnfo) getItem(position);
        // Underscores in the logo value become slashes before it is appended to the image host.
        // For example, "a_b.png" loads HOST_IMAGE_URL + "a/b.png". A placeholder shows while
        // loading, and a default icon shows on failure.
        if(!TextUtils.isEmpty(item.getUser_Logo())){
            Glide.with(mContext).load(IParams.URL.HOST_IMAGE_URL + item.getUser_Logo().replaceAll("_", "/")).placeholder(R.drawable.default_icon_load).error(R.drawable.default_icon).into(holder.avatar);
        }else{
            // With no logo, the avatar shows the last two characters of the name on a fixed color.
            // For example, "abcd" gives "cd". A name of two characters or fewer shows in full, and
            // a null name shows empty text. Glide.clear cancels any load still pending for the
            // recycled view, so a late image cannot cover this text.
            String userName = item.getUser_Name() == null ? "" : item.getUser_Name();
            Glide.clear(holder.avatar);
            holder.avatar.setTextAndColor(userName.length() > 2 ? userName.substring(userName.length() - 2) : userName, Color.parseColor("#FF9913"));
        }
        holder.name.setText(item.getUser_Name());
        // Each line is a localized prefix followed by the raw field value. String concatenation
        // writes "null" if a field is missing.
        holder.startTime.setText(mContext.getString(R.string.start_time) + item.getStartTime());
        holder.endTime.setText(mContext.getString(R.string.end_time) + item.getEndTime());
        holder.timeZone.setText(mContext.getString(R.string.time_zone) + item.getTimeLength());
        holder.place.setText(mContext.getString(R.string.busi_travel_place) + item.getPlace());
        holder.aplTime.setText(item.getCreate_Time());
        // Only state "1" offers the action buttons. Any other state hides them and shows a label:
        // 0, 2, 3 and 4 map to waiting, agreed, rejected and revoked.
        if("1".equals(item.getState())){
            holder.reject.setVisibility(View.VISIBLE);
            holder.agree.setVisibility(View.VISIBLE);
            holder.status.setVisibility(View.GONE);
        }else{
            holder.reject.setVisibility(View.GONE);
            holder.agree.setVisibility(View.GONE);
            holder.status.setVisibility(View.VISIBLE);
            if("0".equals(item.getState())){
                holder.status.setText(R.string.wait_for_approval);
            }else if("2".equals(item.getState())){
                holder.status.setText(R.string.agreed);
            }else if("3".equals(item.getState())){
                holder.status.setText(R.string.rejected);
            }else if("4".equals(item.getState())){
                holder.status.setText(R.string.revoked);
            }
        }
        // The tags and the listener are reset on every bind, because a recycled view may last have
        // shown another position.
        holder.agree.setTag(position);
        holder.agree.setOnClickListener(onClickListener);
        holder.reject.setTag(position);
        holder.reject.setOnClickListener(onClickListener);
        return convertView;
    }

    /**
     * Keeps a single callback and replaces any earlier one. Setting null turns the buttons into
     * no-ops.
     */
    public void addCallback(IAplBusiTravelItemCallback callback){
        mCallback = callback;
    }

    /**
     * Holds a row's child views. It is stored as the tag of the row view.
     */
    class ViewHolder{
        AvatarImageView avatar;
        TextView name;
        TextView startTime;
        TextView endTime;
        TextView timeZone;
        TextView place;
        TextView aplTime;
        TextView status;
        Button reject;
        Button agree;
    }

    /**
     * Receives the list item whose agree or reject button was tapped.
     */
    public interface IAplBusiTravelItemCallback{
        void onAgree(IAplListBusiTravelnfo info);
        void onReject(IAplListBusiTravelnfo info);
    }
}
