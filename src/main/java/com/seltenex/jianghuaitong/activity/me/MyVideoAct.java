/*
 * Lists the user's short videos in a two-column grid with pull-to-refresh and paged load-more.
 * mPageIndex and mFirstPageTime are the paging state sent to getMyShortVideoList. A first-page
 * result replaces the list, later pages are appended, and a failed load-more rolls the page index
 * back. Deleting removes a cell only after the server confirms, and displayNoDataPrompt swaps
 * between the grid and the empty-state layout.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.MyVideoAdapter;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.found.bean.ShortVideo;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.ToastUtils;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的视频
 */
public class MyVideoAct extends BaseTitleAct implements SwipeRefreshLayout.OnRefreshListener {
    private final String TAG = MyVideoAct.class.getSimpleName();
    /**
     * Backing list shared with the adapter; a first-page load replaces it with the server's list
     * and hands that same list to setNewData.
     */
    private List<ShortVideo> mShortVideoList;
    private MyVideoAdapter mAdapter;
    private RecyclerView mRvMyVideoList;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout mLlNoData; // 没有数据提示
    /**
     * 1-based page to request; it is raised before each load-more request and lowered again if
     * that request fails.
     */
    private int mPageIndex = 1;
    /**
     * Set after each successful load; while true, load-more ends without asking the server.
     */
    private boolean mIsNoneData;//是否没数据或数据小于10条
    private int mItemClickPositon;
    /**
     * Value returned by the server with each page and sent back with the next request; a refresh
     * clears it so page 1 is requested without it.
     */
    private String mFirstPageTime;

    @Override
    protected int setLayout() {
        return R.layout.activity_my_video;
    }

    @Override
    protected void onChangedTitleBar(TextView mTitleLeft, TextView mTitleCenter, TextView mTitleRight) {
        super.onChangedTitleBar(mTitleLeft, mTitleCenter, mTitleRight);
        mTitleCenter.setText(R.string.my_video);
    }

    @Override
    protected void init() {
        initView();
        initData();
        initListener();
        getServerData();
    }

    private void initView() {
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        mRvMyVideoList = findViewById(R.id.rv_my_video_list);
        mLlNoData = findViewById(R.id.ll_no_data);
    }

