package com.seltenex.jianghuaitong.step.bean;

/**
 * Step count of one day, as stored in the local "step" table (curDate, totalSteps).
 */
public class StepEntity {

    /** Day in yyyy-MM-dd form. */
    private String curDate;
    /** Steps of that day, kept as text like the table column. */
    private String steps;

    public StepEntity(String curDate, String steps) {
        this.curDate = curDate;
        this.steps = steps;
    }

    public String getCurDate() {
        return curDate;
    }

    public void setCurDate(String curDate) {
        this.curDate = curDate;
    }

    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }
}
