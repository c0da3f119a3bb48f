/*
 * Renders a mixed contact-picker list in which each StructureBean's dataType picks the row: 1 is a
 * department, 2 a member, 3 an empty item layout and 0 a divider. The adapter does not override
 * the view-type count, so a recycled view may belong to another row kind. Each builder therefore
 * checks the holder class in the tag and inflates a fresh row on a mismatch. Checked state is read
 * from selection sets held statically on SelectContactAct or, in only-member mode, on
 * SelectContactFirstAct. User changes are reported by position to
 * OnItemClickOrCheckChangeListener, which updates those sets. Department rows also offer a
 * drill-in button reported through onNextDeptClicked.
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
import com.seltenex.jianghuaitong.activity.message.SelectContactAct;
import com.seltenex.jianghuaitong.activity.message.SelectContactFirstAct;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.contact.bean.StructureBean;

import java.util.List;

public class SelectContactDeptDataAdapter extends BaseAdapter {

    private Context mContext;
    private List<StructureBean> mList;
    /**
     * Fixed at construction. When true, department checkboxes are hidden and member checks come
     * from SelectContactFirstAct.mOnlyMemberSelected. When false, checks come from
     * SelectContactAct.mSelectDept and mSelectMember.
     */
    private boolean mOnlyMember;
    private OnItemClickOrCheckChangeListener mListener;

    public SelectContactDeptDataAdapter(Context context, List<StructureBean> list, boolean onlyMember, @NonNull OnItemClickOrCheckChangeListener listener) {
        mContext = context;
        mList = list;
        mOnlyMember = onlyMember;
        mListener = listener;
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
    public View getView(int position, View view, ViewGroup parent) {
        // Any dataType other than 0 to 3 falls through and returns the incoming view unchanged.
        StructureBean bean = mList.get(position);
        if (bean.getDataType() == 1) {
            view = getDeptView(view, bean,position);
        } else if (bean.getDataType() == 2) {
            view = getContactView(view, bean, position);
        } else if(bean.getDataType() == 3){
            view = getAddContactView();
        } else if (bean.getDataType() == 0){
            view = getDeviderView(view);
        }
        return view;
    }

    /**
     * Always inflates a new view. Its tag is the base ViewHolder, which fails every builder's
     * instanceof check, so this view is never rebound as another row kind.
     */
    private View getAddContactView(){
        ViewHolder holder = new ViewHolder();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_empty,null);
        view.setTag(holder);
        return view;
    }

    @NonNull
    private View getDeptView(View view, StructureBean bean, int position) {
        ViewHolder holder;
        // With no recycled view, a department row is built and its child views are cached in a
        // ViewHolderDept.
        if (view == null) {
            holder = new ViewHolderDept();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_select_contact_dept, null);
            ((ViewHolderDept) holder).deptName = (TextView) view.findViewById(R.id.dept_name);
            ((ViewHolderDept) holder).dept_cb = (CheckBox) view.findViewById(R.id.dept_cb);
            ((ViewHolderDept) holder).dept_next_btn = view.findViewById(R.id.next_dept);
            ((ViewHolderDept) holder).dept_next_iv = (ImageView) view.findViewById(R.id.next_dept_iv);
            ((ViewHolderDept) holder).dept_next_tv = (TextView) view.findViewById(R.id.next_dept_tv);
            view.setTag(holder);
        } else {
            ViewHolder tempHolder = (ViewHolder) view.getTag();
            // The recycled view was a member, divider or empty row, so it can't be rebound and is
            // replaced with a new department row.
            if(!(tempHolder instanceof ViewHolderDept)){
                holder = new ViewHolderDept();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_select_contact_dept, null);
                ((ViewHolderDept) holder).deptName = (TextView) view.findViewById(R.id.dept_name);
                ((ViewHolderDept) holder).dept_cb = (CheckBox) view.findViewById(R.id.dept_cb);
                ((ViewHolderDept) holder).dept_next_btn = view.findViewById(R.id.next_dept);
                ((ViewHolderDept) holder).dept_next_iv = (ImageView) view.findViewById(R.id.next_dept_iv);
                ((ViewHolderDept) holder).dept_next_tv = (TextView) view.findViewById(R.id.next_dept_tv);
                view.setTag(holder);
            }else{
                holder = tempHolder;
            }
        }
        ((ViewHolderDept) holder).deptName.setText(bean.getDepartment_Name());
        ((ViewHolderDept) holder).dept_next_btn.setTag(position);
        ((ViewHolderDept) holder).dept_next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position comes from the button's tag set just before, so the callback names
                // the row this view currently shows.
                int position = (int) v.getTag();
                mListener.onNextDeptClicked(position);
            }
        });
        // In only-member mode departments can't be picked, so the checkbox is hidden and no new
        // check listener is attached.
        if (mOnlyMember) {
            ((ViewHolderDept) holder).dept_cb.setVisibility(View.GONE);
        } else {

            ((ViewHolderDept) holder).dept_cb.setVisibility(View.VISIBLE);
            ((ViewHolderDept) holder).dept_cb.setOnCheckedChangeListener(null);
            // A department already in SelectContactAct.mSelectDept is shown checked, with its
            // drill-in button unclickable and dimmed to 0.4 alpha; other departments get a
            // clickable button at full alpha. The check listener was cleared just before, so these
            // setChecked calls report nothing.
            if (SelectContactAct.mSelectDept.contains(bean.getDepartment_Id())) {
                ((ViewHolderDept) holder).dept_cb.setChecked(true);
                ((ViewHolderDept) holder).dept_next_btn.setClickable(false);
                ((ViewHolderDept) holder).dept_next_iv.setAlpha(0.4f);
                ((ViewHolderDept) holder).dept_next_tv.setAlpha(0.4f);
            } else {
                ((ViewHolderDept) holder).dept_cb.setChecked(false);
                ((ViewHolderDept) holder).dept_next_btn.setClickable(true);
                ((ViewHolderDept) holder).dept_next_iv.setAlpha(1.0f);
                ((ViewHolderDept) holder).dept_next_tv.setAlpha(1.0f);
            }
            ((ViewHolderDept) holder).dept_cb.setTag(position);
            ((ViewHolderDept) holder).dept_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    //注册位置 当前位置
                    int position = (int) buttonView.getTag();
                    //调用注册接口
                    mListener.onCheckChanged(position, isChecked);

                    // The drill-in button follows the checkbox live: checking locks and dims it
                    // and unchecking restores it, matching the state applied at bind time.
                    if (isChecked) {
                        ((ViewHolderDept) holder).dept_next_btn.setClickable(false);
                        ((ViewHolderDept) holder).dept_next_iv.setAlpha(0.4f);
                        ((ViewHolderDept) holder).dept_next_tv.setAlpha(0.4f);
                    } else {
                        ((ViewHolderDept) holder).dept_next_btn.setClickable(true);
                        ((ViewHolderDept) holder).dept_next_iv.setAlpha(1.0f);
                        ((ViewHolderDept) holder).dept_next_tv.setAlpha(1.0f);
                    }
                }
            });
        }
        return view;
    }

    @NonNull
    private View getContactView(View view, StructureBean bean, int position) {
        ViewHolder holder;
        // Same recycling check as getDeptView, but keyed on ViewHolderMember.
        if (view == null) {
            holder = new ViewHolderMember();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_select_contact_member, null);
            ((ViewHolderMember) holder).imageView = (AvatarImageView) view.findViewById(R.id.member_pic);
            ((ViewHolderMember) holder).userName = (TextView) view.findViewById(R.id.member_name);
            ((ViewHolderMember) holder).userJob = (TextView) view.findViewById(R.id.member_position);
            ((ViewHolderMember) holder).member_cb = (CheckBox) view.findViewById(R.id.member_cb);
            view.setTag(holder);
        } else {
            ViewHolder tempHolder = (ViewHolder) view.getTag();
            // A recycled row of another kind is replaced rather than rebound.
            if(!(tempHolder instanceof ViewHolderMember)){
                holder = new ViewHolderMember();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_select_contact_member, null);
                ((ViewHolderMember) holder).imageView = (AvatarImageView) view.findViewById(R.id.member_pic);
                ((ViewHolderMember) holder).userName = (TextView) view.findViewById(R.id.member_name);
                ((ViewHolderMember) holder).userJob = (TextView) view.findViewById(R.id.member_position);
                ((ViewHolderMember) holder).member_cb = (CheckBox) view.findViewById(R.id.member_cb);
                view.setTag(holder);
            }else{
                holder = tempHolder;
            }
        }
        ((ViewHolderMember) holder).userName.setText(bean.getUser_Name());
        // Rows without a job name collapse the job line instead of showing empty text.
        if (!TextUtils.isEmpty(bean.getJob_Name())) {
            ((ViewHolderMember) holder).userJob.setVisibility(View.VISIBLE);
            ((ViewHolderMember) holder).userJob.setText(bean.getJob_Name());
        } else {
            ((ViewHolderMember) holder).userJob.setVisibility(View.GONE);
        }
        // Without a logo, the avatar draws the last two characters of the name; a three-character
        // name shows its final two. With a logo, underscores in the path become slashes under
        // HOST_IMAGE_URL, and ease_default_avatar shows on failure.
        if (TextUtils.isEmpty(bean.getUser_Logo())) {
            ((ViewHolderMember) holder).imageView.setTextAndColor(bean.getUser_Name().length() > 2 ? bean.getUser_Name().substring(bean.getUser_Name().length() - 2) : bean.getUser_Name(), Color.parseColor("#FF9913"));
        } else {
            Glide.with(mContext).load(IParams.URL.HOST_IMAGE_URL + bean.getUser_Logo().replaceAll("_", "/")).placeholder(R.drawable.default_icon_load).error(R.drawable.ease_default_avatar).into(((ViewHolderMember) holder).imageView);
        }
        ((ViewHolderMember) holder).member_cb.setOnCheckedChangeListener(null);
        // The check listener was cleared just before, so this setChecked reports nothing. The box
        // is checked when the user id is in SelectContactAct.mSelectMember; in only-member mode
        // that set is ignored and the block below decides.
        if (!mOnlyMember && SelectContactAct.mSelectMember.contains(bean.getUser_Id())) {
            ((ViewHolderMember) holder).member_cb.setChecked(true);
        } else {
            ((ViewHolderMember) holder).member_cb.setChecked(false);
        }
        if (mOnlyMember) {
            ((ViewHolderMember) holder).member_cb.setChecked(false);
            // Linear scan of the shared selection list by user id; the first match checks the box.
            for (StructureBean temp : SelectContactFirstAct.mOnlyMemberSelected) {
                if (temp.getUser_Id().equals(bean.getUser_Id())){
                    ((ViewHolderMember) holder).member_cb.setChecked(true);
                    break;
                }
            }

            // The logged-in user's own row hides its checkbox and returns before a listener is
            // attached, so that user can't select themselves. mOnlyMember never changes, so a
            // checkbox hidden here is shown again by the next statement when this view is rebound
            // for another user.
            if(TextUtils.equals(IHttpPost.getInstance().getUserID(),bean.getUser_Id())){
                ((ViewHolderMember) holder).member_cb.setVisibility(View.GONE);
                return view;
            }

            ((ViewHolderMember) holder).member_cb.setVisibility(View.VISIBLE);
        }
        ((ViewHolderMember) holder).member_cb.setTag(position);
        ((ViewHolderMember) holder).member_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Reports the row position taken from the checkbox tag; the adapter itself does not
            // change the selection sets.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //注册位置 当前位置
                int position = (int) buttonView.getTag();
                //调用注册接口
                mListener.onCheckChanged(position, isChecked);
            }
        });
        return view;
    }

    @NonNull
    private View getDeviderView(View view) {
        ViewHolder holder;
        // Divider rows hold no data, so only the holder type matters for reuse.
        if (view == null) {
            holder = new ViewHolderDevider();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_devider, null);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
            // A recycled view of another kind is swapped for a fresh divider.
            if(!(holder instanceof ViewHolderDevider)){
                holder = new ViewHolderDevider();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_devider,null);
                view.setTag(holder);
            }
        }
        return view;
    }

    /**
     * Common base, so any tag can be cast before the instanceof checks pick the row kind.
     */
    class ViewHolder {

    }

    class ViewHolderDept extends ViewHolder {
        TextView deptName;
        CheckBox dept_cb;
        View dept_next_btn;
        ImageView dept_next_iv;
        TextView dept_next_tv;
    }

    class ViewHolderMember extends ViewHolder {
        AvatarImageView imageView;
        CheckBox member_cb;
        TextView userJob;
        TextView userName;
    }

    class ViewHolderDevider extends ViewHolder {
    }

    /**
     * onCheckChanged is shared by department and member checkboxes and carries the adapter
     * position; onNextDeptClicked fires from a department's drill-in button.
     */
    public interface OnItemClickOrCheckChangeListener {
        void onCheckChanged(int position, boolean isChecked);

        void onNextDeptClicked(int position);
    }
}
