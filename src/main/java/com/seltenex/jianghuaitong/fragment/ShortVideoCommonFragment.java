/*
 * Shows one category of short videos in a two-column grid, loading them page by page from
 * FoundManager. The first fetch waits until the fragment is both visible to the user and its
 * activity is created. After that, pull-to-refresh and a RESULT_OK return from the opened list
 * screen reload page 1, and the adapter's load-more callback asks for the next page. Every
 * response goes through the callback in getServerData, which replaces the held list for page 1 or
 * appends to it for later pages. It also stores the first-page time the server returns so the next
 * request can send it back.
 */
package com.seltenex.jianghuaitong.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltenex.jianghuaitong.IntentAction;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.adapter.ShortVideoCommonFragmentAdapter;
import com.seltenex.jianghuaitong.module.found.bean.ShortVideo;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 短视频分页
 **/

public class ShortVideoCommonFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = ShortVideoCommonFragment.class.getSimpleName();
    /**
     * 短视频分类
     **/
    private String mCategory;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRvShortVideoList;
    private FrameLayout mFlAdd;
    private List<ShortVideo> mShortVideoList;
    private ShortVideoCommonFragmentAdapter mAdapter;
    /**
     * Page number of the most recent request, starting at 1. Load-more raises it before fetching,
     * and a failed later page lowers it again. Refresh and a RESULT_OK return from the list screen
     * set it back to 1.
     */
    private int mPageIndex = 1;
    /**
     * True once the first fetch has started for the current view, so the visibility and
     * activity-created callbacks fetch only once between them; onDestroyView clears it.
     */
    private boolean mGetServerData;
    /**
     * Together with mIsVisibleToUser, records which of the two lazy-load conditions has happened,
     * because setUserVisibleHint may arrive before or after onActivityCreated.
     */
    private boolean mIsActivityCreated;
    private boolean mIsVisibleToUser;
    /**
     * Set from each successful response: true when the returned page was null or empty, after
     * which load-more stops asking the server.
     */
    private boolean mIsNoneData;
    private LinearLayout mLlNoData;
    /**
     * Value taken from every successful response and sent back with the next request; set to null
     * whenever page 1 is requested again.
     */
    private String mFirstPageTime;

    /**
     * 点击了item的位置
     **/
    private int mItemClickPosition;

    /**
     * 创建短视频列表
     */
    public static ShortVideoCommonFragment init(String category) {
        // The category is stored in the arguments Bundle under the key "category", which initData
        // reads back with the same key.
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        ShortVideoCommonFragment fragment = new ShortVideoCommonFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int addLayoutResID() {

        return R.layout.fragment_short_video_common;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // Order matters: initData configures the views that initView finds, and initListener
        // attaches listeners to the adapter that initData creates.
        initView();

        initData();

        initListener();

    }

    /**
     * 初始化View
     */
    private void initView() {

        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipeRefreshLayout);
        mRvShortVideoList = (RecyclerView) mView.findViewById(R.id.rv_short_video_list);
        mFlAdd = (FrameLayout) mView.findViewById(R.id.fl_add);
        mLlNoData = (LinearLayout) mView.findViewById(R.id.ll_no_data);

    }

    /**
     * 初始化数据
     */
    private void initData() {

        mCategory = getArguments().getString("category");

        /*创建适配器*/

        mShortVideoList = new ArrayList<>();

        mAdapter = new ShortVideoCommonFragmentAdapter(mShortVideoList);

        /*RecyclerView设置layoutManager*/
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        // The grid has 2 columns. Items whose view type is HEADER_VIEW, FOOTER_VIEW or LOADING_VIEW span both columns;
        // every other item takes one.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = mAdapter.getItemViewType(position);

                // 这几种条目类型占满整行
                if (itemViewType == BaseQuickAdapter.HEADER_VIEW
                        || itemViewType == BaseQuickAdapter.FOOTER_VIEW
                        || itemViewType == BaseQuickAdapter.LOADING_VIEW) {

                    return 2;
                } else {
                    return 1;
                }
            }
        });

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);


        // Binds the adapter to the RecyclerView first, since the load-more helper on the next line
        // works on the bound RecyclerView.
        mAdapter.bindToRecyclerView(mRvShortVideoList);
        //不满一页时禁用加载更多
        mAdapter.disableLoadMoreIfNotFullPage();
        //设置到recycleView中
        mRvShortVideoList.setLayoutManager(manager);

    }

    /**
     * 设置监听
     */
    private void initListener() {

        // 设置刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mItemClickPosition = position;
                // 跳转到短视频列表
                Intent intent = new Intent("com.seltenex.jianghuaitong.short_video_common_list");
                // Copies the videos from the tapped position to the end, so the next screen starts
                // at the tapped one; e.g. with 10 loaded and position 3 tapped, items 3 to 9 (7
                // videos) are sent.
                ArrayList<ShortVideo> shortVideoArrayList = new ArrayList<>();
                for (int i = position; i < mShortVideoList.size(); i++) {

                    shortVideoArrayList.add(mShortVideoList.get(i));
                }
                intent.putParcelableArrayListExtra("SHORT_VIDEO_LIST", shortVideoArrayList);
                intent.putExtra("PAGE_INDEX", mPageIndex);
                intent.putExtra("FIRST_PAGE_TIME", mFirstPageTime);
                intent.putExtra("Category", mCategory);
                // SHORT_VIDEO_COMMON_LIST must match the check in onActivityResult, which reloads page 1
                // on RESULT_OK.
                startActivityForResult(intent, IntentAction.CODE.SHORT_VIDEO_COMMON_LIST);
            }
        });

        // 设置加载更多监听器
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // The page number is raised before the request because getServerData reads
                // mPageIndex. Once a response has come back empty, no request is made; the footer
                // is ended instead, passing true when fewer than 10 videos are held (7 gives true,
                // 12 gives false).
                if (!mIsNoneData) {
                    // 加载下一页
                    mPageIndex += 1;
                    // 获取服务器上的数据
                    getServerData();

                } else {
                    // 设置加载更多结束
                    mAdapter.loadMoreEnd(mShortVideoList.size() < 10);
                }


            }
        }, mRvShortVideoList);

        mFlAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开拍摄页面
                startActivity(new Intent("com.seltenex.jianghuaitong.camera_portrait"));
            }
        });


    }

    /**
     * 从服务器取数据
     */
    private void getServerData() {

        // Requests page mPageIndex of mCategory together with mFirstPageTime. Both callbacks
        // dismiss the loading dialog and branch on mPageIndex, so page 1 replaces the list and
        // later pages append to it.
        FoundManager.getInstance().getShortVideoList(mPageIndex, mFirstPageTime, this.mCategory,
                new FoundCallback<ResultEntity<List<ShortVideo>>>() {
                    @Override
                    public void onResponseSuccess(ResultEntity<List<ShortVideo>> result) {
                        dismissDialog();
                        // Stored on every success so the following page request sends it back.
                        mFirstPageTime = result.getFirstPageTime();
                        List<ShortVideo> data = result.getData();

                        mIsNoneData = (data == null || data.size() == 0);
                        // Page 1 covers the first load, a refresh, or a return from the list
                        // screen: it stops the spinner, allows load-more again and replaces the
                        // held list with the response.
                        if (mPageIndex == 1) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            // 设置可以加载更多
                            mAdapter.setEnableLoadMore(true);

                            // The field now refers to the response list itself, which may be null;
                            // displayNoDataPrompt treats null and empty the same way.
                            mShortVideoList = data;

                            // With data, shows the list, scrolls to the top and hands the new list
                            // to the adapter. Otherwise only the no-data view is shown, and the
                            // adapter keeps its old items.
                            if (mShortVideoList != null && mShortVideoList.size() > 0) {
                                displayNoDataPrompt(mShortVideoList);
                                mRvShortVideoList.smoothScrollToPosition(0);
                                mAdapter.setNewData(mShortVideoList);
                            } else {
                                displayNoDataPrompt(null);
                            }

                        } else {

                            // A later page with no items ends load-more. Otherwise its items are
                            // appended to the held list, and the adapter is told to redraw and to
                            // accept the next load-more.
                            if (mIsNoneData) {

                                mAdapter.loadMoreEnd();

                            } else {

                                mShortVideoList.addAll(data);
                                mAdapter.notifyDataSetChanged();
                                mAdapter.loadMoreComplete();
                            }


                        }
                    }

                    @Override
                    public void onResponseFailure(BaseEntity entity) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        dismissDialog();
                        // Only a failed first page updates the no-data prompt, based on the list
                        // already held. A failed later page leaves the list unchanged, marks the
                        // load as failed and steps the page index back, so the next load asks for
                        // the same page.
                        if (mPageIndex == 1) {
                            displayNoDataPrompt(mShortVideoList);
                        } else {
                            mPageIndex -= 1;
                            mAdapter.loadMoreFail();
                        }
                    }
                }
        );
    }

    @Override
    public void onAutoRefresh(boolean isFocused) {

    }

    @Override
    public void onRefresh() {

        // Starts over from page 1 with no first-page time; the page-1 branch of the response hides
        // the refresh spinner.
        mPageIndex = 1;
        mFirstPageTime = null;
        // 获取服务器上的数据
        getServerData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        mIsVisibleToUser = isVisibleToUser;

        // Fetches on becoming visible only if the activity is already created and no fetch has run
        // for this view; otherwise onActivityCreated performs the first fetch.
        if (mIsVisibleToUser && !mGetServerData && mIsActivityCreated) {
            // 标记已从服务器取过数据
            mGetServerData = true;
            // 获取服务器上的数据
            getServerData();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // 视图销毁后，再次显示时需要重新获取数据
        mGetServerData = false;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mIsActivityCreated = true;

        // Covers the case where visibility was set before the activity was created; the
        // mGetServerData flag keeps the two callbacks from both fetching.
        if (mIsVisibleToUser && !mGetServerData) {
            // 说明没有从服务器中取出数据
            mGetServerData = true;
            // 取出服务器数据
            getServerData();
        }
    }

    /**
     * 显示暂无数据提示
     */
    private void displayNoDataPrompt(List<ShortVideo> shortVideos) {

        // Null and empty lists both count as no data, hiding the grid and showing the no-data
        // layout.
        if (shortVideos == null || shortVideos.size() <= 0) {

            mRvShortVideoList.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.VISIBLE);

        } else {
            // 说明有数据，则不应该显示“没有数据”的提示
            mRvShortVideoList.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
        }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 列表页返回成功时刷新列表
        if (requestCode == IntentAction.CODE.SHORT_VIDEO_COMMON_LIST && resultCode == Activity.RESULT_OK) {
            // Same reset as onRefresh, so page 1 is requested without a first-page time.
            mPageIndex = 1;
            mFirstPageTime = null;
            // 获取服务器上的数据
            getServerData();
        }


    }
}
