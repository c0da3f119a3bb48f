/*
 * Wraps a BindIdAndBalance result under BFBaseEntity and implements Parcelable. Its parcel form
 * carries no fields: the Parcel constructor reads nothing and writeToParcel writes nothing. Any
 * field added to the parcel must be added to both, in the same order.
 */
package com.seltenex.jianghuaitong.module.me.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltenex.jianghuaitong.utils.volley.BFBaseEntity;

public class BindIdAndBalanceEntity  extends BFBaseEntity implements Parcelable {

    private BindIdAndBalance result;


    private BindIdAndBalanceEntity(){}


    protected BindIdAndBalanceEntity(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name when it rebuilds the object from a Parcel.
     * newArray returns a null-filled array of the requested size.
     */
    public static final Creator<BindIdAndBalanceEntity> CREATOR = new Creator<BindIdAndBalanceEntity>() {
        @Override
        public BindIdAndBalanceEntity createFromParcel(Parcel in) {
            return new BindIdAndBalanceEntity(in);
        }

        @Override
        public BindIdAndBalanceEntity[] newArray(int size) {
            return new BindIdAndBalanceEntity[size];
        }
    };

    public BindIdAndBalance getResult() {
        return result;
    }

    public void setResult(BindIdAndBalance result) {
        this.result = result;
    }

    public static Creator<BindIdAndBalanceEntity> getCREATOR() {
        return CREATOR;
    }
}
