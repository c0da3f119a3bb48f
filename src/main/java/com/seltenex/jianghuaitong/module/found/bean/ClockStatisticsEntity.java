/*
 * Response wrapper whose result holds the ClockStatisticsInfo punch records, beside the code and
 * message inherited from BaseEntity.
 */
package com.seltenex.jianghuaitong.module.found.bean;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

public class ClockStatisticsEntity extends BaseEntity {

    private List<ClockStatisticsInfo> result;

    public List<ClockStatisticsInfo> getResult() {
        return result;
    }

    public void setResult(List<ClockStatisticsInfo> result) {
        this.result = result;
    }

}
