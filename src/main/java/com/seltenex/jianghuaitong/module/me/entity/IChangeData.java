/*
 * Holds a count, a partner id, a signature with its type, and a list of IChange bill entries on
 * top of WalletBaseEntity. It implements Parcelable, but its parcel form carries no fields: the
 * Parcel constructor reads nothing and writeToParcel writes nothing. For any field to survive a
 * parcel, both methods must be extended together, in the same order.
 */
package com.seltenex.jianghuaitong.module.me.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltenex.jianghuaitong.utils.volley.WalletBaseEntity;

import java.util.ArrayList;

public class IChangeData extends WalletBaseEntity implements Parcelable {

    private String countno;
    private String oid_partner;
    private String sign;
    private String sign_type;
    private ArrayList<IChange> paybillList;

    public String getCountno() {
        return countno;
    }

    public void setCountno(String countno) {
        this.countno = countno;
    }

    public String getOid_partner() {
        return oid_partner;
    }

    public void setOid_partner(String oid_partner) {
        this.oid_partner = oid_partner;
    }

    public ArrayList<IChange> getPaybillList() {
        return paybillList;
    }

    public void setPaybillList(ArrayList<IChange> paybillList) {
        this.paybillList = paybillList;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSign_type() {
        return sign_type;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }


    /**
     * Protected, so only CREATOR, subclasses and the package can build instances from a parcel.
     */
    protected IChangeData(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    /**
     * Android reads this static field by name to rebuild IChangeData. getCREATOR only returns it.
     */
    public static final Creator<IChangeData> CREATOR = new Creator<IChangeData>() {
        @Override
        public IChangeData createFromParcel(Parcel in) {
            return new IChangeData(in);
        }

        @Override
        public IChangeData[] newArray(int size) {
            return new IChangeData[size];
        }
    };

    public static Creator<IChangeData> getCREATOR() {
        return CREATOR;
    }
}
