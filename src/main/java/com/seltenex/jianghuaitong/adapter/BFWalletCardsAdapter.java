/*
 * Backs a bank card list that mixes two row kinds, picked per item by its item_type: type 0 is a
 * card row with the bank name and a masked card number, and type 1 is an add row that opens the
 * add-card screen. getView asks getItemViewType for the kind. With no recycled view it inflates a
 * row, binds it and tags it with its holder. Otherwise it rebinds through the holder stored in the
 * tag. The constructor keeps the caller's list reference, so the host must call
 * notifyDataSetChanged after changing that list.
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
import com.seltenex.jianghuaitong.activity.me.WalletCardsAct;
import com.seltenex.jianghuaitong.module.me.entity.BFBankCard;

import java.util.List;

/**
 * 银行卡 列表适配器
 */
public class BFWalletCardsAdapter extends BaseAdapter {
    private Context mContext;
    private List<BFBankCard> mList;

    public BFWalletCardsAdapter(Context context, List<BFBankCard> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never reached with a null list.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names the same card only while the list order
        // stays unchanged.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each item's type must be 0 or 1 to fit the two types declared by getViewTypeCount.
        // ListView hands a recycled row only to a position of the same type, which is why the
        // rebind branch can cast the tag straight to the matching holder class.
        return mList == null || mList.size() <= 0 ? 1 : mList.get(position).getItem_type();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View view = convertView;
        BFBankCard bankCard = mList.get(position);

        if (view == null) {
            if (type == 0) {
                ViewHolder holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_wallet_card, null);
                holder.bankName = (TextView) view.findViewById(R.id.item_wallet_card_bank);
                holder.cardType = (TextView) view.findViewById(R.id.item_wallet_card_type);
                holder.cardNum = (TextView) view.findViewById(R.id.item_wallet_card_no);
                holder.bankName.setText(bankCard.getBank_Name());
                String s = bankCard.getCard_no();
                // Only the last four characters are shown, e.g. "6222020000001234" becomes "****
                // **** **** 1234". The card number must have at least four characters, or
                // substring throws.
                holder.cardNum.setText("**** **** **** " + s.substring(s.length() - 4));
                view.setTag(holder);
            } else if (type == 1) {
                ViewHolderAdd holderAdd = new ViewHolderAdd();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_wallet_card_create, null);
                // The listener is attached once at inflation and stays on the view when it is
                // recycled, so the rebind branch does not set it again.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // From WalletCardsAct the add screen is started for a result under request
                        // code 10000, so that activity gets the outcome in onActivityResult. Any
                        // other context starts it without a result.
                        if (mContext instanceof WalletCardsAct) {
                            ((WalletCardsAct) mContext).startActivityForResult(new Intent("com.seltenex.jianghuaitong.activity.me.bf_add_bank_card_step_one"),
                                    10000);
                        } else {
                            mContext.startActivity(new Intent("com.seltenex.jianghuaitong.activity.me.bf_add_bank_card_step_one"));
                        }
                    }
                });
                // The empty holder only marks the view as an add row and holds no child views.
                view.setTag(holderAdd);
            }
        } else {
            if (type == 0) {
                ViewHolder holder = (ViewHolder) view.getTag();
                holder.bankName.setText(bankCard.getBank_Name());
                String s = bankCard.getCard_no();
                holder.cardNum.setText("**** **** **** " + s.substring(s.length() - 4));
            } else if (type == 1) {
                // The add row has nothing to rebind, because its layout and click listener are
                // fixed at inflation.
                ViewHolderAdd holderAdd = (ViewHolderAdd) view.getTag();
            }
        }

        return view;
    }

    class ViewHolder {
        TextView bankName;
        TextView cardType;
        TextView cardNum;
    }

    class ViewHolderAdd {

    }
}
