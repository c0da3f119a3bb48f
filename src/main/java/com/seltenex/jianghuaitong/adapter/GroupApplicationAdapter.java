/*
 * Backs a ListView of join-group applications, where each row shows an applicant line, the group's
 * avatar grid and name, and either agree/reject buttons or a status label chosen by ApplyState.
 * Views are cached in a ViewHolder stored as the convertView tag. Each bind writes the row
 * position as a tag on the buttons and the root, so the shared onClickListener and the long-click
 * listener can look the entry up in mList. Group name and logos come from the local chat group and
 * a cached "name#logo1,logo2" string in GroupSPUtil, which is built from the entry's users and
 * saved when missing. Row actions reach the IApplicationItemCallback given to addCallback and are
 * dropped while none is set.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.adapter.NineGridImageViewAdapter;
import com.hyphenate.easeui.widget.NineGridImageView;
import com.hyphenate.helpdesk.easeui.util.GroupSPUtil;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.contact.entity.IGroupAplEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 入群申请列表
 */
public class GroupApplicationAdapter extends BaseAdapter {

    private Context mContext;
    private List<IGroupAplEntity.GroupApl> mList;
    /**
     * Null until addCallback is called; every handler checks it before use.
     */
    private IApplicationItemCallback mCallback;

    public GroupApplicationAdapter(Context context, List<IGroupAplEntity.GroupApl> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view instead of a crash.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView already carries its ViewHolder, so the findViewById lookups
        // happen only once per inflated row.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_appliction_list, null);
            holder.headImg = (NineGridImageView) convertView.findViewById(R.id.ngiv_avatar);
            holder.groupName = (TextView) convertView.findViewById(R.id.tv_group_name);
            holder.applicantName = (TextView) convertView.findViewById(R.id.tv_applicant_name);
            holder.reject = (Button) convertView.findViewById(R.id.btn_reject);
            holder.agree = (Button) convertView.findViewById(R.id.btn_agree);
            holder.agreed = (TextView) convertView.findViewById(R.id.tv_already_agree);
            holder.btnLayout = convertView.findViewById(R.id.button_layout);
            holder.llRoot = (LinearLayout) convertView.findViewById(R.id.ll_root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        IGroupAplEntity.GroupApl info = mList.get(position);

        // The applicant's User_Name is inserted into the localized format string for the row's
        // text.
        String applicantNameText = String.format(mContext.getString(R.string.someone_apply_join_the_group), info.User_Name);
        holder.applicantName.setText(applicantNameText);

        setGroupAvatarAndName(info.GroupId, holder.headImg, holder.groupName, info);

        // Tags are rewritten on every bind because a recycled row still holds the position it was
        // last bound to.
        holder.agree.setTag(position);
        holder.agree.setOnClickListener(onClickListener);

        holder.reject.setTag(position);
        holder.reject.setOnClickListener(onClickListener);

        holder.llRoot.setTag(position);

        // Returning true consumes the long press, so no normal click follows it; the callback
        // receives the position, not the entry.
        holder.llRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mCallback != null) {
                    mCallback.onItemLongClick((int) v.getTag());
                }
                return true;
            }
        });

        // ApplyState 0 shows the agree/reject buttons; 1 and 2 hide them and show the agreed or
        // rejected label instead.
        if (info.ApplyState == 0) {
            holder.btnLayout.setVisibility(View.VISIBLE);
            holder.agreed.setVisibility(View.GONE);
        } else if (info.ApplyState == 1) {
            holder.btnLayout.setVisibility(View.GONE);
            holder.agreed.setVisibility(View.VISIBLE);
            holder.agreed.setText(mContext.getString(R.string.agreed));
        } else if (info.ApplyState == 2) {
            holder.btnLayout.setVisibility(View.GONE);
            holder.agreed.setVisibility(View.VISIBLE);
            holder.agreed.setText(mContext.getString(R.string.rejected));
        }

        return convertView;
    }

    /**
     * 显示群组头像和群名称
     */
    private void setGroupAvatarAndName(String groupId,
                                       NineGridImageView nineGridImageView,
                                       TextView tvGroupName,
                                       IGroupAplEntity.GroupApl groupApl) {

        // The name starts as the local group's name, or an empty string when the group is unknown
        // locally or has no name.
        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
        String saveResult = GroupSPUtil.getInstance(mContext).getGroupNameAndLogo(groupId);
        String groupName = (group != null && group.getGroupName() != null) ? group.getGroupName() : "";

        // With no cached string, one is built from at most the first nine users: names joined with
        // "、" and logos with ",", with the trailing separator removed. For example, users A and B
        // with logos x and y and no local name give the string "A、B#x,y", which is then saved.
        if (TextUtils.isEmpty(saveResult)) {
            List<IGroupAplEntity.GroupUser> userDetailInfoList = groupApl.User;
            if (userDetailInfoList != null && userDetailInfoList.size() > 0) {
                // 最多加载 9 个头像
                int size = userDetailInfoList.size() > 9 ? 9 : userDetailInfoList.size();
                StringBuilder sb = new StringBuilder();
                StringBuilder sbLogo = new StringBuilder();
                for (int i = 0; i < size; i++) {
                    IGroupAplEntity.GroupUser userDetailInfo = userDetailInfoList.get(i);
                    sb.append(userDetailInfo.User_Name).append("、");
                    sbLogo.append(userDetailInfo.User_Logo).append(",");
                }
                sb.deleteCharAt(sb.length() - 1);
                sbLogo.deleteCharAt(sbLogo.length() - 1);

                // A name from the local group wins over the joined member names.
                groupName = !TextUtils.isEmpty(groupName) ? groupName : sb.toString();
                saveResult = groupName + "#" + sbLogo.toString();
                GroupSPUtil.getInstance(mContext).saveGroupNameAndLogo(groupId, saveResult);
            }
        }

        String userLogos = saveResult;
        // Splitting on '#' replaces the name with the cached part. The logo list is used only when
        // there is exactly one '#'. The positive limit keeps a trailing empty part, so "Name#"
        // gives an empty logo string.
        if (saveResult.contains("#")) {
            String[] s = saveResult.split("#", saveResult.length());
            groupName = s[0];
            if (s.length == 2) {
                userLogos = s[1];
            }
        }

        ArrayList<String> list = new ArrayList<>();
        // A limit keeps empty entries, so "x,,y" yields three logos; an empty string yields one
        // empty logo, which is drawn as the group icon.
        String[] array = userLogos.split(",", userLogos.length());
        for (int i = 0; i < array.length; i++) {
            list.add(array[i]);
        }

        initNineGridImageView(nineGridImageView, list);

        tvGroupName.setText(groupName);
    }

    /**
     * A null list becomes a single empty entry, so the grid always has at least one cell.
     */
    private void initNineGridImageView(NineGridImageView nineGridImageView, ArrayList<String> pictureList) {
        if (pictureList == null) {
            pictureList = new ArrayList<>();
            pictureList.add("");
        }
        // The count is captured so each cell's fallback can tell a lone image from one of several.
        final int size = pictureList.size();
        NineGridImageViewAdapter<String> mNineGridImageViewAdapter = new NineGridImageViewAdapter<String>() {
            @Override
            public void onDisplayImage(Context context, ImageView imageView, String userLogo) {
                // An empty logo gets the default avatar when it is one of several images and the
                // group icon when it is the only one.
                if (TextUtils.isEmpty(userLogo)) {
                    if (size > 1) {
                        Glide.with(context).load(R.drawable.ic_default_avatar).into(imageView);
                    } else {
                        Glide.with(context).load(R.drawable.ease_group_icon).into(imageView);
                    }
                } else {
                    // The logo path has its underscores turned into slashes and is appended to a
                    // fixed host; a failed load falls back to the default avatar.
                    String url = "http://203.0.113.10:8090" + userLogo.replaceAll("_", "/");
                    Glide.with(context).load(url).error(R.drawable.ic_default_avatar).into(imageView);
                }

            }

            @Override
            public ImageView generateImageView(Context context) {
                return super.generateImageView(context);
            }
        };
        nineGridImageView.setAdapter(mNineGridImageViewAdapter);
        nineGridImageView.setImagesData(pictureList);
    }

    public void addCallback(IApplicationItemCallback callback) {
        mCallback = callback;
    }

    static class ViewHolder {
        NineGridImageView headImg;
        TextView groupName;
        TextView applicantName;
        Button reject;
        Button agree;
        TextView agreed;
        View btnLayout;
        LinearLayout llRoot;
    }

    /**
     * Shared by both buttons of every row. It dispatches on view id and reads the tagged position
     * back to fetch the current entry from mList.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_reject:
                    if (mCallback != null) {
                        mCallback.onReject(mList.get((int) v.getTag()));
                    }
                    break;
                case R.id.btn_agree:
                    if (mCallback != null) {
                        mCallback.onAgree(mList.get((int) v.getTag()));
                    }
                    break;
            }
        }
    };

    /**
     * Agree and reject receive the application entry itself, while a long press receives only the
     * row position.
     */
    public interface IApplicationItemCallback {
        void onReject(IGroupAplEntity.GroupApl groupApl);
        void onAgree(IGroupAplEntity.GroupApl groupApl);
        void onItemLongClick(int position);
    }

}
