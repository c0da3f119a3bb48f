package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.contact.bean.CSearchBean;
import com.seltenex.jianghuaitong.utils.CommonUtil;

import java.util.List;

/**
 * Contact search hits: a name avatar, the name and the account. getItem returns the SearchInfo
 * the detail screen is opened with.
 */
public class SearchContactsAdapter extends BaseAdapter {

    private Context mContext;
    private List<CSearchBean.SearchInfo> mList;

    public SearchContactsAdapter(Context context, List<CSearchBean.SearchInfo> list) {
        mContext = context;
        mList = list;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_contact_search_listview, parent, false);
            holder.avatar = (AvatarImageView) convertView.findViewById(R.id.iv_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.account = (TextView) convertView.findViewById(R.id.tv_mobile);
            // The shared row also serves multi-select lists; search rows have no check box.
            convertView.findViewById(R.id.cb_status).setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CSearchBean.SearchInfo info = mList.get(position);
        String name = info.User_Name == null ? "" : info.User_Name;
        holder.name.setText(name);
        // Search hits carry no logo, so the avatar shows the last two characters of the name.
        holder.avatar.setTextAndColor(name.length() > 2 ? name.substring(name.length() - 2) : name, Color.parseColor("#FF9913"));
        // An IsShowAccount of "1" means the owner hides the number, so it is shown masked.
        String account = info.Account;
        if ("1".equals(info.IsShowAccount) && !TextUtils.isEmpty(account)) {
            account = CommonUtil.replaceMobileNumberWithChar(account);
        }
        holder.account.setText(account);
        return convertView;
    }

    static class ViewHolder {
        AvatarImageView avatar;
        TextView name, account;
    }
}
