/*
 * Lists leave applications, each row showing the applicant's avatar and name, start and end time,
 * duration and submission time, built on the business-out item layout. Rows in state "1" show
 * agree and reject buttons; all other rows hide them and show a state label instead. One shared
 * click listener finds the row from the position stored in the clicked button's tag. It then
 * passes that item to the callback set through addCallback, and with no callback set, taps do
 * nothing.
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
import com.seltenex.jianghuaitong.module.message.entity.IAplListAskForLeaveInfo;

import java.util.List;

/**
 * Describe: 事假申请
 */
public class AplListAskForLeaveAdapter extends BaseAdapter {

    private Context mContext;
    private List<IAplListAskForLeaveInfo> mList;
    /**
     * Optional; set by addCallback, possibly after the adapter is attached, and read only when a
     * button is tapped.
     */
    private IAplAskForLeaveItemCallback mCallback;

    public AplListAskForLeaveAdapter(Context context, List<IAplListAskForLeaveInfo> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Shared by every row's buttons. getView stores the position in the tag as a boxed Integer, so
     * (int) unboxes it and the item is read from mList at tap time.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.item_apl_list_business_out_agree){
                if(mCallback!=null){
                    mCallback.onAgree(mList.get((int)v.getTag()));
                }
            }else if(v.getId() == R.id.item_apl_list_business_out_reject){
                if(mCallback!=null){
                    mCallback.onReject(mList.get((int)v.getTag()));
                }
            }
        }
    };

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // No stable ids; every position reports 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            // Uses the business-out item layout and its ids, so the button ids tested in
            // onClickListener are those ids.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_apl_list_busi_out, null);
            holder.avatar = convertView.findViewById(R.id.item_apl_list_business_out_avatar);
            holder.name = convertView.findViewById(R.id.item_apl_list_business_out_name);
            holder.startTime = convertView.findViewById(R.id.item_apl_list_business_out_starttime);
            holder.endTime = convertView.findViewById(R.id.item_apl_list_business_out_endtime);
            holder.timeZone = convertView.findViewById(R.id.item_apl_list_business_out_timezone);
            holder.aplTime = convertView.findViewById(R.id.item_apl_list_business_out_apltime);
            holder.reject = convertView.findViewById(R.id.item_apl_list_business_out_reject);
            holder.agree = convertView.findViewById(R.id.item_apl_list_business_out_agree);
            holder.status = convertView.findViewById(R.id.item_apl_list_business_out_status);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        IAplListAskForLeaveInfo info = (IAplListAskForLeaveInfo)getItem(position);
        if(!TextUtils.isEmpty(info.getUser_Logo())){
            // The image URL is the host prefix plus the logo with each underscore replaced by a
            // slash, e.g. "x_y.jpg" becomes HOST_IMAGE_URL + "x/y.jpg".
            Glide.with(mContext).load(IParams.URL.HOST_IMAGE_URL+info.getUser_Logo().replaceAll("_", "/"))
                    .placeholder(R.drawable.default_icon_load).error(R.drawable.default_icon).into(holder.avatar);
        }else{
            // A null name becomes empty, so the length check and substring below work on it.
            String userName = info.getUser_Name() == null ? "" : info.getUser_Name();
            // Stops any Glide load still pending for this reused view, so it cannot overwrite the
            // text avatar.
            Glide.clear(holder.avatar);
            // The last two characters of the name become the text avatar, e.g. "ABCD" gives "CD".
            holder.avatar.setTextAndColor(userName.length()>2?userName.substring(userName.length()-2):userName, Color.parseColor("#FF9913"));
        }
        holder.name.setText(info.getUser_Name());
        // Each label string is a prefix; the raw values are appended without formatting.
        holder.startTime.setText(mContext.getString(R.string.start_time)+info.getStartTime());
        holder.endTime.setText(mContext.getString(R.string.end_time)+info.getEndTime());
        holder.timeZone.setText(mContext.getString(R.string.time_zone)+info.getTimeLength());
        holder.aplTime.setText(info.getCreate_Time());
        //按钮
        if("1".equals(info.getState())){
            // Only state "1" rows can be acted on: both buttons show and the status label is
            // hidden.
            holder.reject.setVisibility(View.VISIBLE);
            holder.agree.setVisibility(View.VISIBLE);
            holder.status.setVisibility(View.GONE);
        }else{
            // Every other state hides the buttons and shows a label for 0, 2, 3 or 4. An unlisted
            // state keeps the label text from whatever row this view showed before.
            holder.reject.setVisibility(View.GONE);
            holder.agree.setVisibility(View.GONE);
            holder.status.setVisibility(View.VISIBLE);
            if("0".equals(info.getState())){
                holder.status.setText(R.string.wait_for_approval);
            }else if("2".equals(info.getState())){
                holder.status.setText(R.string.agreed);
            }else if("3".equals(info.getState())){
                holder.status.setText(R.string.rejected);
            }else if("4".equals(info.getState())){
                holder.status.setText(R.string.revoked);
            }
        }
        // Tags are rewritten on every bind because views are recycled; a stale tag would send
        // another row's item to the callback.
        holder.agree.setTag(position);
        holder.agree.setOnClickListener(onClickListener);
        holder.reject.setTag(position);
        holder.reject.setOnClickListener(onClickListener);
        return convertView;
    }

    /**
     * Replaces any earlier callback, since only one is held.
     */
    public void addCallback(IAplAskForLeaveItemCallback callback){
        mCallback = callback;
    }

    class ViewHolder {
        AvatarImageView avatar;
        TextView name,startTime,endTime,timeZone,aplTime,status;
        Button reject,agree;
    }
    /**
     * Implemented by the host to act on a tapped row; it receives the list item itself, not its
     * position.
     */
    public interface IAplAskForLeaveItemCallback{
        void onReject(IAplListAskForLeaveInfo info);
        void onAgree(IAplListAskForLeaveInfo info);
    }
}
