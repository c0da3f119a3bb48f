/*
 * Binds resignation applications to an approval list and passes agree or reject taps back through
 * a callback. getView fills a cached ViewHolder with the avatar, the name, the entry date, the
 * leave date, the handover person and the creation time. Only state "1" shows the action buttons;
 * other states show a status label. Both buttons share one listener, which finds the item through
 * the position stored in the tapped button's tag.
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
import com.seltenex.jianghuaitong.module.message.entity.IAplListLeaveJobInfo;

import java.util.List;

public class AplListLeaveJobAdapter extends BaseAdapter {
    private Context mContext;
    private List<IAplListLeaveJobInfo> mList;
    private IAplLeaveJobItemCallback mCallback;
    /**
     * Shared by the agree and reject buttons of all rows. The view id selects the action, and the
     * Integer tag gives the index into mList. With no callback set, the tap is dropped.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.item_apl_list_leave_job_agree){
                if(mCallback != null){
                    mCallback.onAgree(mList.get((Integer) v.getTag()));
                }
            }else if(v.getId() == R.id.item_apl_list_leave_job_reject){
                if(mCallback != null){
                    mCallback.onReject(mList.get((Integer) v.getTag()));
                }
            }
        }
    };


    public AplListLeaveJobAdapter(Context context, List<IAplListLeaveJobInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // Zero rows when the list is null.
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
        // A new row is inflated once and its child views cached in a ViewHolder kept as the tag. A
        // recycled row gets the same holder back.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_apl_list_leave_job, null);
            holder.avatar = (AvatarImageView) convertView.findViewById(R.id.item_apl_list_leave_job_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_apl_list_leave_job_name);
            // These holder fields use the layout's starttime, endtime and timezone ids for the
            // entry date, the leave date and the handover person.
            holder.InductionTime = (TextView) convertView.findViewById(R.id.item_apl_list_leave_job_starttime);
            holder.leaveTime = (TextView) convertView.findViewById(R.id.item_apl_list_leave_job_endtime);
            holder.HandoverName = (TextView) convertView.findViewById(R.id.item_apl_list_leave_job_timezone);
            holder.aplTime = (TextView) convertView.findViewById(R.id.item_apl_list_leave_job_apltime);
            holder.reject = (Button) convertView.findViewById(R.id.item_apl_list_leave_job_reject);
            holder.agree = (Button) convertView.findViewById(R.id.item_apl_list_leave_job_agree);
            holder.status = (TextView) convertView.findViewById(R.id.item_apl_list_leave_job_status);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        IAplListLeaveJobInfo item = (IAplListLeaveJobInfo) getItem(position);
        // A logo value has underscores replaced by slashes and is loaded from the image host, with
        // a placeholder and an error icon. For example, "a_b.png" loads HOST_IMAGE_URL +
        // "a/b.png".
        if(!TextUtils.isEmpty(item.getUser_Logo())){
            Glide.with(mContext).load(IParams.URL.HOST_IMAGE_URL + item.getUser_Logo().replaceAll("_", "/")).placeholder(R.drawable.default_icon_load).error(R.drawable.default_icon).into(holder.avatar);
        }else{
            // With no logo, the avatar shows the last two characters of the name, or the whole
            // name if it is shorter; for example, "abcd" gives "cd". Glide.clear stops an older
            // request on this recycled view from overwriting that text.
            String userName = item.getUser_Name() == null ? "" : item.getUser_Name();
            Glide.clear(holder.avatar);
            holder.avatar.setTextAndColor(userName.length() > 2 ? userName.substring(userName.length() - 2) : userName, Color.parseColor("#FF9913"));
        }
        holder.name.setText(item.getUser_Name());
        // Each line is a localized prefix plus the raw value. A missing value shows as "null".
        holder.InductionTime.setText(mContext.getString(R.string.entry_day) + item.getInductionTime());
        holder.leaveTime.setText(mContext.getString(R.string.leave_date) + item.getLeaveTime());
        holder.HandoverName.setText(mContext.getString(R.string.handover_person) + item.getHandoverName());
        holder.aplTime.setText(item.getCreate_Time());
        // State "1" shows the agree and reject buttons and hides the label. Otherwise the buttons
        // are hidden and the label shows waiting for 0, agreed for 2, rejected for 3 and revoked
        // for 4.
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
        // The position tag and the listener are set on every bind, because the row view may be
        // reused for another item.
        holder.agree.setTag(position);
        holder.agree.setOnClickListener(onClickListener);
        holder.reject.setTag(position);
        holder.reject.setOnClickListener(onClickListener);
        return convertView;
    }

    /**
     * Stores one callback and overwrites any earlier one.
     */
    public void addCallback(IAplLeaveJobItemCallback callback){
        mCallback = callback;
    }

    /**
     * Caches a row's child views; it is attached as the row view's tag.
     */
    class ViewHolder{
        AvatarImageView avatar;
        TextView name;
        TextView InductionTime;
        TextView leaveTime;
        TextView HandoverName;
        TextView aplTime;
        TextView status;
        Button reject;
        Button agree;
    }

    /**
     * Receives the resignation item whose button was tapped.
     */
    public interface IAplLeaveJobItemCallback{
        void onAgree(IAplListLeaveJobInfo info);
        void onReject(IAplListLeaveJobInfo info);
    }
}
