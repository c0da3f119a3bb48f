/* Stand-in for the red-packet SDK (not served): the packet data bean, with the fields the app reads
 * and writes. Parcelable because the app passes it in intents and fragment arguments. */
package com.easemob.redpacketsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One red packet: sender, receiver or group, amount, greeting and state.
 */
public class RedPacketInfo implements Parcelable {

    public String redPacketId;
    /** Amount in yuan as typed, e.g. "12.50". */
    public String redPacketAmount;
    public String redPacketGreeting;
    /** "member", "rand", "avg", "random" or empty for a plain packet. */
    public String redPacketType;
    /** 1 one-to-one chat, 2 group chat. */
    public int chatType;
    /** "SEND" or "RECEIVE", seen from the current user. */
    public String messageDirect;
    /** 0 can still be opened by the current user, 1 taken by them or none left. */
    public int status;
    public int totalCount;
    public int groupMemberCount;
    public boolean isPlaySound;

    public String fromUserId;
    public String fromNickName;
    public String fromAvatarUrl;
    public String toUserId;
    public String toNickName;
    public String toAvatarUrl;
    public String toGroupId;

    public RedPacketInfo() {
    }

    protected RedPacketInfo(Parcel in) {
        redPacketId = in.readString();
        redPacketAmount = in.readString();
        redPacketGreeting = in.readString();
        redPacketType = in.readString();
        chatType = in.readInt();
        messageDirect = in.readString();
        status = in.readInt();
        totalCount = in.readInt();
        groupMemberCount = in.readInt();
        isPlaySound = in.readInt() != 0;
        fromUserId = in.readString();
        fromNickName = in.readString();
        fromAvatarUrl = in.readString();
        toUserId = in.readString();
        toNickName = in.readString();
        toAvatarUrl = in.readString();
        toGroupId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(redPacketId);
        dest.writeString(redPacketAmount);
        dest.writeString(redPacketGreeting);
        dest.writeString(redPacketType);
        dest.writeInt(chatType);
        dest.writeString(messageDirect);
        dest.writeInt(status);
        dest.writeInt(totalCount);
        dest.writeInt(groupMemberCount);
        dest.writeInt(isPlaySound ? 1 : 0);
        dest.writeString(fromUserId);
        dest.writeString(fromNickName);
        dest.writeString(fromAvatarUrl);
        dest.writeString(toUserId);
        dest.writeString(toNickName);
        dest.writeString(toAvatarUrl);
        dest.writeString(toGroupId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RedPacketInfo> CREATOR = new Creator<RedPacketInfo>() {
        @Override
        public RedPacketInfo createFromParcel(Parcel in) {
            return new RedPacketInfo(in);
        }

        @Override
        public RedPacketInfo[] newArray(int size) {
            return new RedPacketInfo[size];
        }
    };
}
