/*
 * Holds one resume: identity, contact, work-preference and self-assessment strings, plus lists of
 * JobCategory and IndustryCategory, and moves it all through a Parcel. writeToParcel and the
 * Parcel constructor follow one fixed sequence that differs from the field declaration order:
 * thirteen strings, then the two typed lists, then the last four strings. A Parcel has no field
 * names, so the reader must consume exactly the order the writer produced. Adding a field to only
 * one method, or at a different position in each, shifts every later value into the wrong field or
 * breaks the list reads.
 */
package com.seltenex.jianghuaitong.module.me.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ResumeInfo implements Parcelable
{
    private String user_resume_id;
    private String resume_name;
    private String name;
    private String sex;
    private String date_birth;
    private String working_hours;
    private String living_city;
    private String household_registration;
    private String account;
    private String email;
    private String logo;
    private String working_nature;
    private String is_receive_push;
    private String expect_monthly_count;
    private String working_state;
    private String working_place;
    private String self_assessment;
    /**
     * Both element types must be Parcelable with a CREATOR, because the lists are written with
     * writeTypedList and read back through those creators.
     */
    private List<JobCategory> job_category;
    private List<IndustryCategory> industry_categories;

    /**
     * Protected and the only constructor, so CREATOR is the normal way in. The lists come back as
     * new ArrayList objects holding new elements, not the instances that were written.
     */
    protected ResumeInfo(Parcel in) {
        user_resume_id = in.readString();
        resume_name = in.readString();
        name = in.readString();
        sex = in.readString();
        date_birth = in.readString();
        working_hours = in.readString();
        living_city = in.readString();
        household_registration = in.readString();
        account = in.readString();
        email = in.readString();
        logo = in.readString();
        working_nature = in.readString();
        is_receive_push = in.readString();
        // The lists are read here, not at their declared position, to match writeToParcel, where
        // they follow is_receive_push. A list written as null reads back as null.
        job_category = in.createTypedArrayList(JobCategory.CREATOR);
        industry_categories = in.createTypedArrayList(IndustryCategory.CREATOR);
        // The four remaining strings resume after the lists, in the same order writeToParcel uses.
        expect_monthly_count = in.readString();
        working_state = in.readString();
        working_place = in.readString();
        self_assessment = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here pairs with the read at the same position in the constructor. For
        // example, expect_monthly_count is item 16 on both sides: thirteen strings, the two lists
        // as items 14 and 15, then it.
        dest.writeString(user_resume_id);
        dest.writeString(resume_name);
        dest.writeString(name);
        dest.writeString(sex);
        dest.writeString(date_birth);
        dest.writeString(working_hours);
        dest.writeString(living_city);
        dest.writeString(household_registration);
        dest.writeString(account);
        dest.writeString(email);
        dest.writeString(logo);
        dest.writeString(working_nature);
        dest.writeString(is_receive_push);
        // Each element is flattened by its own writeToParcel, so any change to the JobCategory or
        // IndustryCategory parcel layout changes this stream too.
        dest.writeTypedList(job_category);
        dest.writeTypedList(industry_categories);
        dest.writeString(expect_monthly_count);
        dest.writeString(working_state);
        dest.writeString(working_place);
        dest.writeString(self_assessment);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by name when unparcelling ResumeInfo.
     */
    public static final Creator<ResumeInfo> CREATOR = new Creator<ResumeInfo>() {
        @Override
        public ResumeInfo createFromParcel(Parcel in) {
            return new ResumeInfo(in);
        }

        @Override
        public ResumeInfo[] newArray(int size) {
            return new ResumeInfo[size];
        }
    };

    public String getUser_resume_id() {
        return user_resume_id;
    }

    public void setUser_resume_id(String user_resume_id) {
        this.user_resume_id = user_resume_id;
    }

    public String getResume_name() {
        return resume_name;
    }

    public void setResume_name(String resume_name) {
        this.resume_name = resume_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDate_birth() {
        return date_birth;
    }

    public void setDate_birth(String date_birth) {
        this.date_birth = date_birth;
    }

    public String getWorking_hours() {
        return working_hours;
    }

    public void setWorking_hours(String working_hours) {
        this.working_hours = working_hours;
    }

    public String getLiving_city() {
        return living_city;
    }

    public void setLiving_city(String living_city) {
        this.living_city = living_city;
    }

    public String getHousehold_registration() {
        return household_registration;
    }

    public void setHousehold_registration(String household_registration) {
        this.household_registration = household_registration;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getWorking_nature() {
        return working_nature;
    }

    public void setWorking_nature(String working_nature) {
        this.working_nature = working_nature;
    }

    public String getIs_receive_push() {
        return is_receive_push;
    }

    public void setIs_receive_push(String is_receive_push) {
        this.is_receive_push = is_receive_push;
    }

    /**
     * Returns the stored list itself, so changes made through it change this resume.
     */
    public List<JobCategory> getJob_category() {
        return job_category;
    }

    public void setJob_category(List<JobCategory> job_category) {
        this.job_category = job_category;
    }

    public List<IndustryCategory> getIndustry_categories() {
        return industry_categories;
    }

    public void setIndustry_categories(List<IndustryCategory> industry_categories) {
        this.industry_categories = industry_categories;
    }

    public String getExpect_monthly_count() {
        return expect_monthly_count;
    }

    public void setExpect_monthly_count(String expect_monthly_count) {
        this.expect_monthly_count = expect_monthly_count;
    }

    public String getWorking_state() {
        return working_state;
    }

    public void setWorking_state(String working_state) {
        this.working_state = working_state;
    }

    public String getWorking_place() {
        return working_place;
    }

    public void setWorking_place(String working_place) {
        this.working_place = working_place;
    }

    public String getSelf_assessment() {
        return self_assessment;
    }

    public void setSelf_assessment(String self_assessment) {
        this.self_assessment = self_assessment;
    }

    public static Creator<ResumeInfo> getCREATOR() {
        return CREATOR;
    }
}
