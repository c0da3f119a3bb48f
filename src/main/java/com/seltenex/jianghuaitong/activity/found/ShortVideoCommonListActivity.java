/*
 * Shows one category's short videos as full-screen vertical pages, where each selected page plays
 * its own video and the list can be pulled to refresh. The list either comes in through the
 * intent, with a page index and first-page time, or is fetched from FoundManager one page at a
 * time, and scrolling to the last page asks for the next one. The layout manager's page callbacks
 * drive playback: playVideo binds a new controller to the selected page's player and starts it,
 * and releaseVideo stops the page being left. The shared VideoViewManager player is released on
 * pause and restored on resume or on return from another screen. Praise and comment actions update
 * the tapped item and the text views of the page played last, and at most one next-video prefetch
 * runs on a background task.
 */
package com.seltenex.jianghuaitong.activity.found;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.danikula.videocache.file.Md5FileNameGenerator;
import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.dueeeke.videoplayer.util.NetworkUtil;
import com.dueeeke.videoplayer.util.PlayerConstants;
import com.dueeeke.videoplayer.util.StorageUtil;
import com.seltenex.jianghuaitong.IntentAction;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTranceAct;
import com.seltenex.jianghuaitong.adapter.UserShortVideoListAdapter;
import com.seltenex.jianghuaitong.anim.AnimHelper;
import com.seltenex.jianghuaitong.anim.PulseAnimator;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.interfaces.OnViewPagerListener;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.found.bean.ShortVideo;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.FileUtils;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.StatusBarCompat;
import com.seltenex.jianghuaitong.utils.ToastUtils;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;
import com.seltenex.jianghuaitong.widgets.DouYinController;
import com.seltenex.jianghuaitong.widgets.ViewPagerLayoutManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * desc:   短视频列表页面
 */
public class ShortVideoCommonListActivity extends BaseTranceAct implements SwipeRefreshLayout.OnRefreshListener {

    private final static String TAG = ShortVideoCommonListActivity.class.getSimpleName();

    private ImageButton mIbClose;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRvShortVideoList;
    private UserShortVideoListAdapter mAdapter;
    private ImageView mIvPraise, mIvComment;
    private TextView mTvPraise, mTvComment;
    private ViewPagerLayoutManager mLayoutManager;

