package com.seltenex.jianghuaitong.bean;

import java.util.List;

/**
 * One group of the "other requirements" filter: a title and the options shown under it.
 */
public class OtherRequirmentBean {

    private String name;
    private List<String> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
