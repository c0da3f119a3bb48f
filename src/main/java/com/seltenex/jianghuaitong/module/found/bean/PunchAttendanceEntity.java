/*
 * Response wrapper that adds one PunchAttendanceInfo, held in result, to what BaseEntity carries.
 */
package com.seltenex.jianghuaitong.module.found.bean;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class PunchAttendanceEntity extends BaseEntity {
    private PunchAttendanceInfo result;

    public PunchAttendanceInfo getResult() {
        return result;
    }

    public void setResult(PunchAttendanceInfo result) {
        this.result = result;
    }
}
