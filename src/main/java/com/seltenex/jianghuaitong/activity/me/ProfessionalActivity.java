/*
 * Shows a list of professions fetched from the server and returns the one the user taps to the
 * calling screen. init builds the RecyclerView over professionalBeanList and then starts the
 * request. The adapter and the request callback share that list: the callback fills it and the
 * adapter draws from it. A tap hands back the chosen name and industry_categories_id with result
 * code 22 and closes the screen.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.ProfessionalAdapter;
import com.seltenex.jianghuaitong.bean.ProfessionalBean;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;

import java.util.ArrayList;
import java.util.List;

public class ProfessionalActivity extends BaseTitleAct {
    private RecyclerView rv;
    private ProfessionalAdapter industryExperienceAdapter;
    /**
     * The adapter is built over this same list, so filling it and calling notifyDataSetChanged is
     * enough to refresh the rows.
     */
    List<ProfessionalBean>  professionalBeanList=new ArrayList<>();
    @Override
    protected int setLayout() {
        return R.layout.activity_professional;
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
        getServerData();
    }
    /**
     * Must run before getServerData, because the success callback calls notifyDataSetChanged on
     * the adapter created here.
     */
    void initView(){
        rv=findViewById(R.id.rv);
        industryExperienceAdapter=new ProfessionalAdapter(this,professionalBeanList);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(industryExperienceAdapter);
        // Once a row is chosen, the screen returns to its caller instead of staying open.
        industryExperienceAdapter.setDChildListener(new ProfessionalAdapter.DListener() {
            @Override
            public void setDListener(String name, String industry_categories_id) {
                Intent intent=new Intent();
                intent.putExtra("name",name);
                intent.putExtra("industry_categories_id",industry_categories_id);

                // The caller tells this result apart by code 22 and reads the "name" and
                // "industry_categories_id" extras.
                setResult(22,intent);
                finish();
            }
        });
    }

    /***
     * 从网络获取数据
     */
    public void getServerData() {
        showLoading(R.string.loading);
        // The list is requested for the current user's id; the loading dialog stays up until one
        // of the two callbacks dismisses it.
        PersonalManager.getInstance().professional(IHttpPost.getInstance().getUserID(),new IPersonalCallback<ResultEntity<List<ProfessionalBean>>>() {
            @Override
            public void onResponseSuccess(ResultEntity<List<ProfessionalBean>> result) {
                dismissDialog();
                // Appends without clearing, so each successful call adds its rows after the ones
                // already shown; init makes the only call here.
                professionalBeanList.addAll(result.getData());
                // The adapter notification is posted to the main thread because views may only be
                // updated there, whatever thread the callback runs on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        industryExperienceAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                dismissDialog();
                // On failure the list stays as it was, and the server's message is shown in an
                // alert.
                ExtAlertDialog.showDialog(ProfessionalActivity.this, getString(R.string.tip), entity.getMessage());
            }
        });
    }
}
