/*
 * Fills a ListView with reimbursement records: avatar, name, creation date, amount, type, expense
 * time, an optional strip of attached pictures and a colored approval state. getView reuses rows
 * through a ViewHolder kept in the view's tag. It then hands the state label to showState and the
 * picture strip to showImg. showImg builds one thumbnail per comma-separated picture token and
 * opens a ViewImgDialog at the tapped index. Image paths have underscores turned into slashes and
 * are appended to IParams.URL.HOST_IMAGE_URL before Glide loads them.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.dialog.ViewImgDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.found.bean.ReimbursementListInfo;

import java.util.List;

public class ReimbursementListAdapter extends BaseAdapter {
    private Context mContext;
    private List<ReimbursementListInfo> mList;

    public ReimbursementListAdapter(Context context, List<ReimbursementListInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows. getItem has no such guard, so it relies on being asked
        // only for positions below this count.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_reimbursement_list, null);
            holder.avatar = (AvatarImageView) convertView.findViewById(R.id.item_reimbursement_list_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_reimbursement_list_name);
            holder.date = (TextView) convertView.findViewById(R.id.item_reimbursement_list_date);
            holder.money = (TextView) convertView.findViewById(R.id.item_reimbursement_list_money);
            holder.type = (TextView) convertView.findViewById(R.id.item_reimbursement_list_type);
            holder.expense_time = (TextView) convertView.findViewById(R.id.item_reimbursement_list_expense_time);
            holder.picContainer = (LinearLayout) convertView.findViewById(R.id.item_reimbursement_list_pic_container);
            holder.state = (TextView) convertView.findViewById(R.id.item_reimbursement_list_state);
            // The holder is stored as the tag, so a recycled convertView skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ReimbursementListInfo info = (ReimbursementListInfo) getItem(position);
        // For example, a logo value "a_b_c.jpg" is loaded from the image host plus "a/b/c.jpg",
        // with placeholder and error drawables.
        if (!TextUtils.isEmpty(info.getUser_Logo())) {
            Glide.with(mContext)
                    .load(IParams.URL.HOST_IMAGE_URL + info.getUser_Logo().replaceAll("_", "/"))
                    .placeholder(R.drawable.default_icon_load)
                    .error(R.drawable.default_icon)
                    .into(holder.avatar);
        } else {
            String userName = info.getUser_Name();
            // Clearing any pending Glide request on this recycled view keeps a late image from an
            // earlier row from covering the text avatar. The text is the last two characters of
            // the name, so "张三丰" gives "三丰"; names of two characters or fewer are shown whole.
            Glide.clear(holder.avatar);
            holder.avatar.setTextAndColor(userName.length() > 2 ? userName.substring(userName.length() - 2) : userName, Color.parseColor("#FF9913"));
        }
        holder.name.setText(info.getUser_Name());
        holder.date.setText(info.getCreate_Time());
        // Each label comes from a string resource, and the raw record value is appended directly
        // after it.
        holder.money.setText(mContext.getString(R.string.reimbursement_money) + info.getTotalAmount());
        holder.type.setText(mContext.getString(R.string.reimbursement_type) + info.getType());
        holder.expense_time.setText(mContext.getString(R.string.expense_time) + info.getExpense_Time());

        // The container is hidden when there are no pictures, so a recycled row does not keep
        // showing a previous row's strip.
        if (!TextUtils.isEmpty(info.getPicture())) {
            holder.picContainer.setVisibility(View.VISIBLE);
            showImg(holder.picContainer, info.getPicture());
        } else
            holder.picContainer.setVisibility(View.GONE);

        showState(holder.state, info.getState());

        return convertView;
    }

    /**
     * Maps state codes "1" to "4" to the in-approval, approved, refused and revoked texts, each
     * with its own color. Any other value, including null, leaves the TextView untouched, so it
     * keeps whatever text and color the recycled row last had.
     */
    private void showState(TextView tv, String state) {
        if ("1".equals(state)) {
            tv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            tv.setText(R.string.approvaling);
        } else if ("2".equals(state)) {
            tv.setTextColor(mContext.getResources().getColor(R.color.light_green));
            tv.setText(R.string.approval_ok);
        } else if ("3".equals(state)) {
            tv.setTextColor(mContext.getResources().getColor(R.color.refuse_red));
            tv.setText(R.string.approval_refuse);
        } else if ("4".equals(state)) {
            tv.setTextColor(mContext.getResources().getColor(R.color.gray_normal));
            tv.setText(R.string.approval_revoke);
        }
    }

    private void showImg(LinearLayout layout, final String picsStr) {
        // One dialog is created per bind and shared by all thumbnails in this strip.
        final ViewImgDialog showImgDialog = new ViewImgDialog(mContext);
        // Old thumbnails are removed first; otherwise rebinding a recycled row would append to the
        // previous row's pictures.
        layout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // A value such as "x.jpg,y.jpg" yields two thumbnails, added left to right in token order.
        String[] pics = picsStr.split(",");
        for (int i = 0; i < pics.length; i++) {
            View view = inflater.inflate(R.layout.item_busi_out_list_pic_layout, null);
            ImageView iv = (ImageView) view.findViewById(R.id.busi_out_list_item_pic);
            Glide.with(mContext)
                    .load(IParams.URL.HOST_IMAGE_URL + pics[i].replaceAll("_", "/"))
                    .placeholder(R.drawable.default_icon_load)
                    .error(R.drawable.default_icon)
                    .into(iv);
            // The loop index is kept as the tag so the click knows which thumbnail was tapped. The
            // handler re-splits the original string and opens the dialog at that index; tapping
            // the second of "a,b,c" opens at 1. The dialog receives the tokens with underscores
            // unconverted.
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    showImgDialog.showImg(picsStr.split(","), pos);
                }
            });
            layout.addView(view);
        }
    }

    class ViewHolder {
        AvatarImageView avatar;
        TextView name;
        TextView date;
        TextView money;
        TextView type;
        TextView expense_time;
        LinearLayout picContainer;
        TextView state;
    }
}
