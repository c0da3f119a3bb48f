/*
 * Holds the full detail of one job listing. It has the same title, area, years, degree, time,
 * benefit-list and salary fields as Recruit, plus a description, counts, a detailed address,
 * company name, people count, industry name, area, logo, type and a resume id. Apart from the int
 * is_delivery, every value is a String, and no accessor converts, checks or copies anything. The
 * benefit list reference is shared with whoever set it. The class has no enterprise_id, so that
 * field cannot be carried over when data is copied from a Recruit.
 */
package com.seltenex.jianghuaitong.module.me.entity;

import java.util.List;

/**
 * 获取招聘信息详情
 */
public class RecruitDetail {
    private String recruitment_id;

    private String job_title;  //岗位名称
    private String work_area;  //工作区域
    private String working_years; //工作年限
    private String degree_required; //学历
    private String create_time;  //创建时间
    private String job_description;

    /**
     * Null until set; the setter stores the list exactly as passed.
     */
    private List<WelfareTreatment> welfare_reatment;  //岗位福利
    private String position_monthly_count; //薪水
    /**
     * The only primitive field, so it reads as 0 when never set, while every String or list field
     * stays null.
     */
    private int is_delivery;
    /**
     * Same field name as ResumeInfo's user_resume_id, but nothing here ties the two together.
     */
    private String user_resume_id;
    /**
     * Counts are kept as text. Comparing or summing them needs parsing first, and a non-numeric
     * value makes a standard integer parse throw.
     */
    private String recruitment_count;
    private String work_detailed_address;
    private String name;
    private String people_count;
    private String industry_categories_name;
    /**
     * Held apart from work_area and work_detailed_address; nothing here keeps the three
     * consistent.
     */
    private String area;
    private String logo;
    /**
     * A free-form String; no values for it are checked here.
     */
    private String type;

    public String getRecruitment_id() {
        return recruitment_id;
    }

    public void setRecruitment_id(String recruitment_id) {
        this.recruitment_id = recruitment_id;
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

    public int getIs_delivery() {
        return is_delivery;
    }

    public void setIs_delivery(int is_delivery) {
        this.is_delivery = is_delivery;
    }

    public String getUser_resume_id() {
        return user_resume_id;
    }

    public void setUser_resume_id(String user_resume_id) {
        this.user_resume_id = user_resume_id;
    }

    public String getRecruitment_count() {
        return recruitment_count;
    }

    public void setRecruitment_count(String recruitment_count) {
        this.recruitment_count = recruitment_count;
    }

    public String getWork_detailed_address() {
        return work_detailed_address;
    }

    public void setWork_detailed_address(String work_detailed_address) {
        this.work_detailed_address = work_detailed_address;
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

    public String getJob_description() {
        return job_description;
    }

    public void setJob_description(String job_description) {
        this.job_description = job_description;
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

    public String getPeople_count() {
        return people_count;
    }

    public void setPeople_count(String people_count) {
        this.people_count = people_count;
    }

    public String getIndustry_categories_name() {
        return industry_categories_name;
    }

    public void setIndustry_categories_name(String industry_categories_name) {
        this.industry_categories_name = industry_categories_name;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
