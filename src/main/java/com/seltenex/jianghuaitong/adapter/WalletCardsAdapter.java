/*
 * Shows the user's bank cards in a ListView and uses the last row as an entry for adding a card.
 * getItemViewType puts the final position in type 1 and every other position in type 0. Reporting
 * two view types makes the list hand back only recycled views of the same type. Card rows show the
 * bank name, a card-type label and a masked number. The add row ignores its item's data and opens
 * the add-card screen when tapped.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.me.entity.IWalletCardListInfo;

import java.util.List;

/**
 * 钱包界面-我的银行卡adapter
 */
public class WalletCardsAdapter extends BaseAdapter{
    private Context mContext;
    private List<IWalletCardListInfo> mList;

    public WalletCardsAdapter(Context context, List<IWalletCardListInfo> list) {
        mContext = context;
        mList = list;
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
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // With three items, positions 0 and 1 are card rows and position 2 is the add row; with a
        // single item, that item becomes the add row.
        return position == mList.size() - 1 ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        final IWalletCardListInfo info = mList.get(position);
        if (convertView == null) {
            if (type == 0) {
                ViewHolder holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wallet_card, null);
                holder.bankName = (TextView) convertView.findViewById(R.id.item_wallet_card_bank);
                holder.cardType = (TextView) convertView.findViewById(R.id.item_wallet_card_type);
                holder.cardNum = (TextView) convertView.findViewById(R.id.item_wallet_card_no);

                holder.bankName.setText(info.getBank_name());
                // card_type "2" gets the savings-card label, "3" the credit-card label, and any
                // other value, null included, a blank label.
                holder.cardType.setText("2".equals(info.getCard_type()) ? "储蓄卡" : ("3".equals(info.getCard_type()) ? "信用卡" : ""));
                // Only card_no is appended after three masked groups, so "1234" shows as "****
                // **** **** 1234".
                holder.cardNum.setText("**** **** **** " + info.getCard_no());

                convertView.setTag(holder);
            } else if (type == 1) {
                final ViewHolderAdd holderAdd = new ViewHolderAdd();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wallet_card_create, null);
                // The listener is attached once when the row is created, and a recycled add row
                // keeps it, so the recycle branch does not set it again.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent("com.seltenex.jianghuaitong.activity.me.bf_add_bank_card_step_one"));
                    }
                });
                convertView.setTag(holderAdd);
            }
        } else {
            // A recycled card row already holds its holder in the tag, so only the three texts are
            // refreshed.
            if (type == 0) {
                ViewHolder holder = (ViewHolder) convertView.getTag();
                holder.bankName.setText(info.getBank_name());
                holder.cardType.setText("2".equals(info.getCard_type()) ? "储蓄卡" : ("3".equals(info.getCard_type()) ? "信用卡" : ""));
                holder.cardNum.setText("**** **** **** " + info.getCard_no());
            } else if (type == 1) {
                ViewHolderAdd holderAdd = (ViewHolderAdd) convertView.getTag();
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView bankName;
        TextView cardType;
        TextView cardNum;
    }

    /**
     * Has no fields; it only marks an add-row view through its tag.
     */
    class ViewHolderAdd {
    }

}
