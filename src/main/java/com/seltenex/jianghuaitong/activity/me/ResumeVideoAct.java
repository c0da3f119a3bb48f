/*
 * Shows the video resumes tied to one resume id in a two-column paged grid. The screen supports
 * pull-to-refresh, load-more, delete and set-as-default, and has a button that opens the recording
 * screen. Every load goes through getServerData, which reads mPageIndex: page 1 replaces the list
 * and the adapter data, and any later page appends to the held list and settles the load-more
 * footer. mIsNoneData, set from the size of each returned page, decides whether the next load-more
 * request goes to the server. Refresh and a successful return from the recording screen both reset
 * to page 1 before calling getServerData.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.ResumeVideoAdapter;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.me.entity.ResumeVideo;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.ToastUtils;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：视频简历界面
 */
public class ResumeVideoAct extends BaseTitleAct implements SwipeRefreshLayout.OnRefreshListener {
    private final String TAG = ResumeVideoAct.class.getSimpleName();
    private FrameLayout mFlCreateResumeVideo; // 新建视频简历
    private SwipeRefreshLayout mSwipeRefreshLayout; // 下拉刷新控件
    private RecyclerView mRvResumeList;   // 简历列表
    private LinearLayout mLlNoData;       // 没网络或没数据

    /**
     * Read from the RESUME_ID extra; it is sent with every list request and forwarded to the
     * recording screen.
     */
    private String mResumeId;
    private List<ResumeVideo> mResumeVideoList;
    private ResumeVideoAdapter mAdapter;
    /**
     * 1-based page number for the list request; load-more increments it, while refresh and a
     * returned recording reset it to 1.
     */
    private int mPageIndex = 1;
    private int mItemClickPositon; // item点击的位置
    private String mFirstPageTime; // 第一页刷新的时间
    /**
     * True once a page came back null or shorter than DEFAULT_PAGE_SIZE; load-more then stops
     * asking the server.
     */
    private boolean mIsNoneData; // 数据是否已经拉取完

