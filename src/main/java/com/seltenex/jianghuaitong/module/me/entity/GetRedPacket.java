package com.seltenex.jianghuaitong.module.me.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One share taken from a red packet: who took it (IM number), when, and how much in yuan as
 * text. bestLucky marks the largest share; the detail screen sets it, the server does not send
 * it.
 */
public class GetRedPacket implements Parcelable {
    private String user_id;
    private String create_time;
    private String money;
    private transient boolean bestLucky;

    public GetRedPacket() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected GetRedPacket(Parcel in) {
        user_id = in.readString();
        create_time = in.readString();
        money = in.readString();
        bestLucky = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_id);
        dest.writeString(create_time);
        dest.writeString(money);
        dest.writeByte((byte) (bestLucky ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetRedPacket> CREATOR = new Creator<GetRedPacket>() {
        @Override
        public GetRedPacket createFromParcel(Parcel in) {
            return new GetRedPacket(in);
        }

        @Override
        public GetRedPacket[] newArray(int size) {
            return new GetRedPacket[size];
        }
    };

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public boolean isBestLucky() {
        return bestLucky;
    }

    public void setBestLucky(boolean bestLucky) {
        this.bestLucky = bestLucky;
    }
}
