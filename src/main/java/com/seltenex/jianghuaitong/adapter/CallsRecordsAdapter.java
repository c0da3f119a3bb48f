/*
 * Lists call records. Each row shows the caller's avatar and name, an icon for direction and call
 * state, and the comma-joined names of the people called. Direction is judged against the
 * logged-in user id from IHttpPost. If that user placed the call, outgoing icons are used.
 * Otherwise the row's called list is searched for the user, and incoming icons are used when
 * found. Call state "0" picks the _nor icon and "1" the _unanswer icon.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.contact.entity.CallsMemberInfo;
import com.seltenex.jianghuaitong.module.contact.entity.CallsRecordsInfo;

import java.util.List;

public class CallsRecordsAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<CallsRecordsInfo> mList;

    public CallsRecordsAdapter(Context context, List<CallsRecordsInfo> list) {
        this.mContext = context;
        this.mList = list;
        // The inflater is created once here and reused for every row.
        this.mInflater = LayoutInflater.from(mContext);
    }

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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        ViewHolder holer;
        if (convertView == null) {
            v = mInflater.inflate(R.layout.item_calls_records, null);
            holer = new ViewHolder();
            holer.avatar = (AvatarImageView) v.findViewById(R.id.item_calls_records_avatar);
            holer.name = (TextView) v.findViewById(R.id.item_calls_records_name);
            holer.type = (ImageView) v.findViewById(R.id.item_calls_records_type);
            holer.typeTxt = (TextView) v.findViewById(R.id.item_calls_records_type_txt);
            v.setTag(holer);
        } else {
            v = convertView;
            holer = (ViewHolder) v.getTag();
        }

        CallsRecordsInfo info = mList.get(position);
        if (!TextUtils.isEmpty(info.getCall_User_Logo())) {
            // Underscores in the caller's logo path become slashes before the path is appended to
            // the image host, e.g. "u_3_c.png" becomes "u/3/c.png".
            Glide.with(mContext).load(IParams.URL.HOST_IMAGE_URL + info.getCall_User_Logo().replaceAll("_", "/"))
                    .placeholder(R.drawable.default_icon_load)
                    .error(R.drawable.default_icon)
                    .into(holer.avatar);
        } else {
            // Without a logo, the avatar shows the last two characters of the caller's name, e.g.
            // "ABCD" gives "CD", or the whole name if it is shorter.
            String name = info.getCall_User_Name().length() > 2 ? info.getCall_User_Name()
                    .substring(info.getCall_User_Name().length() - 2) : info.getCall_User_Name();
            holer.avatar.setTextAndColor(name, Color.parseColor("#FF9913"));
        }
        holer.name.setText(info.getCall_User_Name());
        // When the current user did not place the call, the icon is set only if the user is among
        // the called members. Otherwise, or for a state other than "0" or "1", the image view
        // keeps whatever it showed before.
        if (!IHttpPost.getInstance().getUserID().equals(info.getCall_User_Id())) {
            for (CallsMemberInfo bean : info.getCalled()) {
                if (IHttpPost.getInstance().getUserID().equals(bean.getCalled_User_Id())) {
                    if ("0".equals(info.getCall_State())) {
                        holer.type.setImageResource(R.drawable.call_in_nor);
                    } else if ("1".equals(info.getCall_State())) {
                        holer.type.setImageResource(R.drawable.call_in_unanswer);
                    }
                    // Stops at the first match, because one entry for the user is enough to settle
                    // the icon.
                    break;
                }
            }
        } else {
            // The current user placed the call, so the icon depends only on the state code.
            if ("0".equals(info.getCall_State())) {
                holer.type.setImageResource(R.drawable.call_out_nor);
            } else if ("1".equals(info.getCall_State())) {
                holer.type.setImageResource(R.drawable.call_out_unanswer);
            }
        }
        // Builds ",A,B" from called names A and B, then drops the first comma to show "A,B". An
        // empty called list gives empty text. replaceFirst takes a regex, but a comma is matched
        // literally.
        StringBuilder name = new StringBuilder();
        for (CallsMemberInfo bean : info.getCalled()) {
            name.append("," + bean.getCalled_User_Name());
        }
        holer.typeTxt.setText(name.toString().replaceFirst(",", ""));
        return v;
    }

    class ViewHolder {
        AvatarImageView avatar;
        TextView name;
        ImageView type;
        TextView typeTxt;
        ImageView i_info;
        TextView time;
        TextView timeLenth;
    }

}
