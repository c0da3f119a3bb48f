/*
 * Holds one job benefit as an id string and a name, as used in the benefit lists of Recruit and
 * RecruitDetail. The accessors store and return values unchanged.
 */
package com.seltenex.jianghuaitong.module.me.entity;

public class WelfareTreatment {

    /**
     * welfare_reatment_id : 1
     * name : 医疗保险
     */

    private String welfare_reatment_id;
    private String name;

    public String getWelfare_reatment_id() {
        return welfare_reatment_id;
    }

    public void setWelfare_reatment_id(String welfare_reatment_id) {
        this.welfare_reatment_id = welfare_reatment_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
