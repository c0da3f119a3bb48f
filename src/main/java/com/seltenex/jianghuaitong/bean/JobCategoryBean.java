package com.seltenex.jianghuaitong.bean;

import java.util.List;

/**
 * One job category of the category tree, with its sub-categories. The children have the same
 * shape as their parent; SecondCategory is null for a leaf.
 */
public class JobCategoryBean {

    private String job_category_id;
    private String name;
    private List<JobCategoryBean> SecondCategory;

    public String getJob_category_id() {
        return job_category_id;
    }

    public String getName() {
        return name;
    }

    public List<JobCategoryBean> getSecondCategory() {
        return SecondCategory;
    }
}
