/*
 * Builds the rows of a selectable organisation list for a ListView from a list of StructureBean,
 * choosing a layout for each row by its data type: department, member, empty placeholder or
 * divider. Checkbox state is not kept in the beans. Each bind reads the current selection from the
 * mSelected field of the hosting ManageSelectAct, so the context passed in must be that activity.
 * User actions go out through OnItemClickOrCheckChangeListener with the row position, which is
 * stored in the tag of the checkbox or button at bind time. Only one view type is declared, so
 * each row builder checks the recycled view's holder type and inflates a fresh view when it does
 * not match.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.contact.ManageSelectAct;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.contact.bean.StructureBean;

import java.util.List;

public class ManageSelectAdapter extends BaseAdapter {

    private Context mContext;
    private List<StructureBean> mList;

    /**
     * When true, department rows hide their checkbox so that only members can be checked. Member
     * rows ignore this flag.
     */
    private boolean mIsSelEmp;

    /**
     * The listener is called straight from the checkbox and next-level callbacks without a null
     * check, so it must be supplied.
     */
    public ManageSelectAdapter(Context context, List<StructureBean> mList, boolean mIsSelEmp, @NonNull OnItemClickOrCheckChangeListener listener) {
        mContext = context;
        this.mList = mList;
        mListener = listener;
        this.mIsSelEmp = mIsSelEmp;
    }

    /**
     * Callbacks receive the adapter position of the row, so the receiver looks up the bean in the
     * same list the adapter holds.
     */
    public interface OnItemClickOrCheckChangeListener {
        /** 进入下一层 */
        void onNextDeptClicked(int position);
        /** 选中状态改变 */
        void onCheckChanged(int position, boolean isChecked, CompoundButton buttonView);
    }

    @NonNull
    private OnItemClickOrCheckChangeListener mListener;

    @Override
    public int getCount() {
        // A null list is shown as an empty list.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * Picks a row builder from the bean's data type: 1 and 4 both give a department row, 2 a
     * member row, 3 the empty placeholder and 0 a divider. For any other type the passed
     * convertView is returned unchanged.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StructureBean bean = mList.get(position);

        if (bean.getDataType() == 1) {
            convertView = getDeptView(convertView, bean, position);
        } else if (bean.getDataType() == 2) {
            convertView = getContactView(convertView, bean, position);
        } else if (bean.getDataType() == 3) {
            // This builder ignores convertView and inflates a new view on every call.
            convertView = getAddContactView();
        } else if (bean.getDataType() == 4) {
            convertView = getDeptView(convertView, bean, position);
        } else if (bean.getDataType() == 0) {
            convertView = getDeviderView(convertView);
        }
        return convertView;
    }

    /** ViewHolder 基类 */
    class ViewHolder {
    }

    /** 部门的ViewHoler */
    class ViewHolderDept extends ViewHolder {
        TextView deptName;
        CheckBox dept_cb;
        /**
         * The clickable next-level area. Its icon and label are dimmed along with it while the
         * department is checked.
         */
        View dept_next_btn;
        ImageView dept_next_iv;
        TextView dept_next_tv;
    }

    /** 成员的ViewHold */
    class ViewHolderMember extends ViewHolder {
        AvatarImageView imageView;
        TextView userName;
        TextView userJob;
        CheckBox member_cb;
    }

    /** 分段样式ViewHolder */
    class ViewHolderDevider extends ViewHolder {

    }

    /** 取得新增联系人的View */
    private View getAddContactView() {
        ViewHolder holder;
        View convertView;

        // Only the plain base holder is tagged here. If this view is later recycled into a
        // department, member or divider row, the instanceof checks there fail and a new view is
        // inflated.
        holder = new ViewHolder();
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_empty, null);

        convertView.setTag(holder);
        return convertView;
    }

    /** 取得成员的View */
    @NonNull
    private View getContactView(View convertView, StructureBean bean, final int position) {
        ViewHolderMember holder;
        if (convertView == null) {
            holder = new ViewHolderMember();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_contact_member, null);
            holder.imageView = (AvatarImageView) convertView.findViewById(R.id.member_pic);
            holder.userName = (TextView) convertView.findViewById(R.id.member_name);
            holder.userJob = (TextView) convertView.findViewById(R.id.member_position);
            holder.member_cb = (CheckBox) convertView.findViewById(R.id.member_cb);

            convertView.setTag(holder);
        } else {
            // ListView can hand back a view built for another row type, because a single view type
            // is assumed. The holder's class tells which layout the view holds.
            ViewHolder tempHolder = (ViewHolder) convertView.getTag();
            if (tempHolder instanceof ViewHolderMember) {
                holder = (ViewHolderMember) tempHolder;
            } else {
                // On a mismatch the recycled view is dropped, and a member layout is inflated with
                // a fresh holder, the same as in the null branch.
                holder = new ViewHolderMember();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_contact_member, null);
                holder.imageView = (AvatarImageView) convertView.findViewById(R.id.member_pic);
                holder.userName = (TextView) convertView.findViewById(R.id.member_name);
                holder.userJob = (TextView) convertView.findViewById(R.id.member_position);
                holder.member_cb = (CheckBox) convertView.findViewById(R.id.member_cb);

                convertView.setTag(holder);
            }
        }

        // 名字
        holder.userName.setText(bean.getUser_Name());
        // 如果职位为空，则隐藏职位
        if (!TextUtils.isEmpty(bean.getJob_Name())) {
            holder.userJob.setVisibility(View.VISIBLE);
            holder.userJob.setText(bean.getJob_Name());
        } else {
            holder.userJob.setVisibility(View.GONE);
        }

        // 没有头像时显示名字的后两个字
        if (TextUtils.isEmpty(bean.getUser_Logo())) {
            // Without a logo, the avatar shows the last two characters of the name on an orange
            // colour. For example, "ABC" gives "BC". Names of two or fewer characters are shown
            // whole.
            holder.imageView.setTextAndColor(bean.getUser_Name().length() > 2 ? bean.getUser_Name().substring(bean.getUser_Name().length() - 2) : bean.getUser_Name(), Color.parseColor("#FF9913"));
        }else {
            // Each underscore in the logo value becomes a slash, and the result is appended to the
            // image host. For example, "a_b.jpg" becomes HOST_IMAGE_URL + "a/b.jpg". The
            // placeholder shows while loading, and the default avatar shows on error.
            Glide.with(mContext).
                    load(IParams.URL.HOST_IMAGE_URL+bean.getUser_Logo().replaceAll("_","/")).
                    placeholder(R.drawable.default_icon_load).
                    error(R.drawable.ease_default_avatar).
                    into(holder.imageView);
        }


        // 如果该对象已经被选中了的话
        holder.member_cb.setOnCheckedChangeListener(null);
        // The old listener was removed just above, so setting the checked state of a recycled
        // checkbox reports no change for this row or the previous one. A member is checked only
        // when it equals the activity's single current selection.
        holder.member_cb.setChecked(((ManageSelectAct) mContext).mSelected != null && ((ManageSelectAct) mContext).mSelected.equals(bean));
        // 记录位置，以备回调接口使用
        holder.member_cb.setTag(position);
        // A new listener is attached on every bind. It only forwards the toggle with the row
        // position and the checkbox, and the adapter itself never changes mSelected.
        holder.member_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            /**
             * 监听成员checkbox
             */
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int position = (int) buttonView.getTag();
                mListener.onCheckChanged(position, isChecked, buttonView);
            }
        });

        return convertView;
    }

    /** 取得部门的View */
    @NonNull
    private View getDeptView(View convertView, StructureBean bean, final int position) {
        ViewHolderDept holder;

        if (convertView == null) {
            holder = new ViewHolderDept();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_contact_dept, null);
            holder.deptName = (TextView) convertView.findViewById(R.id.dept_name);
            holder.dept_cb = (CheckBox) convertView.findViewById(R.id.dept_cb);
            holder.dept_next_btn = convertView.findViewById(R.id.next_dept);
            holder.dept_next_iv = (ImageView) convertView.findViewById(R.id.next_dept_iv);
            holder.dept_next_tv = (TextView) convertView.findViewById(R.id.next_dept_tv);

            convertView.setTag(holder);
        } else {
            // Same holder-type check as for member rows: a mismatched view is replaced by a
            // freshly inflated department layout.
            ViewHolder tempHolder = (ViewHolder) convertView.getTag();
            if (tempHolder instanceof ViewHolderDept) {
                holder = (ViewHolderDept) tempHolder;
            } else {
                holder = new ViewHolderDept();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_contact_dept, null);
                holder.deptName = (TextView) convertView.findViewById(R.id.dept_name);
                holder.dept_cb = (CheckBox) convertView.findViewById(R.id.dept_cb);
                holder.dept_next_btn = convertView.findViewById(R.id.next_dept);
                holder.dept_next_iv = (ImageView) convertView.findViewById(R.id.next_dept_iv);
                holder.dept_next_tv = (TextView) convertView.findViewById(R.id.next_dept_tv);

                convertView.setTag(holder);
            }
        }

        // 部门
        holder.deptName.setText(bean.getDepartment_Name());
        // 进入下一层条目
        holder.dept_next_btn.setTag(position);
        // Tapping the next-level area reports the row position so the receiver can move into that
        // department's next level.
        holder.dept_next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                mListener.onNextDeptClicked(position);
            }
        });

        // 隐藏组织checkbox
        if (mIsSelEmp)
            holder.dept_cb.setVisibility(View.GONE);
        else {
            // 如果当前对象已被选择的话
            holder.dept_cb.setOnCheckedChangeListener(null);
            // A selected department locks its next-level button and dims its icon and label to 40%
            // opacity, so a checked department cannot be entered. An unselected one gets full
            // opacity and clickability back, which a recycled view needs.
            if (((ManageSelectAct) mContext).mSelected != null && ((ManageSelectAct) mContext).mSelected.equals(bean)) {
                holder.dept_cb.setChecked(true);
                holder.dept_next_btn.setClickable(false);
                holder.dept_next_iv.setAlpha(0.4f);
                holder.dept_next_tv.setAlpha(0.4f);
            } else {
                holder.dept_cb.setChecked(false);
                holder.dept_next_btn.setClickable(true);
                holder.dept_next_iv.setAlpha(1f);
                holder.dept_next_tv.setAlpha(1f);
            }
            // 记录位置，以备回调接口使用
            holder.dept_cb.setTag(position);
            // The holder is captured in a final local so the checkbox callback can update the
            // next-level button of the same row.
            final ViewHolderDept finalHolder = holder;

            holder.dept_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                /** 监听组织checkbox */
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    buttonView.setChecked(isChecked);
                    int position = (int) buttonView.getTag();
                    // The receiver is told first. After that, the row's next-level button follows
                    // the new checked state in the same way as during binding.
                    mListener.onCheckChanged(position, isChecked, buttonView);
                    // 切换下一层按钮的状态
                    if (isChecked) {
                        finalHolder.dept_next_btn.setClickable(false);
                        finalHolder.dept_next_iv.setAlpha(0.4f);
                        finalHolder.dept_next_tv.setAlpha(0.4f);
                    } else {
                        finalHolder.dept_next_btn.setClickable(true);
                        finalHolder.dept_next_iv.setAlpha(1f);
                        finalHolder.dept_next_tv.setAlpha(1f);
                    }
                }
            });
        }
        return convertView;
    }

    /** 取得分段样式的View */
    @NonNull
    private View getDeviderView(View convertView) {
        ViewHolder holder;
        // Divider rows carry no data. A recycled view is reused only if its holder is a
        // ViewHolderDevider; otherwise an item_devider layout is inflated.
        if (convertView == null) {
            holder = new ViewHolderDevider();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_devider, null);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            if (!(holder instanceof ViewHolderDevider)) {
                holder = new ViewHolderDevider();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_devider, null);

                convertView.setTag(holder);
            }
        }

        return convertView;
    }
}
