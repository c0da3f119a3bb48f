package com.seltenex.jianghuaitong.module.me.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A job category of a resume's objective. ResumeInfo reads and writes lists of these through
 * CREATOR.
 */
public class JobCategory implements Parcelable {
    private String job_category_id;
    private String name;

    /**
     * Reads id then name, the order writeToParcel writes them.
     */
    protected JobCategory(Parcel in) {
        job_category_id = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(job_category_id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JobCategory> CREATOR = new Creator<JobCategory>() {
        @Override
        public JobCategory createFromParcel(Parcel in) {
            return new JobCategory(in);
        }

        @Override
        public JobCategory[] newArray(int size) {
            return new JobCategory[size];
        }
    };

    public String getJob_category_id() {
        return job_category_id;
    }

    public String getName() {
        return name;
    }
}
