/*
 * Carries a list of IBankCard results on top of WalletBaseEntity and can pass through a Parcel.
 * Only the result list goes into the parcel.
 */
package com.seltenex.jianghuaitong.module.me.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltenex.jianghuaitong.utils.volley.WalletBaseEntity;

import java.util.ArrayList;

public class IBankCardData extends WalletBaseEntity implements Parcelable {

    private ArrayList<IBankCard> result;

    public ArrayList<IBankCard> getResult() {
        return result;
    }

    public void setResult(ArrayList<IBankCard> result) {
        this.result = result;
    }

    public static Creator<IBankCardData> getCREATOR() {
        return CREATOR;
    }

    protected IBankCardData(Parcel in) {
        // Reads the list that writeToParcel wrote, using IBankCard's creator. A list written as
        // null comes back as null.
        result = in.createTypedArrayList(IBankCard.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(result);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by name to rebuild instances. getCREATOR only returns it.
     */
    public static final Creator<IBankCardData> CREATOR = new Creator<IBankCardData>() {
        @Override
        public IBankCardData createFromParcel(Parcel in) {
            return new IBankCardData(in);
        }

        @Override
        public IBankCardData[] newArray(int size) {
            return new IBankCardData[size];
        }
    };
}
