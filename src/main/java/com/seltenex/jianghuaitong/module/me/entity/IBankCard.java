package com.seltenex.jianghuaitong.module.me.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bank card bound to the wallet, as listed by IBankCardData. No caller reads a value of it, so
 * it carries none; it is Parcelable because IBankCardData parcels its list through CREATOR.
 */
public class IBankCard implements Parcelable {

    public IBankCard() {
    }

    protected IBankCard(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IBankCard> CREATOR = new Creator<IBankCard>() {
        @Override
        public IBankCard createFromParcel(Parcel in) {
            return new IBankCard(in);
        }

        @Override
        public IBankCard[] newArray(int size) {
            return new IBankCard[size];
        }
    };
}