    private IjkVideoView mVideoView;
    private DouYinController mDouYinController;
    /**
     * Page to request next, starting from 1. It is raised before a "load more" request and lowered
     * again if that request fails.
     */
    private int mPageIndex = 1;
    /**
     * Value sent with every page request and replaced by each successful reply. It is cleared
     * whenever paging restarts from page one.
     */
    private String mFirstPageTime;
    private List<ShortVideo> mShortVideoList = new ArrayList<>();
    /**
     * mIsNoneData records whether the latest reply was empty, which turns the next scroll to the
     * end into a toast. mIsFirstSetting marks that the shown list came from the intent rather than
     * the server.
     */
    private boolean mIsNoneData, mIsFirstSetting;
    /**
     * Cleared while a praise request is pending, so taps on the praise icon are ignored until it
     * succeeds or fails.
     */
    private boolean mCanClick = true;
    /**
     * Gates playVideo and the resume path. restartPlayVideo sets it back to true.
     */
    private boolean mCanPlay = true;
    /**
     * Cleared when the prefetch task starts and not set again in this class, so at most one
     * prefetch runs during this activity's life.
     */
    private boolean mCanDownloadVideo = true;
    /**
     * -1 means no page has been selected yet, so the first onPageSelected call always plays.
     */
    private int mCurrentPosition = -1;
    /**
     * Position of the item whose comment screen was opened last. It is read when that screen
     * returns.
     */
    private int mItemClickPosition;
    private Dialog mVideoLoadingDialog;
    private DownloadVideoTask mDownloadVideoTask;
    private String mCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_short_video_list);
        initView();
        initData();
        // initData has already shown a dialog that closes the page. Returning here also keeps
        // initListener from running, because mLayoutManager and the loading dialog are only
        // created when a category is present.
        if (TextUtils.isEmpty(mCategory)) {
            return;
        }
        initListener();
        // A list handed in is shown at once with no request. Its PAGE_INDEX and FIRST_PAGE_TIME
        // extras make the first scroll to the end ask for the following page.
        if (mShortVideoList.size() > 0) {
            mIsFirstSetting = true;
            mAdapter = new UserShortVideoListAdapter(this, mShortVideoList);
            mRvShortVideoList.setAdapter(mAdapter);
        } else {
            getServerData();
        }

    }

    /**
     * 初始化View
     */
    private void initView() {
        mIbClose = (ImageButton) findViewById(R.id.ib_close);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mRvShortVideoList = (RecyclerView) findViewById(R.id.rv_short_video_list);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        StatusBarCompat.translucentStatusBar(this, true);
        Intent intent = getIntent();
        mCategory = intent.getStringExtra("Category");
        // The parcelable list replaces the empty list created at field initialisation. Without the
        // extra, the list stays empty and onCreate fetches page one.
        if (intent.hasExtra("SHORT_VIDEO_LIST")) {
            mShortVideoList = intent.getParcelableArrayListExtra("SHORT_VIDEO_LIST");
        }
        // The default is 1 when the extra is missing, so a server fetch starts at the first page.
        mPageIndex = intent.getIntExtra("PAGE_INDEX", 1);
        mFirstPageTime = intent.getStringExtra("FIRST_PAGE_TIME");
        if (TextUtils.isEmpty(mCategory)) {
            ExtAlertDialog.showDialog(this, getString(R.string.tip), "分类Id不能为空！", new ExtAlertDialog.IExtDlgClick() {
                @Override
                public void Oclick(int result) {
                    finish();
                }
            });
        } else {
            mVideoLoadingDialog = ExtAlertDialog.createVideoLoadingDialog(this);
            mLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
            mRvShortVideoList.setLayoutManager(mLayoutManager);
            mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
            mSwipeRefreshLayout.setOnRefreshListener(this);
        }
    }

    /**
     * 初始化监听器
     */
    private void initListener() {

        mIbClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPageOperate();
            }
        });

        //刷新Layout
        mSwipeRefreshLayout.setOnRefreshListener(this);
        //ViewPager滚动监听
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            /**
             * 初始化完成
             * @param root 根布局
             */
            @Override
            public void onInitComplete(View root) {
                Log.e(TAG, "初始化完成");
                playVideo(0, root);
            }

            /**
             * 释放的布局
             * @param isNext 是否是滑动到下一页 true 是下一页  false 前一页
             * @param position 释放的索引位置
             * @param root 根布局
             */
            @Override
            public void onPageRelease(boolean isNext, int position, View root) {
                Log.e(TAG, "释放位置:" + position + " 下一页:" + isNext);
                releaseVideo(root);
            }

            /**
             * 选中的布局
             * @param position 索引
             * @param isBottom 是否是滑动到底部 一般可以用于上拉加载更多
             * @param root 根布局
             */
            @Override
            public void onPageSelected(int position, boolean isBottom, View root) {
                Log.e(TAG, "选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                // onInitComplete plays page 0 directly, and this check keeps a repeated selection
                // of the current page from restarting its video.
                if (mCurrentPosition != position) {
                    mCurrentPosition = position;
                    playVideo(position, root);
                }
            }
        });

        //滚动监听
        mRvShortVideoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
                    // Fires only after scrolling stops on the last item. For example, with 10
                    // items and position 9 visible, 9 >= 9 holds, so the next page is requested
                    // unless the last reply was empty.
                    if (lastVisiblePosition >= mLayoutManager.getItemCount() - 1) {
                        if (mIsNoneData) {
                            dismissDialog();
                            dismissVideoDialog();
                            ToastUtils.show(ShortVideoCommonListActivity.this, "没有更多数据了~");
                        } else {
                            mPageIndex++;
                            LogUtil.i(TAG, "onRefresh initListener-->");
                            getServerData();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finishPageOperate();
    }

    /**
     * 回退页面操作
     */
    private void finishPageOperate() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Used on resume and after another screen returns. If onPause released the shared player, the
     * page's view is registered again before restarting it. If releaseVideo has nulled mVideoView,
     * nothing is started.
     */
    public void restartPlayVideo() {
        setCanPlay(true);
        if (null != mVideoView) {
            if (VideoViewManager.instance().getCurrentVideoPlayer() == null) {
                VideoViewManager.instance().setCurrentVideoPlayer(mVideoView);
            }
            if (!mVideoView.isPlaying()) {
                mVideoView.start();
            }
        }
    }

    public void setCanPlay(boolean canPlay) {
        mCanPlay = canPlay;
    }

    @Override
    public void onRefresh() {
        // Pull to refresh restarts paging. With mPageIndex at 1, the reply replaces the whole list
        // instead of appending to it.
        mPageIndex = 1;
        mFirstPageTime = null;
        getServerData();
    }

    /**
     * 获取短视频列表
     */
    private void getServerData() {
        showLoading(R.string.loading_data);
        // Sends the page number, the first-page time from the previous reply and the category. All
        // list changes happen in these callbacks, and mPageIndex decides whether the reply
        // replaces or extends the list.
        FoundManager.getInstance().getShortVideoList(mPageIndex, mFirstPageTime, mCategory, new FoundCallback<ResultEntity<List<ShortVideo>>>() {
            @Override
            public void onResponseSuccess(ResultEntity<List<ShortVideo>> result) {
                dismissDialog();
                // Stored before the list is handled, so the next page request carries the value
                // from this reply.
                mFirstPageTime = result.getFirstPageTime();
                List<ShortVideo> shortVideoList = result.getData();
                // A null or empty list counts as no data. It controls both the toast here and the
                // scroll listener's decision not to request more.
                mIsNoneData = (null == shortVideoList || 0 == shortVideoList.size());
                if (mPageIndex == 1) {
                    mShortVideoList.clear();
                    mSwipeRefreshLayout.setRefreshing(false);
                    mIsFirstSetting = false;
                    // The reply list itself becomes mShortVideoList, with an empty list when the
                    // data is null. A fresh adapter is built over it and the view scrolls back to
                    // the top.
                    mShortVideoList = null != shortVideoList ? shortVideoList : new ArrayList<ShortVideo>();
                    mAdapter = new UserShortVideoListAdapter(ShortVideoCommonListActivity.this, mShortVideoList);
                    mRvShortVideoList.setAdapter(mAdapter);
                    mRvShortVideoList.smoothScrollToPosition(0);
                } else {
                    if (mIsNoneData) {
                        ToastUtils.show(ShortVideoCommonListActivity.this, "没有更多数据了~");
                    } else {
                        // A list handed in through the intent is shown until the first reply arrives.
                        // A first-page reply replaces it; a "load more" reply clears it once and
                        // replaces it with the server page. Later pages append normally.
                        if (mIsFirstSetting) {
                            mIsFirstSetting = false;
                            mShortVideoList.clear();
                        }
                        mShortVideoList.addAll(shortVideoList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                dismissDialog();
                // On failure the indicators stop, the shown list stays unchanged and a later
                // page request asks for the same page again.
                mSwipeRefreshLayout.setRefreshing(false);
                if (mPageIndex > 1) {
                    mPageIndex--;
                }
            }
        });
    }

    /**
     * mVideoLoadingDialog exists only when a category was given, which is also the only case in
     * which pages get played.
     */
    private void showVideoDialog() {
        if (!mVideoLoadingDialog.isShowing()) {
            mVideoLoadingDialog.show();
        }
    }

    private void dismissVideoDialog() {
        if (mVideoLoadingDialog != null && mVideoLoadingDialog.isShowing()) {
            mVideoLoadingDialog.dismiss();
        }
    }

    /**
     * 开始播放
     *
     * @param position 位置
     * @param root     根Layout
     */
    private void playVideo(int position, View root) {
        // While mCanPlay is false, a selected page is neither bound nor started.
        if (mCanPlay) {
            if (root == null) {
                return;
            }
            // Views are looked up from the selected page's root each time. The praise and comment
            // fields therefore always refer to the page played last, and the reply callbacks write
            // into those views.
            mVideoView = (IjkVideoView) root.findViewById(R.id.video_view);
            //创建控制器
            mDouYinController = new DouYinController(this);
            //设置控制器，状态发生变化通知控制器
            mVideoView.setVideoController(mDouYinController);
            //点赞和评论
            mIvPraise = (ImageView) root.findViewById(R.id.iv_praise);
            mTvPraise = (TextView) root.findViewById(R.id.tv_praise);
            mIvComment = (ImageView) root.findViewById(R.id.iv_comment);
            mTvComment = (TextView) root.findViewById(R.id.tv_comment);
            //热插拔
            LogUtil.i(TAG, "currentVideoPlayer == null -->" + Boolean.toString(VideoViewManager.instance().getCurrentVideoPlayer() == null));
            // The shared manager keeps one current player. A new view is registered only after
            // releaseVideo, onPause or onDestroy has released the previous one.
            if (VideoViewManager.instance().getCurrentVideoPlayer() == null) {
                VideoViewManager.instance().setCurrentVideoPlayer(mVideoView);
            }
            //所在网络是WIFI还是运营商网络
            if (PlayerConstants.IS_PLAY_ON_MOBILE_NETWORK || NetworkUtil.getNetworkType(this) == NetworkUtil.NETWORK_WIFI) {
                showVideoDialog();
            }
            // Any player event, including completion, errors and info callbacks, closes the
            // loading dialog. It is never left open once the player reports something.
            mVideoView.setVideoListener(new VideoListener() {
                @Override
                public void onComplete() {
                    LogUtil.i(TAG, "onComplete-->");
                    dismissVideoDialog();
                }

                @Override
                public void onPrepared() {
                    LogUtil.i(TAG, "onPrepared-->");
                    dismissVideoDialog();
                }

                @Override
                public void onError() {
                    LogUtil.i(TAG, "onError-->");
                    dismissVideoDialog();
                }

                @Override
                public void onInfo(int what, int extra) {
                    LogUtil.i(TAG, "onInfo-->");
                    dismissVideoDialog();
                }
            });
            //点赞操作
            mIvPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    praiseOperate(position);
                }
            });
            //评论操作
            mIvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentOperate(position);
                }
            });
            // The video at position + 1 is prefetched only while mCanDownloadVideo is set and the
            // player state equals STATE_PLAYING.
            if (mCanDownloadVideo && (IjkVideoView.STATE_PLAYING == mVideoView.getCurrentPlayerState())) {
                // Only the next item is prefetched, and only when it exists. With 5 items, playing
                // position 4 gives nextPosition 5, which is not below 5, so nothing is downloaded.
                int nextPosition = position + 1;
                if (nextPosition < mShortVideoList.size()) {
                    downloadNextVideo(nextPosition);
                }
            }
            //开始播放视频
            mVideoView.start();
        }
    }

    private void downloadNextVideo(int nextPosition) {

        ShortVideo shortVideo = mShortVideoList.get(nextPosition);
        // The server path is the item's short_video value with every underscore turned into a
        // slash, appended to the host. For example, "a_b.mp4" becomes HOST_IMAGE_URL + "a/b.mp4".
        String videoUrl = IParams.URL.HOST_IMAGE_URL + shortVideo.getShort_video().replace("_", "/");
        File cacheDirectory = StorageUtil.getIndividualCacheDirectory(ShortVideoCommonListActivity.this);
        // The file name is the MD5-based name of the full URL, so one URL always maps to the same
        // file in the player's cache directory.
        String fileName = new Md5FileNameGenerator().generate(videoUrl);
        File file = new File(cacheDirectory, fileName);
        // Prefetch only when the target file is missing or exists with zero length. An already
        // non-empty cache file is left alone; a failed copy deletes its partly written file.
        if ((file.exists() && file.length() <= 0) || !file.exists()) {
            // Cleared before the task starts, so later page selections start no second download.
            mCanDownloadVideo = false;
            //下载文件
            mDownloadVideoTask = new ShortVideoCommonListActivity.DownloadVideoTask(file.getAbsolutePath(), videoUrl);
            mDownloadVideoTask.execute();
        }
    }

    /**
     * Runs on a background thread and writes the whole response body to the given path. Its
     * Boolean result is not consumed, and onDestroy cancels it if it is still running.
     */
    class DownloadVideoTask extends AsyncTask<String, Void, Boolean> {

        private String mDestinationFilePath;
        private String mServerVideoUrl;


        public DownloadVideoTask(String destinationFilePath, String serverVideoUrl) {
            this.mDestinationFilePath = destinationFilePath;
            this.mServerVideoUrl = serverVideoUrl;
        }

        /**
         * The varargs are ignored, and both paths come from the constructor. The method returns
         * true only if every byte was read and both streams closed without an exception.
         */
        @Override
        protected Boolean doInBackground(String... strings) {
            boolean downloaded = false;
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                // Without mounted external storage, nothing is fetched, downloaded stays false and
                // the finally block deletes the destination path.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String sdcardPath = Environment.getExternalStorageDirectory() + "/";
                    String downloadPath = sdcardPath + "download";
                    URL url = new URL(mServerVideoUrl);

                    //连接服务器
                    conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    conn.getContentLength();

                    //创建输入流
                    is = conn.getInputStream();

                    File file = new File(downloadPath);
                    //判断文件目录是否存在
                    if (!file.exists()) {
                        file.mkdir();
                    }

                    File videoFile = new File(mDestinationFilePath);
                    fos = new FileOutputStream(videoFile);

                    //缓存
                    byte buf[] = new byte[1024];

                    //写入到文件中
                    do {
                        int readByte = is.read(buf);
                        if (readByte <= 0) {
                            break;
                        }
                        fos.write(buf, 0, readByte);
                    } while (true);

                    fos.close();
                    is.close();
                    downloaded = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                FileUtils.closeQuietly(fos);
                FileUtils.closeQuietly(is);
                if (conn != null) {
                    conn.disconnect();
                }
                // Any exception, a short read or unmounted storage leaves a missing file rather
                // than a partial one. downloadNextVideo's existence and length check depends on
                // this.
                if (!downloaded) {
                    new File(mDestinationFilePath).delete();
                }
            }
            return downloaded;
        }
    }

    /**
     * 释放播放器
     *
     * @param root 释放的视图
     */
    private void releaseVideo(View root) {
        // releaseVideo may be given a null root, in which case nothing is stopped and mVideoView
        // keeps its value.
        if (root == null) {
            return;
        }
        IjkVideoView videoView = (IjkVideoView) root.findViewById(R.id.video_view);
        videoView.stopPlayback();
        // Clearing the shared player lets the next playVideo register the newly selected page's
        // view. Nulling mVideoView makes restartPlayVideo do nothing until then.
        VideoViewManager.instance().releaseVideoPlayer();
        mVideoView = null;
    }

    /**
     * 评论操作
     *
     * @param position
     */
    private void commentOperate(int position) {
        // Remembered so the reply with COMMENT_SHORT_VIDEO updates the same item. The code must
        // match its case in onActivityResult.
        mItemClickPosition = position;
        // The comment screen is opened by intent action with the video id, and its reply arrives
        // in onActivityResult.
        ShortVideo shortVideo = mShortVideoList.get(position);
        startActivityForResult(new Intent("com.seltenex.jianghuaitong.comment_short_video")
                .putExtra("VIDEO_ID", shortVideo.getVideo_id()), IntentAction.CODE.COMMENT_SHORT_VIDEO);
    }

    /**
     * 点赞操作
     *
     * @param position
     */
    private void praiseOperate(int position) {
        // Items whose is_like is "1" are un-praised. Any other value, including null, sends a
        // praise request.
        if (mCanClick) {
            mCanClick = false;
            final ShortVideo shortVideo = mShortVideoList.get(position);
            String isLike = shortVideo.getIs_like();
            //取消点赞
            if ("1".equals(isLike)) {
                FoundManager.getInstance().shortVideoPraiseCancel(shortVideo.getVideo_id(), new FoundCallback<BaseEntity>() {
                    @Override
                    public void onResponseSuccess(BaseEntity baseEntity) {
                        mCanClick = true;
                        shortVideo.setIs_like("0");
                        int videoLikeCount = shortVideo.getVideo_like_count();
                        // The stored count moves by one and is shown on the current page's text
                        // view. For example, 5 becomes 4 here and would become 6 in the praise
                        // branch.
                        shortVideo.setVideo_like_count(--videoLikeCount);
                        //设置点赞数
                        mTvPraise.setText(String.valueOf(videoLikeCount));
                        //显示动画
                        mIvPraise.setSelected(false);
                        AnimHelper.with(new PulseAnimator()).duration(1000).playOn(mIvPraise);
                    }

                    @Override
                    public void onResponseFailure(BaseEntity entity) {
                        mCanClick = true;
                        ExtAlertDialog.showDialog(ShortVideoCommonListActivity.this, getString(R.string.tip), entity.getMessage());
                    }
                });
            } else {
                FoundManager.getInstance().shortVideoPraise(shortVideo.getVideo_id(), new FoundCallback<BaseEntity>() {
                    @Override
                    public void onResponseSuccess(BaseEntity baseEntity) {
                        mCanClick = true;
                        shortVideo.setIs_like("1");
                        int videoLikeCount = shortVideo.getVideo_like_count();
                        shortVideo.setVideo_like_count(++videoLikeCount);
                        //设置点赞数
                        mTvPraise.setText(String.valueOf(videoLikeCount));
                        //显示动画
                        mIvPraise.setSelected(true);
                        AnimHelper.with(new PulseAnimator()).duration(1000).playOn(mIvPraise);
                    }

                    @Override
                    public void onResponseFailure(BaseEntity entity) {
                        mCanClick = true;
                        ExtAlertDialog.showDialog(ShortVideoCommonListActivity.this, getString(R.string.tip), entity.getMessage());
                    }
                });
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i(TAG, "onPause->");
        // Releases the shared player whenever the page leaves the foreground. onResume or
        // onActivityResult registers mVideoView again.
        VideoViewManager.instance().releaseVideoPlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "onResume->");
        // restartPlayVideo is skipped while mCanPlay is false. Only onActivityResult calls it
        // regardless of that flag.
        if (mCanPlay) {
            restartPlayVideo();
        }
    }

    @Override
    protected void onDestroy() {
        LogUtil.i(TAG, "onDestroyView->");
        super.onDestroy();
        mPageIndex = 1;
        mFirstPageTime = null;
        VideoViewManager.instance().releaseVideoPlayer();
        mVideoView = null;
        // Only a task still in the RUNNING state is cancelled. A task that has finished, or has
        // not started yet, is left as it is.
        if (mDownloadVideoTask != null && mDownloadVideoTask.getStatus() == AsyncTask.Status.RUNNING) {
            mDownloadVideoTask.cancel(true);
        }
    }

    @Override
    protected boolean setStatusBarLightStyle() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK change no data, but playback is still restarted below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //获取评论的数量
                case IntentAction.CODE.COMMENT_SHORT_VIDEO:
                    // The returned count is added to the stored total rather than replacing it.
                    // For example, 3 existing comments plus 2 returned gives 5. A missing extra
                    // adds 0.
                    int commentCount = data.getIntExtra("COMMENT_COUNT", 0);
                    ShortVideo shortVideo = mShortVideoList.get(mItemClickPosition);
                    int videoCommentCount = shortVideo.getVideo_comment_count();
                    videoCommentCount += commentCount;
                    shortVideo.setVideo_comment_count(videoCommentCount);
                    mTvComment.setText(String.valueOf(videoCommentCount));
                    break;
                // A result with request code 12 restarts paging from page one, exactly like pull
                // to refresh.
                case 12:
                    mPageIndex = 1;
                    mFirstPageTime = null;
                    getServerData();
                    break;
            }
        }
        // Runs for every returning result, whether it was handled above, cancelled or unknown, so
        // the current video resumes after any launched screen closes.
        restartPlayVideo();
    }
}
