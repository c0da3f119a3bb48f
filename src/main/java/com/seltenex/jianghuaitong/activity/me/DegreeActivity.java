/*
 * Lists a fixed set of eleven education levels and returns the one picked. The adapter reports a
 * choice through DListener. The listener puts the string under schooling and finishes with result
 * code 11, so the caller must check for 11 rather than RESULT_OK.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.DegreeAdapter;

import java.util.ArrayList;
import java.util.List;

public class DegreeActivity extends BaseTitleAct {
    private RecyclerView rv;
    List<String> list=new ArrayList<>();
    @Override
    protected int setLayout() {
        return R.layout.activity_degree;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText("学历/学位");
    }

    @Override
    protected void init() {
        super.init();
        // The order added here is the order shown, so the first entry appears at the top.
        list.add("其他");
        list.add("博士");
        list.add("EMBA");
        list.add("MBA");
        list.add("硕士");
        list.add("本科");
        list.add("大专");
        list.add("中专");
        list.add("高中");
        list.add("中技");
        list.add("初中");
        rv=findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        DegreeAdapter degreeAdapter=new DegreeAdapter(this,list);
        rv.setAdapter(degreeAdapter);
        degreeAdapter.setDChildListener(new DegreeAdapter.DListener() {
            @Override
            public void setDListener(String schooling) {
                // A new Intent is used, so none of the launching intent's extras come back with
                // schooling.
                Intent intent=new Intent();
                intent.putExtra("schooling",schooling);
                setResult(11,intent);
                finish();
            }
        });
    }
}
