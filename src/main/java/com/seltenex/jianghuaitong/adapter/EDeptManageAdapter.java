/*
 * Renders the department management list, where each StructureBean's dataType picks the row kind:
 * 1 is a department, 2 is a member, 3 is an add-contact row, and 0 is a divider. Department and
 * member rows use the "_manage" layouts. All kinds share one view type, so each builder keeps a
 * recycled view only when its tag holds the matching ViewHolder subclass, and inflates a fresh
 * layout otherwise. A member's avatar is either a Glide-loaded logo or the last two characters of
 * the name on an orange background.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.contact.bean.StructureBean;

import java.util.List;

public class EDeptManageAdapter extends BaseAdapter {
    private Context mContext;
    private List<StructureBean> mList;

    public EDeptManageAdapter(Context context, List<StructureBean> itemList) {
        this.mContext = context;
        this.mList = itemList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
        // For a dataType other than 0 to 3, the passed-in view is returned unchanged.
        StructureBean bean = mList.get(i);
        if (bean.getDataType() == 1) {//组织结构信息
            view = getDeptView(view, bean);
        } else if (bean.getDataType() == 2) {//通讯录上下级信息
            view = getContactView(view, bean);
        } else if (bean.getDataType() == 3) {//添加联系人
            // The add row is inflated anew on every call and is never recycled.
            view = getAddContactView();
        } else if (bean.getDataType() == 0) {//分割条
            view = getDeviderView(view);
        }
        return view;
    }

    private View getAddContactView() {
        // The plain base holder makes the instanceof checks in the other builders reject this view
        // for reuse.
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
            view = LayoutInflater.from(mContext).inflate(R.layout.item_dept_manage, null);
            ((ViewHolderDept)holder).deptName = (TextView) view.findViewById(R.id.dept_name);
            ((ViewHolderDept)holder).deptCount = (TextView) view.findViewById(R.id.dept_count);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            // A recycled view of another row kind fails this check, so a department layout is
            // inflated in its place.
            if (!(holder instanceof ViewHolderDept)) {
                holder = new ViewHolderDept();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_dept_manage, null);
                ((ViewHolderDept)holder).deptName = (TextView) view.findViewById(R.id.dept_name);
                ((ViewHolderDept)holder).deptCount = (TextView) view.findViewById(R.id.dept_count);
                view.setTag(holder);
            }
        }

        ((ViewHolderDept)holder).deptName.setText(bean.getDepartment_Name());
        ((ViewHolderDept)holder).deptCount.setText(bean.getDepartment_UserCount());
        return view;
    }

    @NonNull
    private View getContactView(View view, StructureBean bean) {
        ViewHolder holder;
        if (null == view) {
            holder = new ViewHolderMember();
            // The member layout comes with an edit icon, which is looked up and kept in the holder
            // alongside the avatar and text views.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_member_manage, null);
            ((ViewHolderMember)holder).imageView = (AvatarImageView) view.findViewById(R.id.member_pic);
            ((ViewHolderMember)holder).userName = (TextView) view.findViewById(R.id.member_name);
            ((ViewHolderMember)holder).userJob = (TextView) view.findViewById(R.id.member_position);
            ((ViewHolderMember)holder).edit = (ImageView) view.findViewById(R.id.member_edit);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            if (!(holder instanceof ViewHolderMember)) {
                holder = new ViewHolderMember();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_member_manage, null);
                ((ViewHolderMember)holder).imageView = (AvatarImageView) view.findViewById(R.id.member_pic);
                ((ViewHolderMember)holder).userName = (TextView) view.findViewById(R.id.member_name);
                ((ViewHolderMember)holder).userJob = (TextView) view.findViewById(R.id.member_position);
                ((ViewHolderMember)holder).edit = (ImageView) view.findViewById(R.id.member_edit);
                view.setTag(holder);
            }
        }
        //联系人通讯信息
        ((ViewHolderMember)holder).userName.setText(bean.getUser_Name());
        // An empty job name hides the job view with GONE, so it takes no space in the row.
        if (!TextUtils.isEmpty(bean.getJob_Name())) {
            ((ViewHolderMember)holder).userJob.setVisibility(View.VISIBLE);
            ((ViewHolderMember)holder).userJob.setText(bean.getJob_Name());
        } else {
            ((ViewHolderMember)holder).userJob.setVisibility(View.GONE);
        }

        //设置成员头像
        if (TextUtils.isEmpty(bean.getUser_Logo())) {
            ((ViewHolderMember)holder).imageView.setTextAndColor(bean.getUser_Name().length() > 2 ? bean.getUser_Name().substring(bean.getUser_Name().length() - 2) : bean.getUser_Name(), Color.parseColor("#FF9913"));
        } else {
            // Underscores in the logo value become slashes before it is appended to
            // HOST_IMAGE_URL, e.g. "a_b.png" loads HOST_IMAGE_URL + "a/b.png".
            Glide.with(mContext)
                    .load(IParams.URL.HOST_IMAGE_URL + bean.getUser_Logo().replaceAll("_", "/"))
                    .placeholder(R.drawable.default_icon_load)
                    .error(R.drawable.ease_default_avatar)
                    .into(((ViewHolderMember)holder).imageView);
        }

        return view;
    }

    @NonNull
    private View getDeviderView(View view) {
        ViewHolder holder;
        if (null == view) {
            holder = new ViewHolderDevider();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_devider, null);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            // A view of another kind is not reused; the divider layout is inflated in its place.
            if (!(holder instanceof ViewHolderDevider)) {
                holder = new ViewHolderDevider();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_devider, null);
                view.setTag(holder);
            }
        }
        return view;
    }

    /**
     * An empty base type lets getTag() be cast before instanceof tells the row kinds apart.
     */
    class ViewHolder {
    }

    class ViewHolderMember extends ViewHolder {
        AvatarImageView imageView;
        TextView userName;
        TextView userJob;
        ImageView edit;
    }

    class ViewHolderDept extends ViewHolder {
        TextView deptName;
        TextView deptCount;
    }

    class ViewHolderDevider extends ViewHolder {

    }
}
