package com.seltenex.jianghuaitong.bean;

import java.io.Serializable;

/**
 * One job of a resume. Serializable because the edit screen receives it as the "bean" extra.
 * name is the display name of the industry whose id is industry_categories_id.
 */
public class WorkExperienceBean implements Serializable {

    private String work_experience_id;
    private String company_name;
    private String start_time;
    private String end_time;
    private String industry_categories_id;
    private String name;
    private String jobs_name;
    private String job_description;

    public String getWork_experience_id() {
        return work_experience_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getIndustry_categories_id() {
        return industry_categories_id;
    }

    public String getName() {
        return name;
    }

    public String getJobs_name() {
        return jobs_name;
    }

    public String getJob_description() {
        return job_description;
    }
}
