/*
 * Lets the user pick up to three intended job categories from an expandable list loaded from the
 * server, and returns the picks to the caller. Categories chosen earlier arrive as comma-separated
 * name and id extras and seed industryBeanList, which the top grid displays. Taps in the
 * expandable list add to that list, skipping names already there and stopping at three, and taps
 * in the grid remove from it. Save joins the names and ids into comma-separated strings and
 * returns them with result code 55.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.JobCategoryAdapter;
import com.seltenex.jianghuaitong.adapter.JobThreeSelectAdapter;
import com.seltenex.jianghuaitong.bean.JobCategoryBean;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JobCategoryActivity extends BaseTitleAct {

    //意向职位
    private ExpandableListView expandableListView;
    private JobCategoryAdapter adapter;

    //顶部view
    private RecyclerView rv_top;
    private JobThreeSelectAdapter threeSelectAdapter;

    /**
     * The same list instance is handed to JobCategoryAdapter and filled by getServerData, so
     * notifying the adapter is enough to refresh it.
     */
    List<JobCategoryBean> jobCategoryBeanList = new ArrayList<>();
    private String industry_id;
    private String industry_name;
    private String job_category_name;
    private String mJobCategoryIds;


    /**
     * The current picks, shared by instance with threeSelectAdapter, which is why the listeners
     * only call notifyDataSetChanged after changing it.
     */
    List<IndustryBean> industryBeanList = new ArrayList<>();
    Boolean state = false;

    @Override
    protected int setLayout() {
        return R.layout.activity_job_category;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);

        center.setText("意向职位");

        right.setText("保存");
        right.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onTitleBarClickRight(View view) {
        super.onTitleBarClickRight(view);

        // Builds two parallel strings. For example, picks A/1 and B/2 give "A,B" and "1,2". The
        // first pick starts the string, because industry_name is still empty at that point.
        for (int i = 0; i < industryBeanList.size(); i++) {
            if (TextUtils.isEmpty(industry_name)) {
                industry_name = industryBeanList.get(i).getName();
                industry_id = industryBeanList.get(i).getJob_category_id();
            } else {
                industry_name = industry_name + "," + industryBeanList.get(i).getName();
                industry_id = industry_id + "," + industryBeanList.get(i).getJob_category_id();
            }
        }

        Intent intent = new Intent();
        intent.putExtra("JOB_CATEGORY_NAME", industry_name);
        intent.putExtra("JOB_CATEGORY_ID", industry_id);
        // The caller reads JOB_CATEGORY_NAME and JOB_CATEGORY_ID under result code 55.
        setResult(55, intent);
        finish();
    }


    @Override
    protected void init() {
        super.init();
        initView();
        getServerData();
    }

    void initView() {
        expandableListView = findViewById(R.id.expandableListView);


        rv_top = findViewById(R.id.rv_top);

        job_category_name = getIntent().getStringExtra("job_category_name");
        mJobCategoryIds = getIntent().getStringExtra("mJobCategoryIds");

        // Spaces are removed, then names and ids are split on commas and paired by index. For
        // example, "Cook, Driver" with "3, 7" gives Cook/3 and Driver/7, so the id extra needs at
        // least as many parts as the names.
        if (!TextUtils.isEmpty(job_category_name)) {
            String names = job_category_name.replace(" ", "");
            String ids = mJobCategoryIds.replace(" ", "");
            String[] s = names.split(",");
            String[] id = ids.split(",");

            for (int i = 0; i < s.length; i++) {
                IndustryBean industryBean = new IndustryBean();
                industryBean.setName(s[i]);
                industryBean.setJob_category_id(id[i]);
                industryBeanList.add(industryBean);

            }

        }

        adapter = new JobCategoryAdapter(jobCategoryBeanList, this);
        expandableListView.setAdapter(adapter);
        // This is registered before threeSelectAdapter is created. That works because the callback
        // only runs on a later tap, once initView has finished.
        adapter.setDChildListener(new JobCategoryAdapter.DListener() {
            @Override
            public void setDListener(String name, String industry_categories_id) {

                IndustryBean industryBean = new IndustryBean();
                if (industryBeanList != null) {
                    for (int i = 0; i < industryBeanList.size(); i++) {
                        // A name that is already picked is ignored.
                        if (name.equals(industryBeanList.get(i).getName())) {
                            return;
                        }
                    }
                    // At most three picks; a fourth is dropped without any message.
                    if (industryBeanList.size() < 3) {
                        industryBean.setName(name);
                        industryBean.setJob_category_id(industry_categories_id);
                        industryBeanList.add(industryBean);
                    }
                } else {
                    industryBean.setName(name);
                    industryBean.setJob_category_id(industry_categories_id);
                    industryBeanList.add(industryBean);
                }

                threeSelectAdapter.notifyDataSetChanged();
            }
        });
        threeSelectAdapter = new JobThreeSelectAdapter(this, industryBeanList);
        rv_top.setLayoutManager(new GridLayoutManager(this, 2));
        rv_top.setAdapter(threeSelectAdapter);
        threeSelectAdapter.setDChildListener(new JobThreeSelectAdapter.DListener() {
            @Override
            public void setDListener(String name) {

                // Removes the picked entry whose name matches the tapped grid item.
                for (int i = 0; i < industryBeanList.size(); i++) {

                    if (name == industryBeanList.get(i).getName()) {
                        industryBeanList.remove(i);
                    }
                }

                threeSelectAdapter.notifyDataSetChanged();
            }
        });

    }


    public void getServerData() {
        showLoading(R.string.loading);
        // The category tree is requested for the logged-in user's id.
        PersonalManager.getInstance().jobCategory(IHttpPost.getInstance().getUserID(), new IPersonalCallback<ResultEntity<List<JobCategoryBean>>>() {
            @Override
            public void onResponseSuccess(ResultEntity<List<JobCategoryBean>> result) {
                dismissDialog();
                jobCategoryBeanList.addAll(result.getData());
                // The adapter refresh is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });


            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                dismissDialog();
                ExtAlertDialog.showDialog(JobCategoryActivity.this, getString(R.string.tip), entity.getMessage());
            }
        });
    }


    /**
     * One picked category, holding its display name and category id. It is created both from the
     * incoming extras and from taps in the list.
     */
    public class IndustryBean implements Serializable {
        String name;
        String job_category_id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getJob_category_id() {
            return job_category_id;
        }

        public void setJob_category_id(String job_category_id) {
            this.job_category_id = job_category_id;
        }
    }
}
