/*
 * Shows a paged list of background music tracks and returns the tapped one to the calling screen
 * as a result. Pages come from FoundManager.getMusicList using mPageIndex and mFirstPageTime,
 * where the time value is taken from each response and sent with the next request. Pull to refresh
 * resets both and starts again at page 1. Page 1 replaces the adapter data, later pages are
 * appended and drive the adapter's load-more state, and mIsNoneData records a short last page so
 * further load-more requests stop. Selecting a row puts the track into the launching intent and
 * finishes with RESULT_OK.
 */
package com.seltenex.jianghuaitong.activity.found;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.found.bean.BackgroundMusic;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.CommonUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;
import com.seltenex.jianghuaitong.widgets.MyItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择音乐
 */
public class SelectMusicAct extends BaseTitleAct implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSwipeRefreshLayout; // 下拉刷新控件
    private RecyclerView mRvMusicList;

    private BaseQuickAdapter<BackgroundMusic, BaseViewHolder> mAdapter;
    private List<BackgroundMusic> mBackgroundMusicList;

    /**
     * Set from every successful response and sent back with the next page request; null means the
     * listing starts fresh.
     */
    private String mFirstPageTime;  // 第一页时间
    /**
     * Page number starting at 1, raised before each load-more request and lowered again if that
     * request fails.
     */
    private int mPageIndex = 1;
    /**
     * True once the latest response held fewer items than a full page.
     */
    private boolean mIsNoneData;

    @Override
    protected int setLayout() {
        return R.layout.act_select_music;
    }

    @Override
    protected void onChangedTitleBar(TextView leftTv, TextView centerTv, TextView rightTv) {
        super.onChangedTitleBar(leftTv, centerTv, rightTv);
        centerTv.setText(R.string.select_music);
        leftTv.setText(R.string.cancel);
        leftTv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void init() {
        super.init();
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mRvMusicList = (RecyclerView) findViewById(R.id.rv_music_list);

        initData();
        initListener();
        // First load with page 1 and a null first-page time.
        getServerData();
    }

    private void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mBackgroundMusicList = new ArrayList<>();

        mAdapter = new BaseQuickAdapter<BackgroundMusic, BaseViewHolder>(R.layout.item_select_music, mBackgroundMusicList) {
            @Override
            protected void convert(BaseViewHolder helper, BackgroundMusic item) {

                // Each row shows the track name with its mp3 suffix removed by CommonUtil.
                helper.setText(R.id.tv_music_name, CommonUtil.removeMP3SuffixName(item.getMusicName()));
            }
        };
        mRvMusicList.setLayoutManager(linearLayoutManager);
        mAdapter.bindToRecyclerView(mRvMusicList);
        mAdapter.disableLoadMoreIfNotFullPage();
        mRvMusicList.addItemDecoration(
                new MyItemDecoration(this, LinearLayoutManager.VERTICAL,
                        ContextCompat.getColor(this, R.color.default_divider_line_color),
                        1));

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private void initListener() {
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // More pages are requested only while the last page was full; otherwise the
                // adapter is told loading has ended.
                if (!mIsNoneData) {
                    mPageIndex++;
                    getServerData();
                } else {
                    // The flag passed to loadMoreEnd is true when fewer than 10 tracks are loaded:
                    // 7 tracks gives true, 25 gives false.
                    mAdapter.loadMoreEnd(mBackgroundMusicList.size() < 10);
                }
            }
        }, mRvMusicList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mBackgroundMusicList, which after page 1 is the same list
                // the adapter holds.
                BackgroundMusic backgroundMusic = mBackgroundMusicList.get(position);
                onFinishOperate(backgroundMusic);
            }
        });
    }

    /**
     * 完成操作
     *
     * @param backgroundMusic 背景音乐
     */
    private void onFinishOperate(BackgroundMusic backgroundMusic) {
        // The incoming intent is reused as the result, so any extras the caller sent go back along
        // with the chosen track.
        Intent data = getIntent();
        data.putExtra("EXTRA_BACKGROUND_MUSIC", backgroundMusic);
        setResult(RESULT_OK, data);
        finish();
    }


    private void getServerData() {
        // Dialog from the base activity; both callbacks call dismissDialog.
        mRequestDialog.show();
        FoundManager.getInstance().getMusicList(mPageIndex, mFirstPageTime, new FoundCallback<ResultEntity<List<BackgroundMusic>>>() {
            @Override
            public void onResponseSuccess(ResultEntity<List<BackgroundMusic>> result) {
                dismissDialog();
                // Overwritten on every success, later pages included, so the next request carries
                // the most recent value.
                mFirstPageTime = result.getFirstPageTime();
                List<BackgroundMusic> backgroundMusicList = result.getData();
                // A page counts as the last one when it is null, empty or shorter than DEFAULT_PAGE_SIZE items.
                mIsNoneData = backgroundMusicList == null || backgroundMusicList.size() == 0 || backgroundMusicList.size() < IParams.Constant.DEFAULT_PAGE_SIZE;
                if (mPageIndex == 1) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    // Page 1 stores the received list in the field and gives that same list to the
                    // adapter, so appends through the field on later pages show up in the adapter.
                    mBackgroundMusicList = backgroundMusicList;
                    mAdapter.setNewData(mBackgroundMusicList);
                } else {
                    // An empty or missing later page adds nothing, and only the load-more state is
                    // updated.
                    if (backgroundMusicList != null && backgroundMusicList.size() > 0) {
                        mBackgroundMusicList.addAll(backgroundMusicList);
                        mAdapter.notifyDataSetChanged();
                    }
                    // A short page ends load-more for good, while a full page lets the adapter ask
                    // for the next one.
                    if (mIsNoneData) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                dismissDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                // A failed page 1 only stops the refresh spinner; a failed later page rolls the
                // index back so a retry asks for the same page again.
                if (mPageIndex > 1) {
                    mPageIndex--;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Refresh starts over: page 1 with no first-page time, and that response replaces the
        // whole list.
        mPageIndex = 1;
        mFirstPageTime = null;
        getServerData();
    }
}
