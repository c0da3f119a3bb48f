/*
 * Shows one user's short videos as full-screen vertical pages that play one at a time, loaded page
 * by page from the server. onCreate reads the user id and any list passed in through the Intent;
 * without an id it only shows a dialog that closes the screen. The paging layout manager drives
 * playVideo and releaseVideo as pages are selected and recycled, while an idle scroll at the last
 * item asks getServerData for the next page and pull-to-refresh restarts from page 1. While a
 * video plays, the next one is fetched in the background into the player's cache directory. The
 * like, comment and result handlers update the ShortVideo in the list and the counters of the page
 * last bound by playVideo.
 */
package com.seltenex.jianghuaitong.activity.found;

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
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTranceAct;
import com.seltenex.jianghuaitong.adapter.UserShortVideoListAdapter;
import com.seltenex.jianghuaitong.anim.AnimHelper;
import com.seltenex.jianghuaitong.anim.PulseAnimator;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.interfaces.OnViewPagerListener;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.found.bean.ShortVideo;
import com.seltenex.jianghuaitong.module.found.bean.UserShortVideoDetail;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.FileUtils;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.StatusBarCompat;
import com.seltenex.jianghuaitong.utils.ToastUtils;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;
import com.seltenex.jianghuaitong.widgets.ViewPagerLayoutManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class UserShortVideoListActivity extends BaseTranceAct implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = UserShortVideoListActivity.class.getSimpleName();

    private ImageButton mIbClose;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRvShortVideoList;

    private Dialog mVideoLoadingDialog;

    private String mQueryUserId;
    private List<ShortVideo> mShortVideoList = new ArrayList<>();
    private UserShortVideoListAdapter mAdapter;
    /**
     * Page number sent with each list request. It starts at 1, is raised before a load-more
     * request and lowered again when that request fails, so a failed page is asked for again on
     * the next scroll.
     */
    private int mPageIndex = 1;
    /**
     * Value the server returns with each response and that is sent back with later pages; it is
     * cleared to null whenever paging restarts from page 1.
     */
    private String mFirstPageTime;
    /**
     * True when the latest response held no videos; the scroll listener then shows a toast instead
     * of requesting another page.
     */
    private boolean mIsNoneData;
    /**
     * Set when the list came from the Intent; the first load-more response then clears that list
     * before adding its items, so the passed-in items are replaced rather than kept.
     */
    private boolean mIsFirstSetting;
    /**
     * Guards the like button so only one like or unlike request runs at a time; each callback of
     * that request sets it back.
     */
    private boolean mCanClick = true;

    private ViewPagerLayoutManager mLayoutManager;
    private IjkVideoView mVideoView;
    private ImageView mIvPraise;
    private TextView mTvPraise;
    private ImageView mIvComment;
    private TextView mTvComment;

    /**
     * When false, playVideo does nothing; restartPlayVideo sets it back to true.
     */
    private boolean mCanPlay = true;

    private DownloadVideoTask mDownloadVideoTask;
    /**
     * False while a DownloadVideoTask is running, so playVideo starts at most one prefetch at a
     * time; the task sets it back when it finishes or is cancelled.
     */
    private boolean mCanDownloadVideo = true;

    /**
     * Last position handled by onPageSelected; -1 so that the first selected page differs from it
     * and plays.
     */
    private int mCurrentPosition = -1;
    /**
     * Position whose comment screen was opened, so onActivityResult knows which video to update.
     */
    private int mItemClickPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_user_short_video_list);

        initView();
        initData();
        // initData has already shown a dialog that closes the screen; returning here sets up no
        // listeners and sends no request.
        if (TextUtils.isEmpty(mQueryUserId)) {
            return;
        }
        initListener();

        // A list passed in by the caller is shown at once without a request; the page index and
        // first-page time from the Intent let load-more continue from the caller's page.
        if (mShortVideoList.size() > 0) {
            mIsFirstSetting = true;
            mAdapter = new UserShortVideoListAdapter(this, mShortVideoList);
            mRvShortVideoList.setAdapter(mAdapter);
        } else {
            getServerData();
        }
    }

    private void initView() {
        mIbClose = (ImageButton) findViewById(R.id.ib_close);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        mRvShortVideoList = (RecyclerView) findViewById(R.id.rv_short_video_list);
    }

    private void initData() {
        StatusBarCompat.translucentStatusBar(this, true);

        Intent intent = getIntent();
        mQueryUserId = intent.getStringExtra("EXTRA_USER_ID");
        // Returns null when the extra is absent, hence the fallback to an empty list.
        mShortVideoList = intent.getParcelableArrayListExtra("SHORT_VIDEO_LIST");
        if (mShortVideoList == null) {
            mShortVideoList = new ArrayList<>();
        }
        mPageIndex = intent.getIntExtra("PAGE_INDEX", 1);
        mFirstPageTime = intent.getStringExtra("FIRST_PAGE_TIME");

        if (TextUtils.isEmpty(mQueryUserId)) {
            ExtAlertDialog.showDialog(this, getString(R.string.tip), "用户Id不能为空！", new ExtAlertDialog.IExtDlgClick() {
                @Override
                public void Oclick(int result) {
                    finish();
                }
            });
        } else {
            mVideoLoadingDialog = ExtAlertDialog.createVideoLoadingDialog(this);

            // The layout manager and refresh handling are only set up when there is a user id;
            // initListener checks mLayoutManager for null for the same reason.
            mLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
            mRvShortVideoList.setLayoutManager(mLayoutManager);

            mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
            mSwipeRefreshLayout.setOnRefreshListener(this);
        }
    }

    private void initListener() {
        mIbClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPageOperate();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(this);

        if (mLayoutManager == null) {
            return;
        }

        // Page events from the layout manager drive playback: the first laid-out page plays at
        // once, a page leaving the screen is released, and a newly selected page plays.
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {

            @Override
            public void onInitComplete(View view) {
                Log.e(TAG, "初始化完成");
                playVideo(0, view);
            }

            @Override
            public void onPageRelease(boolean isNext, int position, View view) {
                Log.e(TAG, "释放位置:" + position + " 下一页:" + isNext);
                releaseVideo(view);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom, View view) {
                Log.e(TAG, "选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                // Skips repeated selection events for the same page so its video is not restarted.
                if (mCurrentPosition != position) {
                    mCurrentPosition = position;
                    playVideo(position, view);
                }
            }
        });

        mRvShortVideoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging is checked only when scrolling stops. Example: with 10 items, settling on
                // position 9 moves mPageIndex from 1 to 2 and loads page 2, unless the last
                // response was empty.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
                    if (lastVisiblePosition >= (mLayoutManager.getItemCount() - 1)) {
                        if (mIsNoneData) {
                            dismissDialog();
                            dismissVideoDialog();
                            ToastUtils.show(UserShortVideoListActivity.this, "没有更多数据了~");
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
     * Returns RESULT_OK to the caller both for the close button and for Back.
     */
    private void finishPageOperate() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Registers this screen's video view with the shared VideoViewManager again when no player is
     * current, since onPause releases it, then starts playback if it is stopped.
     */
    public void restartPlayVideo() {
        setCanPlay(true);
        if (mVideoView != null) {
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

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Restarting from page 1 with no first-page time makes the success handler replace the
        // whole list and adapter.
        mPageIndex = 1;
        mFirstPageTime = null;
        getServerData();
    }

    /**
     * 获取服务器数据
     */
    private void getServerData() {
        showLoading(R.string.loading_data);

        FoundManager.getInstance().getShortVideoListByUserId(mPageIndex, mFirstPageTime, mQueryUserId, new FoundCallback<ResultEntity<List<UserShortVideoDetail>>>() {
            @Override
            public void onResponseSuccess(ResultEntity<List<UserShortVideoDetail>> result) {
                dismissDialog();
                // Stored before the list is processed so the next page request sends the value
                // from this response.
                mFirstPageTime = result.getFirstPageTime();

                List<UserShortVideoDetail> userShortVideoDetailList = result.getData();
                // Only the first entry of the response data is read; its video list holds this
                // page's videos.
                UserShortVideoDetail userShortVideoDetail = userShortVideoDetailList.get(0);
                List<ShortVideo> shortVideoList = userShortVideoDetail.getVideolist();

                // A missing or empty list counts as no more data.
                mIsNoneData = shortVideoList == null || shortVideoList.size() == 0;
                // Page 1 replaces the list object and creates a new adapter instead of notifying
                // the old one, then scrolls back to the top.
                if (mPageIndex == 1) {
                    mShortVideoList.clear();
                    mSwipeRefreshLayout.setRefreshing(false);
                    mIsFirstSetting = false;
                    mShortVideoList = shortVideoList != null ? shortVideoList : new ArrayList<ShortVideo>();
                    mAdapter = new UserShortVideoListAdapter(UserShortVideoListActivity.this, mShortVideoList);
                    mRvShortVideoList.setAdapter(mAdapter);
                    mRvShortVideoList.smoothScrollToPosition(0);
                } else {
                    if (mIsNoneData) {
                        ToastUtils.show(UserShortVideoListActivity.this, "没有更多数据了~");
                    } else {
                        // When the shown items came from the Intent, they are dropped before the
                        // first loaded page is added. Example: 5 items passed in and page 2
                        // returns 10, so the list then holds those 10.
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
                // Undoes the increment made by the scroll listener, so scrolling to the end again
                // retries the same page; page 1 stays at 1.
                if (mPageIndex > 1) {
                    mPageIndex--;
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void showVideoDialog() {
        if (!mVideoLoadingDialog.isShowing()) {
            mVideoLoadingDialog.show();
        }
    }

    private void dismissVideoDialog() {
        // Null-checked because the video loading dialog is only created when there is a user id.
        if (mVideoLoadingDialog != null && mVideoLoadingDialog.isShowing()) {
            mVideoLoadingDialog.dismiss();
        }
    }

    /**
     * 播放视频
     */
    private void playVideo(int position, View itemView) {
        // Binds the page's views to fields shared with the like, comment and result handlers, so
        // those handlers act on the page most recently passed here.
        if (mCanPlay && itemView != null) {
            mVideoView = itemView.findViewById(R.id.video_view);

            mIvPraise = itemView.findViewById(R.id.iv_praise);
            mTvPraise = itemView.findViewById(R.id.tv_praise);
            mIvComment = itemView.findViewById(R.id.iv_comment);
            mTvComment = itemView.findViewById(R.id.tv_comment);

            // The loading dialog is shown only when playback will start: on Wi-Fi, or when playing
            // on mobile networks is allowed.
            if (PlayerConstants.IS_PLAY_ON_MOBILE_NETWORK || NetworkUtil.getNetworkType(this) == NetworkUtil.NETWORK_WIFI) {
                showVideoDialog();
            }

            // Each of these four player callbacks closes the loading dialog, so it stays up only
            // until the player reports anything.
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

            mIvPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured here, so this page's like button acts on this
                    // page's video.
                    praiseOperate(position);
                }
            });

            mIvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentOperate(position);
                }
            });

            //当前视频已播放且可下载视频
            if (mCanDownloadVideo && IjkVideoView.STATE_PLAYING == mVideoView.getCurrentPlayerState()) {
                // Prefetches only the following item, and only while the current player reports it
                // is playing and no other download runs.
                downloadNextVideo(position + 1);
            }

            mVideoView.start();
        }
    }

    /**
     * 下载视频进行缓存
     */
    private void downloadNextVideo(int position) {
        // 已是最后一个视频时没有下一个可下载
        if (position >= mShortVideoList.size()) {
            return;
        }
        // The stored video value becomes a URL by replacing each underscore with a slash and
        // prefixing the image host.
        ShortVideo shortVideo = mShortVideoList.get(position);
        //指定视频下载目录
        String videoUrl = IParams.URL.HOST_IMAGE_URL + shortVideo.getShort_video().replace("_", "/");
        // The file lives in the player's individual cache directory under the name the video cache
        // library's MD5 generator gives the full URL.
        File cacheDirectory = StorageUtil.getIndividualCacheDirectory(this);
        Md5FileNameGenerator md5FileNameGenerator = new Md5FileNameGenerator();
        String fileName = md5FileNameGenerator.generate(videoUrl);
        File cacheFile = new File(cacheDirectory, fileName);
        // Downloads when the file is missing or empty; a failed copy deletes its partly written
        // file, so it is fetched again.
        if (cacheFile.exists() && cacheFile.length() <= 0 || !cacheFile.exists()) {
            // Cleared before the task starts so playVideo starts no second download until
            // onPostExecute or onCancelled sets it back.
            mCanDownloadVideo = false;
            mDownloadVideoTask = new DownloadVideoTask(cacheFile.getAbsolutePath(), videoUrl);
            mDownloadVideoTask.execute();
        }
    }

    /**
     * Stops the player found in the released page and releases the shared player; mVideoView is
     * cleared so restartPlayVideo does nothing until another page plays.
     */
    private void releaseVideo(View view) {
        if (view != null) {
            IjkVideoView videoView = view.findViewById(R.id.video_view);
            videoView.stopPlayback();

            VideoViewManager.instance().releaseVideoPlayer();
            mVideoView = null;
        }
    }

    /**
     * 点击评论
     */
    private void commentOperate(int position) {
        // Remembered for onActivityResult, which adds the returned comment count to this item.
        mItemClickPosition = position;
        ShortVideo shortVideo = mShortVideoList.get(position);
        // The request code 0x8 is the one onActivityResult treats as a comment result.
        startActivityForResult(new Intent("com.seltenex.jianghuaitong.comment_short_video")
                .putExtra("VIDEO_ID", shortVideo.getVideo_id()), 0x8);
    }

    /**
     * 点击点赞
     */
    private void praiseOperate(int position) {
        // Clicks are ignored while a like or unlike request is pending.
        if (mCanClick) {
            mCanClick = false;

            final ShortVideo shortVideo = mShortVideoList.get(position);
            String isLike = shortVideo.getIs_like();
            // An is_like of "1" means liked, so the click cancels the like; any other value, null
            // included, sends a like.
            if ("1".equals(isLike)) {
                FoundManager.getInstance().shortVideoPraiseCancel(shortVideo.getVideo_id(), new FoundCallback<BaseEntity>() {
                    @Override
                    public void onResponseSuccess(BaseEntity baseEntity) {
                        mCanClick = true;

                        // The item and the bound page's views change only after the server
                        // confirms. Example: a count of 12 becomes 11 and the icon is deselected.
                        shortVideo.setIs_like("0");
                        int videoLikeCount = shortVideo.getVideo_like_count();
                        videoLikeCount--;
                        shortVideo.setVideo_like_count(videoLikeCount);
                        mTvPraise.setText(String.valueOf(videoLikeCount));
                        mIvPraise.setSelected(false);
                        AnimHelper.with(new PulseAnimator()).duration(1000L).playOn(mIvPraise);
                    }

                    @Override
                    public void onResponseFailure(BaseEntity entity) {
                        mCanClick = true;
                        ExtAlertDialog.showDialog(UserShortVideoListActivity.this, getString(R.string.tip), entity.getMessage());
                    }
                });
            } else {
                FoundManager.getInstance().shortVideoPraise(shortVideo.getVideo_id(), new FoundCallback<BaseEntity>() {
                    @Override
                    public void onResponseSuccess(BaseEntity baseEntity) {
                        mCanClick = true;
                        // Example: a count of 12 becomes 13 and the icon shows as selected.
                        shortVideo.setIs_like("1");
                        int videoLikeCount = shortVideo.getVideo_like_count();
                        videoLikeCount++;
                        shortVideo.setVideo_like_count(videoLikeCount);
                        mTvPraise.setText(String.valueOf(videoLikeCount));
                        mIvPraise.setSelected(true);
                        AnimHelper.with(new PulseAnimator()).duration(1000L).playOn(mIvPraise);
                    }

                    @Override
                    public void onResponseFailure(BaseEntity entity) {
                        mCanClick = true;
                        ExtAlertDialog.showDialog(UserShortVideoListActivity.this, getString(R.string.tip), entity.getMessage());
                    }
                });
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops a running prefetch, whose onCancelled then allows a new download; the shared
        // player is released so nothing keeps playing while paused.
        if (mDownloadVideoTask != null && mDownloadVideoTask.getStatus() == AsyncTask.Status.RUNNING) {
            mDownloadVideoTask.cancel(true);
        }
        VideoViewManager.instance().releaseVideoPlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the current page's video after onPause released the shared player.
        if (mCanPlay) {
            restartPlayVideo();
        }
        LogUtil.i(TAG, "onResume-->");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPageIndex = 1;
        mFirstPageTime = null;
        mVideoView = null;
        LogUtil.i(TAG, "onDestroyView->");
    }

    @Override
    protected boolean setStatusBarLightStyle() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results update data; playback is restarted below whatever the result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0x8://评论
                    // The comment screen returns how many comments were added, and they are added
                    // to the item opened last. Example: 4 existing plus 2 returned shows 6.
                    int commentCount = data.getIntExtra("COMMENT_COUNT", 0);
                    ShortVideo shortVideo = mShortVideoList.get(mItemClickPosition);
                    int videoCommentCount = shortVideo.getVideo_comment_count();
                    videoCommentCount += commentCount;
                    shortVideo.setVideo_comment_count(videoCommentCount);
                    mTvComment.setText(String.valueOf(videoCommentCount));
                    break;
                // Request code 0xC reloads from page 1, the same as a pull-to-refresh.
                case 0xC:
                    mPageIndex = 1;
                    mFirstPageTime = null;
                    getServerData();
                    break;
            }
        }

        restartPlayVideo();
    }

    /**
     * Copies one video URL into a cache file on a background thread; the destination path and URL
     * are fixed at construction and the execute parameters are not used.
     */
    class DownloadVideoTask extends AsyncTask<String, Void, Boolean> {
        private String mDestinationFilePath;
        private String mServerVideoUrl;

        public DownloadVideoTask(String destinationFilePath, String serverVideoUrl) {
            mDestinationFilePath = destinationFilePath;
            mServerVideoUrl = serverVideoUrl;
        }

        @Override
        protected Boolean doInBackground(String... params) {

            boolean downloaded = false;
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                // 判断手机是否插入了SD卡
                // Environment.MEDIA_MOUNTED 判断SD卡的挂载状态
                // 只有SD卡正常挂载, 才可以进行文件操作
                boolean sdCardExist = Environment.getExternalStorageState()
                        .equals(Environment.MEDIA_MOUNTED);// 判断SD卡是否存在
                // Nothing is downloaded unless external storage is mounted, and the method then
                // returns false.
                if (sdCardExist) {

                    String sdcardPath = Environment.getExternalStorageDirectory()
                            + "/";
                    String downloadPath = sdcardPath + "download";
                    // 视频路径
                    URL url = new URL(mServerVideoUrl);
                    conn = (HttpURLConnection) url
                            .openConnection();
                    conn.connect();
                    // 获取文件大小
                    conn.getContentLength();
                    is = conn.getInputStream();

                    // 在指定路径创建下载目录
                    File file = new File(downloadPath);
                    // 如果不存在则创建一个
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    File videoFile = new File(mDestinationFilePath);
                    // Opening the stream replaces any empty leftover file at this path.
                    fos = new FileOutputStream(videoFile);
                    // 每次读取1024个字节，如果读取不到数据返回-1
                    byte[] buf = new byte[1024];
                    int readByte;
                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    while ((readByte = is.read(buf)) > 0) {
                        fos.write(buf, 0, readByte);
                    }
                    fos.close();
                    is.close();
                    // Set only after the whole stream is written and closed; otherwise the finally
                    // block deletes the file, including when storage is not mounted.
                    downloaded = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the streams on the failure paths; on success they were already closed
                // above.
                FileUtils.closeQuietly(fos);
                FileUtils.closeQuietly(is);
                if (conn != null) {
                    conn.disconnect();
                }
                if (!downloaded) {
                    new File(mDestinationFilePath).delete();
                }
            }
            return downloaded;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Re-enables prefetching whatever the result, so a failed download can be tried again
            // when the next page plays.
            mCanDownloadVideo = true;
        }

        @Override
        protected void onCancelled() {
            mCanDownloadVideo = true;
        }
    }
}
