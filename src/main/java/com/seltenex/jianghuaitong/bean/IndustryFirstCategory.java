/*
 * A top-level industry category with an id, a name, two selection flags and a list of second-level
 * categories, made Parcelable so it can be passed between Android components. writeToParcel writes
 * fields in a fixed order and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order; both must change together or the fields shift. The only constructor reads from
 * a Parcel.
 */
package com.seltenex.jianghuaitong.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class IndustryFirstCategory implements Parcelable {
    private String industry_categories_id;
    private String name;
    /**
     * The selection flags are carried through the parcel too, so a category keeps its selected
     * state after being passed on.
     */
    private boolean isBackgroundSelect;
    private boolean isTextSelect;
    private List<IndustrySecondCategory> SecondCategory;

    protected IndustryFirstCategory(Parcel in) {
        industry_categories_id = in.readString();
        name = in.readString();
        // Booleans travel as one byte each; any nonzero byte reads back as true.
        isBackgroundSelect = in.readByte() != 0;
        isTextSelect = in.readByte() != 0;
        // Relies on IndustrySecondCategory's own CREATOR to rebuild each element of the list.
        SecondCategory = in.createTypedArrayList(IndustrySecondCategory.CREATOR);
    }

    public static final Creator<IndustryFirstCategory> CREATOR = new Creator<IndustryFirstCategory>() {
        @Override
        public IndustryFirstCategory createFromParcel(Parcel in) {
            return new IndustryFirstCategory(in);
        }

        @Override
        public IndustryFirstCategory[] newArray(int size) {
            return new IndustryFirstCategory[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(industry_categories_id);
        dest.writeString(name);
        dest.writeByte((byte) (isBackgroundSelect ? 1 : 0));
        dest.writeByte((byte) (isTextSelect ? 1 : 0));
        // Paired with createTypedArrayList in the constructor; the list is written last, so it
        // must be read last.
        dest.writeTypedList(SecondCategory);
    }

    @Override
    public int describeContents() {
        return 0;
    }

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

    public boolean isBackgroundSelect() {
        return isBackgroundSelect;
    }

    public void setBackgroundSelect(boolean backgroundSelect) {
        isBackgroundSelect = backgroundSelect;
    }

    public boolean isTextSelect() {
        return isTextSelect;
    }

    public void setTextSelect(boolean textSelect) {
        isTextSelect = textSelect;
    }

    public List<IndustrySecondCategory> getSecondCategory() {
        return SecondCategory;
    }

    public void setSecondCategory(List<IndustrySecondCategory> secondCategory) {
        SecondCategory = secondCategory;
    }
}
