/*
 * Describes one education record: school name, schooling, admission and graduation times, a
 * professional category id and a name, all held as strings with plain getters and setters. Being
 * Serializable, a whole record can be stored or passed as one object.
 */
package com.seltenex.jianghuaitong.bean;

import java.io.Serializable;

public class EducationBackgroundBean implements Serializable {

    private String education_background_id;
    private String school_name;
    private String schooling;
    /**
     * Admission and graduation times are plain strings, so no date format is checked here; callers
     * must parse and compare them themselves.
     */
    private String admission_time;
    private String graduation_time;
    /**
     * Shares its name with the category id in ProfessionalBean and its SecondCategoryBean, so a
     * chosen category id can be copied over as is.
     */
    private String professional_category_id;
    private String name;

    public String getEducation_background_id() {
        return education_background_id;
    }

    public void setEducation_background_id(String education_background_id) {
        this.education_background_id = education_background_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getSchooling() {
        return schooling;
    }

    public void setSchooling(String schooling) {
        this.schooling = schooling;
    }

    public String getAdmission_time() {
        return admission_time;
    }

    public void setAdmission_time(String admission_time) {
        this.admission_time = admission_time;
    }

    public String getGraduation_time() {
        return graduation_time;
    }

    public void setGraduation_time(String graduation_time) {
        this.graduation_time = graduation_time;
    }

    public String getProfessional_category_id() {
        return professional_category_id;
    }

    public void setProfessional_category_id(String professional_category_id) {
        this.professional_category_id = professional_category_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
