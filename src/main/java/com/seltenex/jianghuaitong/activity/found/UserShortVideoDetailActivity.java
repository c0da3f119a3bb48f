/*
 * Shows one user's short videos in a two-column grid under a profile header, loading them page by
 * page from FoundManager by user id. init builds the views and adapter only when the intent
 * carries a user id; otherwise a dialog finishes the activity, and listeners and requests are
 * skipped. Pull-to-refresh, load-more, the response callback and onActivityResult all share the
 * paging state held in mPageIndex, mFirstPageTime and mIsNoneData. Page 1 replaces the list and
 * later pages append to it. Tapping an item passes the rest of the list and the paging state to a
 * list screen, and an OK result from that screen reloads from page 1.
 */
package com.seltenex.jianghuaitong.activity.found;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.IntentAction;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.ShortVideoCommonFragmentAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.found.bean.ShortVideo;
import com.seltenex.jianghuaitong.module.found.bean.UserShortVideoDetail;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户小视频详情界面
 */
public class UserShortVideoDetailActivity extends BaseTitleAct implements
        SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRvShortVideoList;

    private ShortVideoCommonFragmentAdapter mAdapter;
    private ArrayList<ShortVideo> mShortVideoList;
    private GridLayoutManager mGridLayoutManager;

    /**
     * 第一页刷新时间戳,用于分页查询
     */
    private String mFirstPageTime;
    /**
     * 列表项点击查看的位置
     */
    private int mItemClickPosition;

    /**
     * 上拉加载更多索引
     */
    private int mPageIndex = 1;
    /**
     * 无更多数据
     */
    private boolean mIsNoneData;
    /**
     * 查询的用户Id
     */
    private String mQueryUserId;


    private LinearLayout mLlNoData;
    private View mHeaderView;
    private TextView mTvHeaderViewUserName;
    private TextView mTvHeaderViewSignature;
    private AvatarImageView mIvHeaderViewAvatar;
    private View mEmptyView;

    @Override
    protected void init() {
        initView();
        initData();
        // mAdapter is still null only when initData found no user id. In that case the dialog
        // finishes the activity, so no listeners are attached and no request is sent.
        if (mAdapter == null) {
            return;
        }
        initListener();
        getServerData();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_user_short_video_detail;
    }

    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mRvShortVideoList = (RecyclerView) findViewById(R.id.rv_short_video_list);
        mLlNoData = (LinearLayout) findViewById(R.id.ll_no_data);
    }

    private void initData() {
        mQueryUserId = getIntent().getStringExtra("EXTRA_USER_ID");
        if (TextUtils.isEmpty(mQueryUserId)) {
            ExtAlertDialog.showDialog(this, getString(R.string.tip), "查询的用户Id不能为空！", new ExtAlertDialog.IExtDlgClick() {
                @Override
                public void Oclick(int r) {
                    finish();
                }
            });
        } else {
            mShortVideoList = new ArrayList<>();
            mAdapter = new ShortVideoCommonFragmentAdapter(mShortVideoList);
            initHeaderView();
            mGridLayoutManager = new GridLayoutManager(this, 2);
            // Header, loading and footer rows take both columns, so each fills a whole row, while
            // each video takes one column. For example, the header spans positions 0–1 of the
            // grid, and videos at adapter positions 1 and 2 share the next row.
            mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = mAdapter.getItemViewType(position);
                    return  viewType == BaseQuickAdapter.HEADER_VIEW ? 2 : viewType == BaseQuickAdapter.LOADING_VIEW ?
                            2 : viewType == BaseQuickAdapter.FOOTER_VIEW ? 2 : 1;
                }
            });
            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
            mAdapter.bindToRecyclerView(mRvShortVideoList);
            // This is called after bindToRecyclerView so the adapter has its RecyclerView to
            // measure when it decides whether the first page fills the screen.
            mAdapter.disableLoadMoreIfNotFullPage();
            mRvShortVideoList.setLayoutManager(mGridLayoutManager);
        }
    }

    private void initHeaderView() {
        // The RecyclerView's parent supplies layout params, but attachToRoot is false because the
        // adapter, not the parent, holds the header view.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_header_user_short_video_detail, (ViewGroup) mRvShortVideoList.getParent(), false);
        mAdapter.setHeaderView(mHeaderView);

        mIvHeaderViewAvatar = (AvatarImageView) mHeaderView.findViewById(R.id.iv_avatar);
        mTvHeaderViewSignature = (TextView) mHeaderView.findViewById(R.id.tv_signature);
        mTvHeaderViewUserName = (TextView) mHeaderView.findViewById(R.id.tv_user_name);
    }

    private void setHeaderViewData(UserShortVideoDetail userShortVideoDetail) {
        // With no logo, the avatar shows text instead of an image. That text is the last two
        // characters of the user name: "ABCDE" gives "DE", names of two characters or fewer are
        // used whole, and a null name gives empty text.
        if (TextUtils.isEmpty(userShortVideoDetail.getUser_logo())) {
            String imageUserName = userShortVideoDetail.getUser_name() == null ? "" : userShortVideoDetail.getUser_name();
            mIvHeaderViewAvatar.setTextAndColor(imageUserName.length() > 2 ? imageUserName.substring(imageUserName.length() - 2) : imageUserName,
                    ContextCompat.getColor(this, R.color.avatar_image_bg_color));
        } else {
            // Underscores in the logo value become path slashes before the value is appended to
            // the image host. For example, "a_b.jpg" becomes HOST_IMAGE_URL + "a/b.jpg".
            String userLogoUrl = IParams.URL.HOST_IMAGE_URL + userShortVideoDetail.getUser_logo().replace("_", "/");
            Glide.with(this).load(userLogoUrl).placeholder(R.drawable.default_icon_load).error(R.drawable.ic_default_avatar).into(mIvHeaderViewAvatar);
        }
        mTvHeaderViewUserName.setText(userShortVideoDetail.getUser_name());
        mTvHeaderViewSignature.setText(userShortVideoDetail.getSignature());
    }

    private void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page is requested only when the previous page came back full. Otherwise
                // load-more ends, and the end view is hidden when fewer than 10 videos are shown.
                if (!mIsNoneData) {
                    mPageIndex++;
                    getServerData();
                } else {
                    mAdapter.loadMoreEnd(mShortVideoList.size() < 10);
                }
            }
        }, mRvShortVideoList);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mItemClickPosition = position;
                Intent intent = new Intent("com.seltenex.jianghuaitong.user_short_video_list");
                intent.putExtra("EXTRA_USER_ID", mQueryUserId);
                // The passed list starts at the clicked video and runs to the end, so the next
                // screen opens on that video. Position indexes mShortVideoList, so clicking
                // position 3 of 8 sends items 3 to 7. The page index and first-page time go along
                // too, so that screen can keep paging from the same point.
                ArrayList<ShortVideo> shortVideoArrayList = new ArrayList<>();
                for (int i = position; i < mShortVideoList.size(); i++) {
                    shortVideoArrayList.add(mShortVideoList.get(i));
                }
                intent.putParcelableArrayListExtra("SHORT_VIDEO_LIST", shortVideoArrayList);
                intent.putExtra("PAGE_INDEX", mPageIndex);
                intent.putExtra("FIRST_PAGE_TIME", mFirstPageTime);
                startActivityForResult(intent, IntentAction.CODE.USER_SHORT_VIDEO_LIST);
            }
        });

        mIvHeaderViewAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("com.seltenex.jianghuaitong.contact_detail");
                intent.putExtra("EXTRA_USER_ID", mQueryUserId);
                intent.putExtra("FROM_USER_SHORT_VIDEO_DETAIL", true);
                startActivityForResult(intent, 10009);
            }
        });
    }


    @Override
    public void onRefresh() {
        // Clearing the timestamp makes the request run as a fresh first page, and the response
        // then supplies a new timestamp.
        mPageIndex = 1;
        mFirstPageTime = null;
        getServerData();
    }

    private void getServerData() {
        showLoading(R.string.loading_data);
        FoundManager.getInstance().getShortVideoListByUserId(mPageIndex, mFirstPageTime, mQueryUserId, new FoundCallback<ResultEntity<List<UserShortVideoDetail>>>() {
            @Override
            public void onResponseSuccess(ResultEntity<List<UserShortVideoDetail>> result) {
                dismissDialog();
                // The timestamp is taken from every response, including failures of nothing, and
                // is sent with each following page request.
                mFirstPageTime = result.getFirstPageTime();
                List<UserShortVideoDetail> userShortVideoDetailList = result.getData();
                // The response data is expected to hold at least one user detail. Its first entry
                // supplies the header fields and the current page of videos.
                UserShortVideoDetail userShortVideoDetail = userShortVideoDetailList.get(0);
                // The cast succeeds only if getVideolist returns an ArrayList at runtime.
                ArrayList<ShortVideo> shortVideoList = (ArrayList<ShortVideo>) userShortVideoDetail.getVideolist();

                setHeaderViewData(userShortVideoDetail);
                // A page is treated as holding DEFAULT_PAGE_SIZE items, so a null, empty or shorter page means
                // there is nothing further to load.
                mIsNoneData = shortVideoList == null || shortVideoList.size() == 0 || shortVideoList.size() < IParams.Constant.DEFAULT_PAGE_SIZE;
                // On page 1 the field is replaced by the response list. The adapter gets that list
                // only when it is non-empty, which makes the adapter and the field share one list
                // for later appends. Load-more is re-enabled here because an earlier loadMoreEnd
                // turns it off.
                if (mPageIndex == 1) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mAdapter.setEnableLoadMore(true);
                    mShortVideoList = shortVideoList;
                    if (mShortVideoList != null && mShortVideoList.size() > 0) {
                        // Scrolling back to the top keeps a refresh from leaving the user in the
                        // middle of the new data.
                        mRvShortVideoList.smoothScrollToPosition(0);
                        mAdapter.setNewData(mShortVideoList);
                    }
                    // 暂无数据提示
                    displayNoDataPrompt(mShortVideoList);
                } else {
                    if (shortVideoList != null && shortVideoList.size() > 0) {
                        // Appending to mShortVideoList changes the adapter's own data, because
                        // setNewData was given this same list. notifyDataSetChanged then redraws
                        // every row.
                        mShortVideoList.addAll(shortVideoList);
                        mAdapter.notifyDataSetChanged();
                    }
                    // A short page ends load-more, while a full page only completes the current
                    // load so the next one can fire.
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
                // When page 1 fails, the list view or the empty prompt is chosen from the data
                // already held. When a later page fails, the index is rolled back so that the next
                // load-more asks for the same page again.
                if (mPageIndex == 1) {
                    displayNoDataPrompt(mShortVideoList);
                } else {
                    mPageIndex--;
                    mAdapter.loadMoreComplete();
                }
            }
        });
    }

    /**
     * A null or empty list hides the grid, header included, and shows the no-data layout in its
     * place.
     */
    private void displayNoDataPrompt(List<ShortVideo> shortVideoList) {
        if (shortVideoList != null && shortVideoList.size() > 0) {
            mRvShortVideoList.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
        } else {
            mRvShortVideoList.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // USER_SHORT_VIDEO_LIST comes from the item click. An OK result reloads from the first page.
        if (requestCode == IntentAction.CODE.USER_SHORT_VIDEO_LIST && resultCode == Activity.RESULT_OK) {
            mPageIndex = 1;
            mFirstPageTime = null;
            getServerData();
        }
    }
}
