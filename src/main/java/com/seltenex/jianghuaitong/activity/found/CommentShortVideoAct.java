/*
 * Lists the comments on one short video page by page and lets the user post a new comment or reply
 * to a listed one. getServerData is the single loader: page 1 replaces the list and resets
 * load-more, and later pages are appended. mPageIndex, mFirstPageTime and mIsNoneData carry the
 * paging state between calls. Tapping a child view of a comment stores its author, comment id and
 * position, so the next message sent from the input menu becomes a reply. A successful post raises
 * mCommentCount and reloads page 1 after a delay, and leaving the page returns that count to the
 * caller.
 */
package com.seltenex.jianghuaitong.activity.found;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.CommentShortVideoAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.found.bean.Comment;
import com.seltenex.jianghuaitong.module.found.bean.Emojicon;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.ToastUtils;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.DataEntity;
import com.seltenex.jianghuaitong.widgets.ChatInputMenu;
import com.seltenex.jianghuaitong.widgets.MyItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论短视频
 */

public class CommentShortVideoAct extends BaseTitleAct implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRvFirstFloorCommentList;
    private List<Comment> mCommentList;
    private CommentShortVideoAdapter mAdapter;
    /**
     * Page number of the latest request, starting at 1; every reload of the list sets it back to
     * 1.
     */
    private int mPageIndex = 1;
    /**
     * Taken from each list response and sent with the next request; cleared to null whenever page
     * 1 is requested again.
     */
    private String mFirstPageTime;
    private String mVideoId;
    private ChatInputMenu mInputMenu;
    /**
     * Reply target set by onReplyOperate; both fields stay null until a comment is tapped and keep
     * their values after posting, so later messages go to the same comment.
     */
    private String toCommentUserId;
    private String shortVideoCommentId;
    /**
     * Number of comments posted from this screen, returned to the caller in onFinishPage.
     */
    private int mCommentCount;
    /**
     * True once a response held no list or fewer items than a full page, which stops further page
     * requests.
     */
    private boolean mIsNoneData;
    /**
     * Position of the comment last replied to, used to scroll back to it when page 1 reloads.
     */
    private int mScrollPosition;
    private LinearLayout mLlNoData;

    @Override
    protected int setLayout() {
        return R.layout.act_comment_short_video;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.comment);
    }

    @Override
    protected void onTitleBarClickLeft(View view) {
        onFinishPage();
    }

    /**
     * 实体键按钮-返回
     */
    @Override
    public void onBackPressed() {
        onFinishPage();
    }

    /**
     * 结束当前页, 带返回参数
     */
    private void onFinishPage() {
        // The launching intent is reused as the result, so the caller gets its own extras back
        // along with COMMENT_COUNT.
        Intent intent = getIntent();
        intent.putExtra("COMMENT_COUNT", mCommentCount);
        // Example: posting two comments returns RESULT_OK with count 2, and posting none returns
        // RESULT_CANCELED with 0.
        setResult(mCommentCount > 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
        finish();
    }

    @Override
    protected void init() {
        // Order matters: views must be found before initData configures them, and the adapter must
        // exist before initListener registers on it; the first page is requested last.
        initView();
        initData();
        initListener();
        getServerData();
    }

    private void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // When the last response was short, no request is made and the adapter is told the
                // list has ended; the flag is true when fewer than 10 comments are listed, e.g. 7.
                if (!mIsNoneData) {
                    mPageIndex++;
                    getServerData();
                } else {
                    mAdapter.loadMoreEnd(mCommentList.size() < 10);
                }
            }
        }, mRvFirstFloorCommentList);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mCommentList, which is also the list the adapter displays, so
                // the tapped row and the stored comment match.
                Comment firstLevelComment = mCommentList.get(position);
                onReplyOperate(firstLevelComment.getUser_id(), firstLevelComment.getComment_id(), firstLevelComment.getUser_name(), position);
            }
        });
        mInputMenu.setChatInputMenuListener(new ChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                // Sends a new comment or a reply, depending on what onReplyOperate last stored.
                commentJudgeOperate(content);
            }

            @Override
            public void onBigExpressionClicked(Emojicon emojicon) {

            }

            @Override
            public void onDeleteExpression() {

            }
        });
    }

    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mRvFirstFloorCommentList = (RecyclerView) findViewById(R.id.rv_first_floor_comment_list);
        mInputMenu = (ChatInputMenu) findViewById(R.id.input_menu);
        mLlNoData = (LinearLayout) findViewById(R.id.ll_no_data);
    }

    private void initData() {
        mVideoId = getIntent().getStringExtra("VIDEO_ID");
        mCommentList = new ArrayList<>();
        mAdapter = new CommentShortVideoAdapter(mCommentList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mSwipeRefreshLayout.setColorScheme(R.color.colorPrimary);
        mRvFirstFloorCommentList.setLayoutManager(manager);
        mAdapter.bindToRecyclerView(mRvFirstFloorCommentList);
        mAdapter.disableLoadMoreIfNotFullPage();
        MyItemDecoration mItemDecoration = new MyItemDecoration(this, 1,
                ContextCompat.getColor(this, R.color.default_divider_line_color), 1);
        mRvFirstFloorCommentList.addItemDecoration(mItemDecoration);
        mInputMenu.init();
    }

    private void getServerData() {
        showLoading(R.string.loading_data);
        // The same request serves page 1 and later pages; mPageIndex decides in the success
        // handler whether the result replaces the list or extends it.
        FoundManager.getInstance().getShortVideoCommentList(mVideoId, mPageIndex, mFirstPageTime, new FoundCallback<DataEntity<List<Comment>>>() {
            @Override
            public void onResponseSuccess(DataEntity<List<Comment>> result) {
                dismissDialog();
                mFirstPageTime = result.getFirstPageTime();
                List<Comment> commentList = result.getData();
                // Example: with a page size of N, a reply of N-1 items, an empty list or null
                // marks the end, while exactly N items leaves more to load.
                mIsNoneData = commentList == null || commentList.size() < IParams.Constant.DEFAULT_PAGE_SIZE;
                if (mPageIndex == 1) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mAdapter.setEnableLoadMore(true);
                    // Page 1 replaces the list object itself, and setNewData runs only for a
                    // non-empty result; after that, the adapter and mCommentList share the list
                    // that later pages append to.
                    mCommentList = commentList;
                    if (mCommentList != null && mCommentList.size() > 0) {
                        // Scrolls to the reply position, which is 0 after a pull refresh.
                        mRvFirstFloorCommentList.smoothScrollToPosition(mScrollPosition);
                        mAdapter.setNewData(mCommentList);
                    }
                    // Runs for both empty and non-empty results, so the no-data panel and the list
                    // swap visibility either way.
                    displayNoDataPrompt(mCommentList);
                } else {
                    if (commentList != null && commentList.size() > 0) {
                        mCommentList.addAll(commentList);
                        mAdapter.notifyDataSetChanged();
                    }
                    // loadMoreEnd tells the adapter there are no more pages, and loadMoreComplete
                    // lets the next scroll to the bottom start another load.
                    if (mIsNoneData) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onResponseFailure(BaseEntity result) {
                dismissDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                // Undoing the increment makes the next load-more retry the same page, e.g. a
                // failed page 3 sets the index back to 2 and the next scroll asks for 3 again.
                if (mPageIndex > 1) {
                    mPageIndex--;
                    mAdapter.loadMoreFail();
                } else {
                    // Turns load-more back on after onRefresh disabled it, so a failed refresh
                    // does not leave paging off.
                    mAdapter.setEnableLoadMore(true);
                }
                ExtAlertDialog.showDialog(CommentShortVideoAct.this, result.getCode() + "", result.getMessage());
            }
        });
    }

    /**
     * 回复操作
     */
    private void onReplyOperate(String uId, String cId, String nickName, int pos) {
        // The position is kept so the list can return to this comment when page 1 reloads after
        // the reply is posted.
        mScrollPosition = pos;
        toCommentUserId = uId;
        shortVideoCommentId = cId;
        showInputHint(nickName);
    }

    /**
     * 显示输入提示框
     */
    private void showInputHint(String nickname) {
        mInputMenu.showInputHint(nickname);
    }

    /**
     * 对评论进行判断, 再进行评论
     */
    private void commentJudgeOperate(String commentContent) {
        // Without a video id nothing is sent and no loading dialog is shown.
        if (!TextUtils.isEmpty(mVideoId)) {
            showLoading(R.string.commiting);
            FoundManager.getInstance().
                    addShortVideoComment(mVideoId, commentContent, toCommentUserId, shortVideoCommentId, new FoundCallback<BaseEntity>() {
                        @Override
                        public void onResponseSuccess(BaseEntity result) {
                            dismissDialog();
                            // A position beyond the first page is dropped, so the reload starts
                            // at the top. Only page 1 is reloaded, so a deeper position would not
                            // be present.
                            if (mScrollPosition >= 10) {
                                mPageIndex = 1;
                                mFirstPageTime = null;
                                mScrollPosition = 0;
                            }
                            // The reload runs after 1000 ms and restarts from page 1 with no page
                            // time, whatever the scroll reset above decided.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mPageIndex = 1;
                                    mFirstPageTime = null;
                                    getServerData();
                                }
                            }, 1000);
                            // Raised only in the success path, so the count returned on exit
                            // reflects posts the server accepted.
                            mCommentCount++;
                            ToastUtils.show(CommentShortVideoAct.this, getString(R.string.comment_success));
                        }

                        @Override
                        public void onResponseFailure(BaseEntity result) {
                            dismissDialog();
                            ExtAlertDialog.showDialog(CommentShortVideoAct.this, String.valueOf(result.getCode()), result.getMessage());
                        }
                    });
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off while a refresh runs, so a page request cannot add to the list
        // being replaced; the page-1 response or failure turns it back on.
        mAdapter.setEnableLoadMore(false);
        mPageIndex = 1;
        mFirstPageTime = null;
        mScrollPosition = 0;
        getServerData();
    }

    /**
     * 是否显示无数据提示
     */
    private void displayNoDataPrompt(List<Comment> list) {
        // A null list is treated the same as an empty one.
        if (list == null || list.size() <= 0) {
            mRvFirstFloorCommentList.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.VISIBLE);
        } else {
            mRvFirstFloorCommentList.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
        }
    }
}
