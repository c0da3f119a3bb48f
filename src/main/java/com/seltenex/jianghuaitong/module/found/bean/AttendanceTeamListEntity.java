/*
 * Response wrapper whose result carries the list of AttendanceTeamInfo groups, alongside the
 * fields inherited from BaseEntity.
 */
package com.seltenex.jianghuaitong.module.found.bean;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

public class AttendanceTeamListEntity extends BaseEntity {

    private List<AttendanceTeamInfo> result;

    public List<AttendanceTeamInfo> getResult() {
        return result;
    }

    public void setResult(List<AttendanceTeamInfo> result) {
        this.result = result;
    }

}
