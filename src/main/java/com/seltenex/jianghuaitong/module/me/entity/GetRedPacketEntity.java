package com.seltenex.jianghuaitong.module.me.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

/**
 * Reply to opening a red packet: code 100 means a share was just taken (money is its amount in
 * yuan as text, empty when none was taken); result lists the shares taken so far of a group red
 * packet. It travels to the detail screen as a Parcelable.
 */
public class GetRedPacketEntity extends BaseEntity implements Parcelable {
    private String money;
    private List<GetRedPacket> result;

    /**
     * Reads code, message, money and the share list, the order writeToParcel writes them.
     */
    protected GetRedPacketEntity(Parcel in) {
        setCode(in.readInt());
        setMessage(in.readString());
        money = in.readString();
        result = in.createTypedArrayList(GetRedPacket.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getCode());
        dest.writeString(getMessage());
        dest.writeString(money);
        dest.writeTypedList(result);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetRedPacketEntity> CREATOR = new Creator<GetRedPacketEntity>() {
        @Override
        public GetRedPacketEntity createFromParcel(Parcel in) {
            return new GetRedPacketEntity(in);
        }

        @Override
        public GetRedPacketEntity[] newArray(int size) {
            return new GetRedPacketEntity[size];
        }
    };

    public String getMoney() {
        return money;
    }

    public List<GetRedPacket> getResult() {
        return result;
    }
}
