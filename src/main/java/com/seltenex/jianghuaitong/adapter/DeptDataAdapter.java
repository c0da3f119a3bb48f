/*
 * Renders a mixed organisation list in which each StructureBean's dataType picks the row kind: 1
 * is a department with name and member count, 2 is a member with avatar, job and admin badge, 3 is
 * an add-contact row, and 0 is a divider. Because all kinds share one view type, any builder can
 * be handed a recycled view of another kind. So each builder reuses the view only when its tag
 * holds the matching ViewHolder subclass, and inflates its own layout otherwise. The isForward
 * flag hides the add-contact row while keeping its space.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.contact.bean.StructureBean;

import java.util.List;

public class DeptDataAdapter extends BaseAdapter {
    private Context mContext;
    private List<StructureBean> mList;
    /**
     * Set through isForward(boolean); it only affects rows with dataType 3.
     */
    private boolean isForward;

    public DeptDataAdapter(Context context, List<StructureBean> itemList) {
        this.mContext = context;
        this.mList = itemList;
    }

    public void isForward(boolean isForward) {
        this.isForward = isForward;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // For a dataType other than 0 to 3, none of the branches runs and the passed-in view is
        // returned unchanged.
        StructureBean bean = mList.get(i);
        if (bean.getDataType() == 1) {//组织结构信息
            view = getDeptView(view, bean);
        } else if (bean.getDataType() == 2) {//通讯录上下级信息
            view = getContactView(view, bean);
        } else if (bean.getDataType() == 3) {//添加联系人
            // The add row is always freshly inflated, so the INVISIBLE state set below never
            // carries over to another row.
            view = getAddContactView();
            if (isForward) {
                // INVISIBLE rather than GONE, so the row still takes up its space in the list.
                view.setVisibility(View.INVISIBLE);
            }
        } else if (bean.getDataType() == 0) {//分割条
            view = getDeviderView(view);
        }
        return view;
    }

    private View getAddContactView() {
        // The plain base holder is tagged here so the instanceof checks in the other builders fail
        // on this view and make them inflate their own layout.
        ViewHolder holder = new ViewHolder();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_structure_add, null);
        view.setTag(holder);
        return view;
    }

    @NonNull
    private View getDeptView(View view, StructureBean bean) {
        ViewHolder holder;
        if (null == view) {
            holder = new ViewHolderDept();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_dept, null);
            ((ViewHolderDept) holder).deptName = (TextView) view.findViewById(R.id.dept_name);
            ((ViewHolderDept) holder).deptCount = (TextView) view.findViewById(R.id.dept_count);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            // A recycled view may belong to another row kind, e.g. a divider handed to a
            // department position, so its holder type is checked before reuse.
            if (!(holder instanceof ViewHolderDept)) {
                holder = new ViewHolderDept();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_dept, null);
                ((ViewHolderDept) holder).deptName = (TextView) view.findViewById(R.id.dept_name);
                ((ViewHolderDept) holder).deptCount = (TextView) view.findViewById(R.id.dept_count);
                view.setTag(holder);
            }
        }

        ((ViewHolderDept) holder).deptName.setText(bean.getDepartment_Name());
        ((ViewHolderDept) holder).deptCount.setText(bean.getDepartment_UserCount());
        return view;
    }

    @NonNull
    private View getContactView(View view, StructureBean bean) {
        ViewHolder holder;
        if (null == view) {
            holder = new ViewHolderMember();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_member, null);
            ((ViewHolderMember) holder).imageView = (AvatarImageView) view.findViewById(R.id.member_pic);
            ((ViewHolderMember) holder).userName = (TextView) view.findViewById(R.id.member_name);
            ((ViewHolderMember) holder).userJob = (TextView) view.findViewById(R.id.member_position);
            ((ViewHolderMember) holder).isAdmin = (TextView) view.findViewById(R.id.member_is_admin);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            if (!(holder instanceof ViewHolderMember)) {
                holder = new ViewHolderMember();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_member, null);
                ((ViewHolderMember) holder).imageView = (AvatarImageView) view.findViewById(R.id.member_pic);
                ((ViewHolderMember) holder).userName = (TextView) view.findViewById(R.id.member_name);
                ((ViewHolderMember) holder).userJob = (TextView) view.findViewById(R.id.member_position);
                ((ViewHolderMember) holder).isAdmin = (TextView) view.findViewById(R.id.member_is_admin);
                view.setTag(holder);
            }
        }
        //成员名称
        ((ViewHolderMember) holder).userName.setText(bean.getUser_Name());
        //职位
        if (!TextUtils.isEmpty(bean.getJob_Name())) {
            ((ViewHolderMember) holder).userJob.setVisibility(View.VISIBLE);
            ((ViewHolderMember) holder).userJob.setText(bean.getJob_Name());
        } else {
            ((ViewHolderMember) holder).userJob.setVisibility(View.GONE);
        }
        //是否为管理员
        ((ViewHolderMember) holder).isAdmin.setVisibility("1".equals(bean.getIsAdmin()) ? View.VISIBLE : View.GONE);
        //设置成员头像
        if (TextUtils.isEmpty(bean.getUser_Logo())) {
            // Clearing Glide first cancels any logo load still pending on this recycled view, so
            // an earlier image cannot replace the text avatar.
            Glide.clear(((ViewHolderMember) holder).imageView);
            ((ViewHolderMember) holder).imageView.setTextAndColor(bean.getUser_Name().length() > 2 ? bean.getUser_Name().substring(bean.getUser_Name().length() - 2) : bean.getUser_Name(), Color.parseColor("#FF9913"));
        } else {
            // Underscores in the logo value become slashes before it is appended to
            // HOST_IMAGE_URL; a failed load shows ease_default_avatar.
            Glide.with(mContext)
                    .load(IParams.URL.HOST_IMAGE_URL + bean.getUser_Logo().replaceAll("_", "/"))
                    .placeholder(R.drawable.default_icon_load)
                    .error(R.drawable.ease_default_avatar)
                    .into(((ViewHolderMember) holder).imageView);
        }

        return view;
    }

    @NonNull
    private View getDeviderView(View view) {
        ViewHolder holder;
        if (null == view) {
            // Divider rows have no content to bind, so the holder serves only as a type marker for
            // recycling.
            holder = new ViewHolderDevider();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_devider, null);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            if (!(holder instanceof ViewHolderDevider)) {
                holder = new ViewHolderDevider();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_devider, null);
                view.setTag(holder);
            }
        }
        return view;
    }

    /**
     * An empty base type lets getTag() be cast to one type before instanceof picks the row kind.
     */
    class ViewHolder {
    }

    class ViewHolderMember extends ViewHolder {
        AvatarImageView imageView;
        TextView userName;
        TextView userJob;
        TextView isAdmin;
    }

    class ViewHolderDept extends ViewHolder {
        TextView deptName;
        TextView deptCount;
    }

    class ViewHolderDevider extends ViewHolder {

    }
}
