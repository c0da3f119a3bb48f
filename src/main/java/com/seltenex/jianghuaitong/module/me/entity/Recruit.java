/*
 * Holds one job listing: ids for the listing and its company, title, company name, area, years,
 * degree, creation time and salary, plus a list of WelfareTreatment benefit entries. It has no
 * logic beyond getters and setters, which store and return references as given, so a list passed
 * to the setter stays shared with the caller. Every value, salary included, is a String, so any
 * parsing or formatting happens in the code that reads it.
 */
package com.seltenex.jianghuaitong.module.me.entity;

import java.util.List;

public class Recruit {
    private String recruitment_id;
    private String enterprise_id;
    private String job_title;  //岗位名称
    private String name;    //企业名称
    private String work_area;  //工作领域
    private String working_years; //工作年限
    private String degree_required; //学历
    private String create_time;  //创建时间

    /**
     * Null until set, so callers that iterate it need their own null check.
     */
    private List<WelfareTreatment> welfare_reatment;  //岗位福利
    private String position_monthly_count; //薪水

    public String getRecruitment_id() {
        return recruitment_id;
    }

    public void setRecruitment_id(String recruitment_id) {
        this.recruitment_id = recruitment_id;
    }

    public String getEnterprise_id() {
        return enterprise_id;
    }

    public void setEnterprise_id(String enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public String getJob_title() {
        return job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public String getWork_area() {
        return work_area;
    }

    public void setWork_area(String work_area) {
        this.work_area = work_area;
    }

    public String getWorking_years() {
        return working_years;
    }

    public void setWorking_years(String working_years) {
        this.working_years = working_years;
    }

    public String getDegree_required() {
        return degree_required;
    }

    public void setDegree_required(String degree_required) {
        this.degree_required = degree_required;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public List<WelfareTreatment> getWelfare_reatment() {
        return welfare_reatment;
    }

    public void setWelfare_reatment(List<WelfareTreatment> welfare_reatment) {
        this.welfare_reatment = welfare_reatment;
    }

    public String getPosition_monthly_count() {
        return position_monthly_count;
    }

    public void setPosition_monthly_count(String position_monthly_count) {
        this.position_monthly_count = position_monthly_count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
