/*
 * Carries one interview invitation as plain text fields read through getters only; nothing in the
 * class sets them, so they are filled by reflection, such as JSON parsing, and an absent key
 * leaves null.
 */
package com.seltenex.jianghuaitong.module.found.bean;

/**
 * One interview invitation received for a resume. enterprise_logo is a path relative to the image
 * host; all values are text.
 */
public class InterviewInvite {

    private String enterprise_name;
    private String enterprise_logo;
    private String job_title;
    private String position_monthly_count;
    private String interview_time;
    private String address;
    private String contact_name;
    private String contact_phone;

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public String getEnterprise_logo() {
        return enterprise_logo;
    }

    public String getJob_title() {
        return job_title;
    }

    /**
     * Returned as text, not a number, so any arithmetic needs parsing by the caller, which must
     * also allow for null.
     */
    public String getPosition_monthly_count() {
        return position_monthly_count;
    }

    public String getInterview_time() {
        return interview_time;
    }

    public String getAddress() {
        return address;
    }

    public String getContact_name() {
        return contact_name;
    }

    public String getContact_phone() {
        return contact_phone;
    }
}
