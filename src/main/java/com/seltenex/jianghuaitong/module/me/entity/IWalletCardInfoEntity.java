package com.seltenex.jianghuaitong.module.me.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltenex.jianghuaitong.utils.volley.WalletBaseEntity;

/**
 * Reply to a card number lookup: the bank's name and the card type ("2" debit, "3" credit). The
 * card-adding screens hand it on to each other in their intents.
 */
public class IWalletCardInfoEntity extends WalletBaseEntity implements Parcelable {
    private String bank_name;
    private String card_type;

    /**
     * Reads ret_code, ret_msg, bank_name and card_type, the order writeToParcel writes them.
     */
    protected IWalletCardInfoEntity(Parcel in) {
        setRet_code(in.readString());
        setRet_msg(in.readString());
        bank_name = in.readString();
        card_type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getRet_code());
        dest.writeString(getRet_msg());
        dest.writeString(bank_name);
        dest.writeString(card_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IWalletCardInfoEntity> CREATOR = new Creator<IWalletCardInfoEntity>() {
        @Override
        public IWalletCardInfoEntity createFromParcel(Parcel in) {
            return new IWalletCardInfoEntity(in);
        }

        @Override
        public IWalletCardInfoEntity[] newArray(int size) {
            return new IWalletCardInfoEntity[size];
        }
    };

    public String getBank_name() {
        return bank_name;
    }

    public String getCard_type() {
        return card_type;
    }
}
