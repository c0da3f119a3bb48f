package com.seltenex.jianghuaitong.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A second-level industry under IndustryFirstCategory. The select flag is kept on this side only
 * and travels in the parcel, but not from the server.
 */
public class IndustrySecondCategory implements Parcelable {

    private String industry_categories_id;
    private String name;
    private boolean isSelect;

    public IndustrySecondCategory() {
    }

    /**
     * Reads in the order writeToParcel writes: id, name, then the flag as one byte.
     */
    protected IndustrySecondCategory(Parcel in) {
        industry_categories_id = in.readString();
        name = in.readString();
        isSelect = in.readByte() != 0;
    }

    public static final Creator<IndustrySecondCategory> CREATOR = new Creator<IndustrySecondCategory>() {
        @Override
        public IndustrySecondCategory createFromParcel(Parcel in) {
            return new IndustrySecondCategory(in);
        }

        @Override
        public IndustrySecondCategory[] newArray(int size) {
            return new IndustrySecondCategory[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(industry_categories_id);
        dest.writeString(name);
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIndustry_categories_id() {
        return industry_categories_id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