    private void initData() {
        mShortVideoList = new ArrayList<>();
        mAdapter = new MyVideoAdapter(mShortVideoList);
        GridLayoutManager manager = new GridLayoutManager(this,2);
        // 页头、加载更多、页脚占满整行
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With videos at positions 0 to 3 and the load-more view at 4, positions 0 to 3
                // get span 1 (two rows of two) and position 4 gets span 2, a full row.
                int spanCount;
                switch (mAdapter.getItemViewType(position)) {
                    case BaseQuickAdapter.HEADER_VIEW:
                    case BaseQuickAdapter.LOADING_VIEW:
                    case BaseQuickAdapter.FOOTER_VIEW:
                        spanCount = 2;
                        break;
                    default:
                        spanCount = 1;
                        break;
                }
                return spanCount;
            }
        });

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // 绑定 RecyclerView
        mAdapter.bindToRecyclerView(mRvMyVideoList);
        // 数据不满一页时不触发加载更多
        mAdapter.disableLoadMoreIfNotFullPage();
        mRvMyVideoList.setLayoutManager(manager);
    }

    private void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A short previous page means there is no more data, so no request is made;
                // loadMoreEnd gets true when fewer than 10 videos are listed, which hides the
                // end-of-list view.
                if (!mIsNoneData) {
                    mPageIndex++;
                    getServerData();
                } else {
                    mAdapter.loadMoreEnd(mShortVideoList.size() < 10);
                }
            }
        }, mRvMyVideoList);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // The fl_delete child deletes; any other child click opens the detail screen
                    // with the video's URL.
                    case R.id.fl_delete:
                        deleteShortVideo(position);
                        break;
                    default:
                        ShortVideo shortVideo = mShortVideoList.get(position);
                        startActivity(new Intent("com.seltenex.jianghuaitong.my_video_detail").putExtra("VIDEO_URL", shortVideo.getShort_video()));
                        break;
                }
            }
        });
    }

    private void deleteShortVideo(final int position) {
        // The tapped position is captured and reused in the callback to remove the same row.
        final ShortVideo shortVideo = mShortVideoList.get(position);
        showLoading(R.string.deleting);
        PersonalManager.getInstance().deleteShortVideo(shortVideo.getVideo_id(), new IPersonalCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity result) {
                dismissDialog();
                ToastUtils.show(MyVideoAct.this,result.getMessage());
                // The row is removed locally only after the server confirms; removing the last one
                // brings up the empty prompt.
                mShortVideoList.remove(position);
                mAdapter.notifyItemRemoved(position);
                displayNoDataPrompt(mShortVideoList);
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                // On failure nothing is removed and only the loading views are reset.
                mSwipeRefreshLayout.setRefreshing(false);
                dismissDialog();
                displayNoDataPrompt(mShortVideoList);
            }
        });
    }

    private void getServerData() {
        showLoading(R.string.loading_data);
        PersonalManager.getInstance().getMyShortVideoList(mPageIndex, mFirstPageTime,new FoundCallback<ResultEntity<List<ShortVideo>>>() {
            @Override
            public void onResponseSuccess(ResultEntity<List<ShortVideo>> result) {
                dismissDialog();
                // Kept for the next page request.
                mFirstPageTime = result.getFirstPageTime();
                final List<ShortVideo> shortVideoList = result.getData();
                // Page size is DEFAULT_PAGE_SIZE. Ten items means more may follow; 7 items or null means this was
                // the last page.
                mIsNoneData = result.getData() == null || shortVideoList.size() < IParams.Constant.DEFAULT_PAGE_SIZE;
                //请求第一页
                if (mPageIndex == 1) {
                    //结束下拉刷新状态
                    mSwipeRefreshLayout.setRefreshing(false);
                    // Load-more is switched on again with every first-page load, so a refreshed
                    // list can page again after an earlier end.
                    mAdapter.setEnableLoadMore(true);
                    // The server's list becomes both the backing list and the adapter's data, so
                    // later appends show up after notifyDataSetChanged.
                    mShortVideoList = shortVideoList;
                    if (mShortVideoList != null && mShortVideoList.size() > 0) {
                        // Scrolls back to the top after a refresh.
                        mRvMyVideoList.smoothScrollToPosition(0);
                        mAdapter.setNewData(mShortVideoList);
                        displayNoDataPrompt(mShortVideoList);
                    } else {
                        displayNoDataPrompt(null);
                    }
                } else {
                    if (shortVideoList != null && shortVideoList.size() > 0) {
                        mShortVideoList.addAll(shortVideoList);
                        mAdapter.notifyDataSetChanged();
                    }
                    // Ends load-more after a short page; otherwise it readies the footer for the
                    // next request.
                    if (mIsNoneData) {
                        mAdapter.loadMoreEnd();
                    }else {
                        mAdapter.loadMoreComplete();
                    }
                }

            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                mSwipeRefreshLayout.setRefreshing(false);
                dismissDialog();
                displayNoDataPrompt(mShortVideoList);
                // A failed load-more undoes the page bump, so if page 3 fails the index returns to
                // 2 and the next request raises it to 3 again.
                if (mPageIndex > 1) {
                    mPageIndex--;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        //重置为第一页
        mPageIndex = 1;
        mFirstPageTime = null;
        getServerData();
    }
    /**
     * 是否显示提示信息
     *
     * @param list 数据
     */
    private void displayNoDataPrompt(List<ShortVideo> list) {
        // Null or empty hides the grid and shows the no-data layout; a non-empty list does the
        // reverse.
        if (list == null || list.size() <= 0) {
            mRvMyVideoList.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.VISIBLE);
        } else {
            mRvMyVideoList.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
        }
    }
}
