/*
 * Lists job postings page by page from PersonalManager.getRecruitList, with pull-to-refresh,
 * scroll-to-load-more and four filter headers that narrow the query. The first load runs once from
 * onActivityCreated. After that, any refresh or filter change resets mPageIndex to 1 and calls
 * getServerData, while load-more advances the page. All filter fields are sent together on every
 * request, so one filter keeps its value while another changes. The industry filter comes back
 * through onActivityResult and the other three through popups built on first use;
 * controlTopItemDisplay highlights the header whose selector is open until it closes.
 */
package com.seltenex.jianghuaitong.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltenex.jianghuaitong.IntentAction;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.adapter.EmploymentFragmentAdapter;
import com.seltenex.jianghuaitong.dialog.PopCompanyNature;
import com.seltenex.jianghuaitong.dialog.PopOtherRequire;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.me.entity.Recruit;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.popup.SalaryRangePopup;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 就业Fragment
 */

public class EmploymentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * 全部行业
     */
    private static final int ALL_INDUSTRY = 1;
    /**
     * 公司性质
     */
    private static final int COMPANY_NATURE = 3;
    /**
     * 其他要求
     */
    private static final int OTHER_REQUIRE = 4;
    /**
     * 薪资范围
     */
    private static final int SALARY_RANGE = 2;

    /**
     * Matches no case in controlTopItemDisplay, so passing it only clears every header highlight.
     */
    private static final int DEFAULT = 5;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRvRecruitList;
    private List<Recruit> mRecruitList;
    private EmploymentFragmentAdapter mAdapter;

    private FrameLayout fl_top_container;
    private LinearLayout mLlAllIndustry;
    private TextView mTvAllIndustry;
    private ImageView mIvAllIndustry;
    private LinearLayout mLlSalaryRange;
    private TextView mTvSalaryRange;
    private ImageView mIvSalaryRange;
    private LinearLayout mLlCompanyNature;
    private TextView mTvCompanyNature;
    private ImageView mIvCompanyNature;
    private LinearLayout mLlOtherRequire;
    private TextView mTvOtherRequire;
    private ImageView mIvOtherRequire;
    private LinearLayout mLlNoData;
    /**
     * 1-based page number sent with each request; refresh and filters reset it to 1, load-more
     * advances it, and a failed later page steps it back.
     */
    private int mPageIndex = 1;
    // 是否已经请求过服务器数据
    private boolean mHasGetServerData;
    // 是否没有更多数据
    private boolean mIsNoneData;
    /**
     * The three popups are built on first tap and reused afterwards, so their focus listeners are
     * attached only once.
     */
    private SalaryRangePopup popSalaryRange;
    private PopCompanyNature popCompanyNature;
    private PopOtherRequire popOtherRequire;
    /**
     * Query filters passed as they stand to getRecruitList on every request; any field not yet
     * assigned is passed as null.
     */
    private String industryCategoriesId;
    private String positionMonthlyCount;
    private String workArea;
    private String degreeRequired;
    private String workingYears;
    private String jobNature;
    private String type;
    private String peopleCount;

    @Override
    protected int addLayoutResID() {
        return R.layout.fragment_employment;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initView();
        initData();
        initListener();
    }

    @Override
    public void onAutoRefresh(boolean isFocused) {

    }

    private void initView() {
        mSwipeRefreshLayout = mView.findViewById(R.id.swipeRefreshLayout);
        mRvRecruitList = mView.findViewById(R.id.rv_recruit_list);
        fl_top_container = mView.findViewById(R.id.fl_top_container);
        mLlAllIndustry = mView.findViewById(R.id.ll_all_industry);
        mTvAllIndustry = mView.findViewById(R.id.tv_all_industry);
        mIvAllIndustry = mView.findViewById(R.id.iv_all_industry);
        mLlSalaryRange = mView.findViewById(R.id.ll_salary_range);
        mTvSalaryRange = mView.findViewById(R.id.tv_salary_range);
        mIvSalaryRange = mView.findViewById(R.id.iv_salary_range);
        mLlCompanyNature = mView.findViewById(R.id.ll_company_nature);
        mTvCompanyNature = mView.findViewById(R.id.tv_company_nature);
        mIvCompanyNature = mView.findViewById(R.id.iv_company_nature);
        mLlOtherRequire = mView.findViewById(R.id.ll_other_require);
        mTvOtherRequire = mView.findViewById(R.id.tv_other_require);
        mIvOtherRequire = mView.findViewById(R.id.iv_other_require);
        mLlNoData = mView.findViewById(R.id.ll_no_data);
    }

    private void initData() {
        mRecruitList = new ArrayList<>();
        mAdapter = new EmploymentFragmentAdapter(mRecruitList);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mAdapter.bindToRecyclerView(mRvRecruitList);
        mAdapter.disableLoadMoreIfNotFullPage();
        mRvRecruitList.setLayoutManager(manager);
    }

    private void initListener() {
        //RecyclerView的item点击监听
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes mRecruitList directly, which matches the rows because the adapter
            // was built on this same list and later reset to it.
            Recruit recruit = mRecruitList.get(position);
            // Opens the detail screen through an implicit action string, passing the posting id
            // and its work area as extras.
            Intent intent = new Intent("com.seltenex.jianghuaitong.job_detail");
            intent.putExtra("RECRUIT_ID", recruit.getRecruitment_id());
            intent.putExtra("WORK_AREA", recruit.getWork_area());
            startActivity(intent);
        });

        mSwipeRefreshLayout.setOnRefreshListener(this);
        // 上拉加载更多
        mAdapter.setOnLoadMoreListener(() -> {
            // Fetches only while the last response did not mark the end; otherwise it just ends
            // load-more, passing true when fewer than 10 rows are listed, e.g. 7 rows gives true
            // and 25 rows gives false.
            if (!mIsNoneData) {
                // Advanced before the request is sent; onResponseFailure steps it back when that
                // page fails.
                mPageIndex++;
                getServerData();
            } else {
                mAdapter.loadMoreEnd(mRecruitList.size() < 10);
            }
        }, mRvRecruitList);
        mLlAllIndustry.setOnClickListener(this);
        mLlSalaryRange.setOnClickListener(this);
        mLlCompanyNature.setOnClickListener(this);
        mLlOtherRequire.setOnClickListener(this);
    }

    /**
     * 控制顶部控件显示风格
     *
     * @param type 全部行业，薪资范围，公司性质，其他要求
     */
    private void controlTopItemDisplay(int type) {
        // Every header text and arrow is deselected first, so after the switch at most one pair is
        // selected.
        mTvAllIndustry.setSelected(false);
        mIvAllIndustry.setSelected(false);

        mTvSalaryRange.setSelected(false);
        mIvSalaryRange.setSelected(false);

        mTvCompanyNature.setSelected(false);
        mIvCompanyNature.setSelected(false);

        mTvOtherRequire.setSelected(false);
        mIvOtherRequire.setSelected(false);

        // ALL_INDUSTRY 1, SALARY_RANGE 2, COMPANY_NATURE 3 and OTHER_REQUIRE 4 each select their
        // own pair; any other value, such as DEFAULT, leaves all of them cleared.
        switch (type) {
            case ALL_INDUSTRY:
                mTvAllIndustry.setSelected(true);
                mIvAllIndustry.setSelected(true);
                break;
            case SALARY_RANGE:
                mTvSalaryRange.setSelected(true);
                mIvSalaryRange.setSelected(true);
                break;
            case COMPANY_NATURE:
                mTvCompanyNature.setSelected(true);
                mIvCompanyNature.setSelected(true);
                break;
            case OTHER_REQUIRE:
                mTvOtherRequire.setSelected(true);
                mIvOtherRequire.setSelected(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to SELECT_INDUSTRY changes the industry filter; it reloads from page
        // 1.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case IntentAction.CODE.SELECT_INDUSTRY:
                    industryCategoriesId = data.getStringExtra("INDUSTRY_CATEGORY_ID");
                    mPageIndex = 1;
                    getServerData();
                    break;
            }
        }
        // Runs for every result, cancellations included, and drops the highlight that was set when
        // the industry header was tapped.
        controlTopItemDisplay(DEFAULT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_all_industry:
                controlTopItemDisplay(ALL_INDUSTRY);
                Intent intent = new Intent("com.seltenex.jianghuaitong.select_industry");
                // The chosen industry returns in onActivityResult under SELECT_INDUSTRY.
                startActivityForResult(intent, IntentAction.CODE.SELECT_INDUSTRY);
                break;
            case R.id.ll_company_nature:
                controlTopItemDisplay(COMPANY_NATURE);
                // Created once; its focus listener closes the popup when the content view loses
                // focus.
                if (popCompanyNature == null) {
                    popCompanyNature = new PopCompanyNature(getActivity());
                    //监听focus事件
                    popCompanyNature.getContentView().setOnFocusChangeListener((contentView, hasFocus) -> {
                        if (!hasFocus) {
                            popCompanyNature.dismiss();
                        }
                    });
                }
                //获取焦点
                popCompanyNature.setFocusable(true);
                // 显示
                popCompanyNature.showAsDropDown(fl_top_container, 0, -20);
                //刷新状态
                popCompanyNature.update();
                //回调监听
                popCompanyNature.setDChildListener(new PopCompanyNature.DListener() {
                    @Override
                    public void setDListener(String item) {
                        // The "全部" item is sent as an empty string rather than its own text; every
                        // other item is sent unchanged as type.
                        type = item.equals("全部") ? "" : item;
                        // A new filter restarts paging at page 1, so the response replaces the
                        // list instead of appending to it.
                        mPageIndex = 1;
                        getServerData();
                        popCompanyNature.dismiss();
                    }
                });
                //消失监听
                popCompanyNature.setOnDismissListener(() -> controlTopItemDisplay(DEFAULT));
                break;
            case R.id.ll_other_require:
                controlTopItemDisplay(OTHER_REQUIRE);
                if (popOtherRequire == null) {
                    popOtherRequire = new PopOtherRequire(getActivity());
                    //监听focus事件
                    popOtherRequire.getContentView().setOnFocusChangeListener((contentView, hasFocus) -> {
                        if (!hasFocus) {
                            popOtherRequire.dismiss();
                        }
                    });
                }
                //获取焦点
                popOtherRequire.setFocusable(true);
                // 显示
                popOtherRequire.showAsDropDown(fl_top_container, 0, -20);
                //刷新状态
                popOtherRequire.update();
                //回调监听
                popOtherRequire.setDChildListener((degree_required, working_years, job_nature, people_count) -> {
                    // All four requirement values are replaced together by whatever the popup
                    // reports.
                    degreeRequired = degree_required;
                    workingYears = working_years;
                    jobNature = job_nature;
                    peopleCount = people_count;
                    //刷新网络请求获得数据
                    mPageIndex = 1;
                    getServerData();
                    popOtherRequire.dismiss();
                });
                //消失监听
                popOtherRequire.setOnDismissListener(() -> controlTopItemDisplay(DEFAULT));
                break;
            case R.id.ll_salary_range:
                controlTopItemDisplay(SALARY_RANGE);
                if (popSalaryRange == null) {
                    // Created once; its focus listener closes the popup when the content view
                    // loses focus.
                    popSalaryRange = new SalaryRangePopup(getActivity());
                    //监听focus事件
                    popSalaryRange.getContentView().setOnFocusChangeListener((contentView, hasFocus) -> {
                        if (!hasFocus) {
                            popSalaryRange.dismiss();
                        }
                    });
                }
                //获取焦点
                popSalaryRange.setFocusable(true);
                // 显示
                popSalaryRange.showAsDropDown(fl_top_container, 0, -20);
                //回调监听
                popSalaryRange.setListener(new SalaryRangePopup.OnPopWindowClickListener() {
                    @Override
                    public void onPopWindowClickListener(String rangeStart, String description) {
                        popSalaryRange.dismiss();
                        // rangeStart becomes the salary filter, while description is used only to
                        // relabel the header below.
                        positionMonthlyCount = rangeStart;
                        //刷新网络请求获得数据
                        mPageIndex = 1;
                        getServerData();
                        mTvSalaryRange.setText(description);
                    }
                });
                //消失监听
                popSalaryRange.setOnDismissListener(() -> controlTopItemDisplay(DEFAULT));
                break;
            default:
                break;

        }
    }

    /**
     * 根据条件请求服务器上对应的数据
     */
    private void getServerData() {
        // The loading dialog is shown for every page, including load-more pages, and both
        // callbacks dismiss it.
        showLoading(R.string.loading_data);
        PersonalManager.getInstance().getRecruitList(industryCategoriesId, positionMonthlyCount, workArea,
                degreeRequired, workingYears, jobNature, type, peopleCount, mPageIndex, new IPersonalCallback<ResultEntity<List<Recruit>>>() {
                    @Override
                    public void onResponseSuccess(ResultEntity<List<Recruit>> result) {
                        dismissDialog();
                        // list is the same object as result.getData(), so it can be null here.
                        List<Recruit> list = result.getData();
                        // The page size is taken as DEFAULT_PAGE_SIZE: a null page or a page with fewer than DEFAULT_PAGE_SIZE
                        // rows marks the end. For example, 7 rows sets mIsNoneData to true.
                        mIsNoneData = result.getData() == null || list.size() < IParams.Constant.DEFAULT_PAGE_SIZE;
                        // 下拉刷新，清空集合
                        if (mPageIndex == 1) {
                            // Page 1 comes from the first load, a refresh or a filter change, so
                            // this stops the spinner, turns load-more back on and rebuilds the
                            // rows from this page alone.
                            mSwipeRefreshLayout.setRefreshing(false);
                            mAdapter.setEnableLoadMore(true);
                            mRecruitList.clear();

                            if (list != null) {
                                mRecruitList.addAll(list);
                            }
                            // When page 1 came back empty the scroll and rebind are skipped, and
                            // displayNoDataPrompt below shows the empty view instead.
                            if (mRecruitList != null && mRecruitList.size() > 0) {
                                mRvRecruitList.setVisibility(View.VISIBLE);
                                mLlNoData.setVisibility(View.GONE);
                                mRvRecruitList.smoothScrollToPosition(0);
                                mAdapter.setNewData(mRecruitList);
                                mAdapter.notifyDataSetChanged();
                            }
                            displayNoDataPrompt(mRecruitList);
                        } else if (mIsNoneData) {
                            // A short later page is still appended, and then loadMoreEnd marks the
                            // end of the data.
                            if (list != null && list.size() > 0) {
                                mRecruitList.addAll(list);
                                mAdapter.notifyDataSetChanged();
                            }
                            mAdapter.loadMoreEnd();
                        } else {
                            // 上拉加载更多并且有数据
                            if (list != null && list.size() > 0) {
                                mRecruitList.addAll(list);
                                mAdapter.notifyDataSetChanged();
                            }
                            // A full page means more may follow, so loadMoreComplete lets the next
                            // scroll trigger another request.
                            mAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onResponseFailure(BaseEntity error) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        dismissDialog();
                        // Only a later page is rolled back, e.g. a failed page 3 returns
                        // mPageIndex to 2 so the next load-more asks for page 3 again; a failed
                        // page 1 keeps the rows already shown.
                        if (mPageIndex > 1) {
                            mPageIndex--;
                            mAdapter.loadMoreFail();
                        }
                        // A failure after an earlier successful load keeps the list visible,
                        // because only an empty list switches to the no-data view.
                        displayNoDataPrompt(mRecruitList);
                    }
                });
    }

    /**
     * 判断当前显示的是否为空界面
     *
     * @param mRecruitList 就业列表数据集合
     */
    private void displayNoDataPrompt(List<Recruit> mRecruitList) {
        // Null and empty both count as no data and show the prompt layout instead of the list.
        if (mRecruitList != null && mRecruitList.size() > 0) {
            mRvRecruitList.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
        } else {
            mRvRecruitList.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Refresh keeps every current filter and only restarts paging.
        mPageIndex = 1;
        getServerData();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flag makes the first fetch happen once per fragment instance, even if
        // onActivityCreated runs again for a recreated view.
        if (!mHasGetServerData) {
            mHasGetServerData = true;
            getServerData();
        }
    }
}
