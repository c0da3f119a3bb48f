/*
 * Lets the user pick an expected monthly salary range from a fixed list and hands the chosen label
 * back to the caller, then closes. It reuses DegreeAdapter, which shows the strings and reports
 * the tapped one through its listener.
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

public class ExpectedSalaryActivity extends BaseTitleAct {

    private RecyclerView rv;
    List<String> list = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.activity_expected_salary;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText("期望薪资");
    }

    @Override
    protected void init() {
        super.init();

        // Labels appear in this order, and the tapped label text itself is what goes back to the
        // caller.
        list.add("1000元/月以下");
        list.add("1000-2000元/月");
        list.add("2001-4000元/月");
        list.add("4001-6000元/月");
        list.add("6001-8000元/月");
        list.add("8001-10000元/月");
        list.add("10001-15000元/月");
        list.add("15000-25000元/月");
        list.add("25000-35000元/月");
        list.add("35000-50000元/月");
        list.add("50000元/月以上");
        list.add("面议");

        rv = (RecyclerView) findViewById(R.id.rv);

        rv.setLayoutManager(new LinearLayoutManager(this));
        DegreeAdapter degreeAdapter = new DegreeAdapter(this, list);
        rv.setAdapter(degreeAdapter);

        degreeAdapter.setDChildListener(new DegreeAdapter.DListener() {
            @Override
            public void setDListener(String schooling) {
                Intent intent = new Intent();
                // The caller must read the key "schooling" under result code 33; the value is a
                // salary label such as "2001-4000元/月".
                intent.putExtra("schooling", schooling);
                setResult(33, intent);
                finish();
            }
        });
    }
}
