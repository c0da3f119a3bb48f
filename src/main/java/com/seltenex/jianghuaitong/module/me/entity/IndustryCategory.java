/*
 * Holds an industry category id and name and moves both through a Parcel as two strings. The
 * Parcel constructor reads them in the order writeToParcel writes them, id first, then name. If
 * either order were swapped, each value would land in the other field.
 */
package com.seltenex.jianghuaitong.module.me.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class IndustryCategory implements Parcelable {
    private String industry_categories_id;
    private String name;

    /**
     * As the only declared constructor, this is what CREATOR calls. Strings written as null read
     * back as null.
     */
    protected IndustryCategory(Parcel in) {
        industry_categories_id = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(industry_categories_id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IndustryCategory> CREATOR = new Creator<IndustryCategory>() {
        @Override
        public IndustryCategory createFromParcel(Parcel in) {
            return new IndustryCategory(in);
        }

        @Override
        public IndustryCategory[] newArray(int size) {
            return new IndustryCategory[size];
        }
    };

    public String getIndustry_categories_id() {
        return industry_categories_id;
    }

    public void setIndustry_categories_id(String industry_categories_id) {
        this.industry_categories_id = industry_categories_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
