/*
 * A two-level professional category tree: each top-level entry has an id, a name and a list of
 * second-level entries that carry the same id and name fields, with plain getters and setters.
 */
package com.seltenex.jianghuaitong.bean;

import java.util.List;

public class ProfessionalBean {
    private String professional_category_id;
    private String name;
    /**
     * Holds the children of this category; stays null until set.
     */
    private List<SecondCategoryBean> SecondCategory;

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

    public List<SecondCategoryBean> getSecondCategory() {
        return SecondCategory;
    }

    public void setSecondCategory(List<SecondCategoryBean> SecondCategory) {
        this.SecondCategory = SecondCategory;
    }

    /**
     * Static nested type, so it can be created without an outer ProfessionalBean instance.
     */
    public static class SecondCategoryBean {

        private String professional_category_id;
        private String name;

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
}
