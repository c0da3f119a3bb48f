package com.seltenex.jianghuaitong.bean;

import java.io.Serializable;

/**
 * One project of a resume. Serializable because the edit screen receives it as the "bean" extra.
 * Times are kept as the text the server sends.
 */
public class ProjectExperienceBean implements Serializable {

    /**
     * The server's key is spelled "proiect", so the field keeps that spelling.
     */
    private String proiect_experience_id;
    private String project_name;
    private String start_time;
    private String end_time;
    private String project_description;

    public String getProiect_experience_id() {
        return proiect_experience_id;
    }

    public String getProject_name() {
        return project_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getProject_description() {
        return project_description;
    }
}
