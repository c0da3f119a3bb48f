package com.seltenex.jianghuaitong.adapter;

import android.content.Context;

import com.seltenex.jianghuaitong.module.found.bean.MyCheckEntity;

import java.util.List;

/**
 * The user's own sign-ins, shown in the same rows as the sign-in statistics: time, place, visited
 * customer, note and photo.
 */
public class MyCheckInAdapter extends CheckInStatisticsAdapter {

    public MyCheckInAdapter(Context context, List<MyCheckEntity.MyCheckInfo> list) {
        super(context, list);
    }
}