    @Override
    protected int setLayout() {
        return R.layout.activity_resume_video;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.resume_video);
    }

    @Override
    protected void init() {
        // Order matters: initData configures the swipe layout and RecyclerView found by initView,
        // and initListener attaches to the adapter that initData creates; the first page is
        // requested last.
        initView();
        initData();
        initListener();
        getServerData();
    }

    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mRvResumeList = (RecyclerView) findViewById(R.id.rv_resume_video_list);
        mLlNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        mFlCreateResumeVideo = (FrameLayout) findViewById(R.id.fl_create_resume_video);
    }

    /** 初始化数据 */
    private void initData() {
        mResumeId = getIntent().getStringExtra("RESUME_ID");
        mResumeVideoList = new ArrayList<>();
        mAdapter = new ResumeVideoAdapter(mResumeVideoList);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        // Two spans per row: ordinary video items take one column, while loading, header and
        // footer views take both, so the load-more footer runs the full width.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = mAdapter.getItemViewType(position);
                // 这些视图类型占满一整行
                if (type == BaseQuickAdapter.LOADING_VIEW ||
                        type == BaseQuickAdapter.HEADER_VIEW ||
                        type == BaseQuickAdapter.FOOTER_VIEW)
                    return 2;
                else
                    return 1;
            }
        });
        // 设置刷新颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mAdapter.bindToRecyclerView(mRvResumeList);
        // Keeps the load-more footer from firing while the first page does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage();
        mRvResumeList.setLayoutManager(manager);
    }

    /** 事件监听 */
    private void initListener() {
        // 下拉刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // 上拉加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // When more pages may exist, advance the page and fetch; otherwise close the
                // footer, hiding it when fewer than 10 items are listed, e.g. 6 items pass true
                // and 14 pass false.
                if (!mIsNoneData) {
                    mPageIndex++;
                    getServerData();
                } else {
                    mAdapter.loadMoreEnd(mResumeVideoList.size() < 10);
                }
            }
        }, mRvResumeList);
        // 简历列表item按钮点击
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The delete and set-default buttons are matched by id; a click on any other child
                // view opens the detail screen with that item's video URL.
                switch (view.getId()) {
                    // 删除简历视频
                    case R.id.fl_delete:
                        deleteResumeVideo(position);
                        break;
                    // 设简历视频为默认简历视频
                    case R.id.fl_set_resume_video:
                        setResumeVideo(position);
                        break;
                    // 视频详情监听
                    default:
                        ResumeVideo resumeVideo = mResumeVideoList.get(position);
                        startActivity(new Intent("com.seltenex.jianghuaitong.my_video_detail").putExtra(
                                "VIDEO_URL", resumeVideo.getVideo_url()));
                        break;
                }
            }
        });
        // 新建视频简历
        mFlCreateResumeVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 11 is matched in onActivityResult, which reloads page 1 when
                // recording returns RESULT_OK.
                startActivityForResult(new Intent("com.seltenex.jianghuaitong.camera_resume_portrait").putExtra(
                        "RESUME_ID", mResumeId), 11);
            }
        });
    }

    /** 设简历视频为默认简历视频 */
    private void setResumeVideo(final int position){
        ResumeVideo resumeVideo = mResumeVideoList.get(position);
        showLoading(R.string.commiting);
        // Sends the item's video id with the value "1"; on success only this row's is_close is set
        // to "1" and redrawn, without reloading the list.
        PersonalManager.getInstance().setResumeVideo(resumeVideo.getVideo_id(), "1", new IPersonalCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity result) {
                dismissDialog();
                ToastUtils.show(ResumeVideoAct.this, result.getMessage());
                mResumeVideoList.get(position).setIs_close("1");
                mAdapter.notifyItemChanged(position);
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                // Stops any refresh spinner and re-checks the empty view against the list
                // currently held.
                mSwipeRefreshLayout.setRefreshing(false);
                dismissDialog();
                ToastUtils.show(ResumeVideoAct.this, entity.getMessage());
                displayNoDataPrompt(mResumeVideoList);
            }
        });
    }

    /** 删除简历视频 */
    private void deleteResumeVideo(final int position){
        ResumeVideo resumeVideo = mResumeVideoList.get(position);
        showLoading(R.string.deleting);
        // On success the item is removed at the position captured when the button was tapped, with
        // an item-removed notification instead of a reload.
        PersonalManager.getInstance().deleteResumeVideo(resumeVideo.getVideo_id(), new IPersonalCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity result) {
                dismissDialog();
                ToastUtils.show(ResumeVideoAct.this, result.getMessage());
                mResumeVideoList.remove(position);
                mAdapter.notifyItemRemoved(position);
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                mSwipeRefreshLayout.setRefreshing(false);
                dismissDialog();
                ToastUtils.show(ResumeVideoAct.this, entity.getMessage());
                displayNoDataPrompt(mResumeVideoList);
            }
        });
    }

    /** 获取简历列表数据 */
    private void getServerData() {
        showLoading(R.string.loading_data);
        // The loading dialog is shown for every page, including refresh and load-more, and
        // dismissed in both callbacks.
        PersonalManager.getInstance().getResumeVideoList(mResumeId, mPageIndex, new IPersonalCallback<ResultEntity<List<ResumeVideo>>>() {
            @Override
            public void onResponseSuccess(ResultEntity<List<ResumeVideo>> result) {
                dismissDialog();
                List<ResumeVideo> resumeVideoList = result.getData();
                // A null data field or a page under DEFAULT_PAGE_SIZE items marks the end. For example, 7 items
                // means no further page is requested.
                mIsNoneData = result.getData() == null || resumeVideoList.size() < IParams.Constant.DEFAULT_PAGE_SIZE;

                // 下拉刷新，大于第一页为上拉加载，等于第一页则为刷新
                if (mPageIndex == 1) {
                    // Page 1 (first load, pull-to-refresh or return from recording) ends the
                    // spinner, re-enables load-more and replaces the held list with the fresh
                    // page.
                    mSwipeRefreshLayout.setRefreshing(false);
                    mAdapter.setEnableLoadMore(true);
                    mResumeVideoList = resumeVideoList;
                    // A non-empty first page is shown scrolled to the top; a null or empty one
                    // shows the no-data view instead.
                    if (mResumeVideoList != null && mResumeVideoList.size() > 0) {
                        displayNoDataPrompt(mResumeVideoList);
                        mRvResumeList.smoothScrollToPosition(0);
                        mAdapter.setNewData(mResumeVideoList);
                    } else {
                        displayNoDataPrompt(null);
                    }
                } else {
                    // Appends a non-empty page, the last one too, then ends loading or releases
                    // the footer so the next load-more can fire.
                    if (resumeVideoList != null && resumeVideoList.size() > 0) {
                        mResumeVideoList.addAll(resumeVideoList);
                        mAdapter.notifyDataSetChanged();
                    }
                    if (mIsNoneData) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                // A failed page keeps what is already shown; the no-data view appears only if the
                // held list is empty or null.
                mSwipeRefreshLayout.setRefreshing(false);
                dismissDialog();
                displayNoDataPrompt(mResumeVideoList);
            }
        });
    }

    /** 下拉刷新事件 */
    @Override
    public void onRefresh() {
        // Resets paging so getServerData takes its page-1 branch and replaces the list.
        mPageIndex = 1;
        mFirstPageTime = null;
        getServerData();
    }

    /** 判断有无数据，显示提示控件 */
    private void displayNoDataPrompt(List<ResumeVideo> list){
        // Exactly one of the grid and the no-data view is visible; null counts as empty.
        if (list != null && list.size() > 0){
            mRvResumeList.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
        }else{
            mRvResumeList.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.VISIBLE);
        }
    }

    /** 监听activity跳转完成 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for request code 11 triggers a page-1 reload; other results are
        // ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 11:
                    mPageIndex = 1;
                    mFirstPageTime = null;
                    getServerData();
                    break;
            }
        }
    }
}
