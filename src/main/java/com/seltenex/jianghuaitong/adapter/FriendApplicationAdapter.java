/*
 * ListView adapter for incoming friend requests. Each row shows an avatar, loaded from the image
 * host when the applicant has a logo or drawn from the last two characters of the name otherwise,
 * plus the name, the account and a fixed request line. Apply_State 0 shows the agree and reject
 * buttons, 1 shows an "agreed" label and 2 shows a "rejected" label. Both buttons share one
 * listener that reads the row position from the button's tag and forwards the matching entry to
 * the callback set with addCallback.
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
import com.seltenex.jianghuaitong.module.contact.entity.IFriendAplEntity;

import java.util.List;

public class FriendApplicationAdapter extends BaseAdapter {

    private Context mContext;
    private List<IFriendAplEntity.FriendApl> mList;
    /**
     * Null until addCallback is called; button clicks before that are ignored.
     */
    private IApplicationItemCallback mCallback;

    public interface IApplicationItemCallback {
        void onAgree(IFriendAplEntity.FriendApl entity);

        void onReject(IFriendAplEntity.FriendApl entity);
    }

    public FriendApplicationAdapter(Context context, List<IFriendAplEntity.FriendApl> value) {
        mContext = context;
        mList = value;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView do no such check.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Standard convertView reuse: a new row is inflated and its holder is stored as the tag,
        // and a reused row gets its holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_appliction_list, null);
            holder.headImg = (AvatarImageView) convertView.findViewById(R.id.item_applicatoin_pic);
            holder.name = (TextView) convertView.findViewById(R.id.item_applicatoin_name);
            holder.account = (TextView) convertView.findViewById(R.id.item_applicatoin_account);
            holder.content = (TextView) convertView.findViewById(R.id.item_applicatoin_content);
            holder.reject = (Button) convertView.findViewById(R.id.item_applicatoin_reject);
            holder.agree = (Button) convertView.findViewById(R.id.item_applicatoin_agree);
            holder.agreed = (TextView) convertView.findViewById(R.id.item_applicatoin_agreed);
            holder.btnLayout = convertView.findViewById(R.id.button_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IFriendAplEntity.FriendApl info = mList.get(position);
        if (!TextUtils.isEmpty(info.User_Logo)) {
            // Underscores in the logo path become slashes before it is appended to the image host,
            // e.g. "a_b.jpg" becomes host + "a/b.jpg"; a placeholder shows while loading and a
            // default avatar on error.
            Glide.with(mContext)
                    .load(IParams.URL.HOST_IMAGE_URL +  info.User_Logo.replaceAll("_", "/"))
                    .placeholder(R.drawable.default_icon_load)
                    .error(R.drawable.ic_default_avatar)
                    .into(holder.headImg);
        } else {
            // Without a logo the avatar shows text on an orange colour: "abcd" becomes "cd", and
            // names of two characters or fewer are shown whole.
            holder.headImg.setTextAndColor(
                    info.User_Name.length() > 2 ? info.User_Name.substring(info.User_Name.length() - 2) :
                            info.User_Name, Color.parseColor("#FF9913"));
        }
        holder.name.setText(info.User_Name);
        holder.account.setText(info.Account);
        holder.content.setText("申请加您为好友");
        // The position is stored on the buttons at every bind so the shared listener picks the
        // right entry even when the row view is recycled.
        holder.agree.setTag(position);
        holder.agree.setOnClickListener(onClickListener);
        holder.reject.setTag(position);
        holder.reject.setOnClickListener(onClickListener);

        // Any Apply_State other than 0, 1 or 2 changes neither view, so a recycled row keeps its
        // earlier visibility.
        if (info.Apply_State == 0) {
            holder.btnLayout.setVisibility(View.VISIBLE);
            holder.agreed.setVisibility(View.GONE);
        } else if (info.Apply_State == 1) {
            holder.btnLayout.setVisibility(View.GONE);
            holder.agreed.setVisibility(View.VISIBLE);
            holder.agreed.setText(mContext.getString(R.string.agreed));
        } else if (info.Apply_State == 2) {
            holder.btnLayout.setVisibility(View.GONE);
            holder.agreed.setVisibility(View.VISIBLE);
            holder.agreed.setText(mContext.getString(R.string.rejected));
        }
        return convertView;
    }

    /**
     * One listener serves every row's buttons and tells agree from reject by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.item_applicatoin_agree) {
                if (mCallback != null) {
                    // The Integer tag set in getView is unboxed back to the list index.
                    mCallback.onAgree(mList.get((int) v.getTag()));
                }
            } else if (v.getId() == R.id.item_applicatoin_reject) {
                if (mCallback != null) {
                    mCallback.onReject(mList.get((int) v.getTag()));
                }
            }
        }
    };

    /**
     * Only one callback is held, so a later call replaces the earlier one.
     */
    public void addCallback(IApplicationItemCallback callback) {
        mCallback = callback;
    }

    /**
     * Caches the row's views so a reused convertView skips the findViewById lookups.
     */
    class ViewHolder {
        AvatarImageView headImg;
        TextView name, account, content;
        Button reject, agree;
        TextView agreed;
        View btnLayout;
    }

}
