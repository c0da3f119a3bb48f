package com.seltenex.jianghuaitong.bean;

/**
 * One department row of the department picker: its name and whether its box is ticked.
 */
public class DeptSelBean {

    private String name;
    private boolean checked;

    public DeptSelBean(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
