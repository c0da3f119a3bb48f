/*
 * Lets the user pick an industry category from a list loaded from the server and returns the
 * chosen name and id to the caller, then closes. getServerData appends the server's categories to
 * industryExperienceBeanList, the same list the adapter was built on, and then notifies the
 * adapter on the main thread. The tap handler set up in initView sends result code 11 with the
 * name and id extras.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.IndustryExperienceAdapter;
import com.seltenex.jianghuaitong.bean.IndustryFirstCategory;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;

import java.util.ArrayList;
import java.util.List;

public class IndustryExperienceActivity extends BaseTitleAct {

    private RecyclerView rv;
    private IndustryExperienceAdapter industryExperienceAdapter;
    /**
     * Shared with the adapter; rows come from this list, which getServerData fills.
     */
    List<IndustryFirstCategory> industryExperienceBeanList = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.activity_industry_experience;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText("专业");
    }

    @Override
    protected void init() {
        super.init();
        initView();
        // Called once from init, so the list starts empty when the server data is added.
        getServerData();
    }

    void initView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        industryExperienceAdapter = new IndustryExperienceAdapter(this, industryExperienceBeanList);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(industryExperienceAdapter);
        industryExperienceAdapter.setDChildListener(new IndustryExperienceAdapter.DListener() {
            @Override
            public void setDListener(String name, String industry_categories_id) {
                Intent intent = new Intent();
                intent.putExtra("name", name);
                intent.putExtra("industry_categories_id",industry_categories_id);
                // The caller must check result code 11 and read the "name" and
                // "industry_categories_id" extras.
                setResult(11, intent);
                finish();
            }
        });
    }

    /**
     * 获得服务器数据
     */
    public void getServerData() {
        showLoading(R.string.loading);
        PersonalManager.getInstance().getIndustryList(new IPersonalCallback<ResultEntity<List<IndustryFirstCategory>>>() {
            @Override
            public void onResponseSuccess(ResultEntity<List<IndustryFirstCategory>> result) {
                dismissDialog();
                // Entries are appended without clearing first, which gives exactly the server's
                // list only because the list is empty at this point.
                industryExperienceBeanList.addAll(result.getData());

                // Adapter notifications must run on the main thread, so the refresh is posted
                // there from the network callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        industryExperienceAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                // On failure the loading dialog closes and the server's message is shown; the list
                // stays empty.
                dismissDialog();
                ExtAlertDialog.showDialog(IndustryExperienceActivity.this, getString(R.string.tip), entity.getMessage());
            }
        });
    }
}
