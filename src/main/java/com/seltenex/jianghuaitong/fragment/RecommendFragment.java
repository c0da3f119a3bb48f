/*
 * Shows a vertically paged feed of short videos, one per screen, loaded from the server page by
 * page and played by the single video view of the selected page. The layout manager's page
 * callbacks drive playback: a selected page's views are bound to the player and its buttons are
 * wired, and a released page's player is stopped. Stopping on the last item when scrolling goes
 * idle asks for the next page, while pull-to-refresh or a result from the camera page reloads from
 * page 1 with mFirstPageTime cleared. mCanPlay gates playback and is flipped by the visibility and
 * lifecycle callbacks. While a video is playing, the next item's file may be fetched ahead by a
 * background task into the player's cache directory.
 */
package com.seltenex.jianghuaitong.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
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
import com.seltenex.jianghuaitong.adapter.VideoAdapter;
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

public class RecommendFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = RecommendFragment.class.getSimpleName();

    /**
     * One-based page number sent with each list request; raised before a load-more request and
     * lowered again if that request fails.
     */
    private int mPageIndex = 1;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    protected VideoAdapter mAdapter;
    private List<ShortVideo> mShortVideoList;
    private RecyclerView mRvVideoList;
    private ViewPagerLayoutManager mLayoutManager;
    /**
     * Set once the first load has been triggered, so the visibility callbacks fetch only once per
     * view; reset in onDestroyView.
     */
    private boolean mGetServerData;
    private TextView mTvPraise, mTvComment;
    /**
     * True when the latest response had null or empty data; while true, reaching the last item
     * shows a toast instead of requesting another page.
     */
    private boolean mIsNoneData;
    private ImageView mIvPraise, mIvComment, mIvAvatar;
    private IjkVideoView mVideoView;
    private DouYinController mDouYinController;
    /**
     * Position whose comment screen was opened, read back in onActivityResult to update that
     * item's count.
     */
    private int mItemClickPosition;
    /**
     * Blocks a second praise request while one is in flight; both praise callbacks set it back to
     * true.
     */
    private boolean mCanClick = true;
    private boolean mCanPlay = true;
    /**
     * Cleared when a prefetch starts; nothing in this class sets it true again, so at most one
     * prefetch task is started per instance.
     */
    private boolean mCanDownloadVideo = true;
    private DownloadVideoTask mDownloadVideoTask;
    /**
     * Starts at -1 so the first onPageSelected always differs and plays; onInitComplete plays
     * position 0 without updating it.
     */
    private int mCurrentPosition = -1;
    /**
     * Value returned with each list response and passed back with the next request; null means a
     * fresh first page.
     */
    private String mFirstPageTime;
    private Dialog mVideoLoadingDialog;

    public void setCanPlay(boolean canPlay) {
        mCanPlay = canPlay;
    }

    @Override
    protected int addLayoutResID() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mSwipeRefreshLayout = mView.findViewById(R.id.swipeRefreshLayout);
        mRvVideoList = mView.findViewById(R.id.rv_video_list);
        initData();
        initListener();
    }


    private void initData() {
        // A restored instance marks data as already requested, so the visibility callbacks will
        // not trigger the first load.
        if (mSavedInstanceState != null) {
            mGetServerData = true;
        }
        mVideoLoadingDialog = ExtAlertDialog.createVideoLoadingDialog(getActivity());
        mLayoutManager = new ViewPagerLayoutManager(getActivity(), OrientationHelper.VERTICAL);
        mShortVideoList = new ArrayList<>();
        mRvVideoList.setLayoutManager(mLayoutManager);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);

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
                if (mCurrentPosition != position) {
                    mCurrentPosition = position;
                    playVideo(position, view);
                }

            }
        });

        mRvVideoList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Act only once scrolling has settled, so a single fling does not fire several
                // page requests.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
                // Reaching the last loaded item triggers load-more, e.g. with 10 items a last
                // visible position of 9 satisfies 9 >= 9.
                if (lastVisibleItemPosition >= mLayoutManager.getItemCount() - 1) {
                    if (mIsNoneData) {
                        dismissDialog();
                        ToastUtils.show(getActivity(), "没有更多数据了~");
                    } else {
                        mPageIndex++;
                        LogUtil.i(TAG, "onRefresh initListener-->");
                        getServerData();
                    }
                }
            }
        });
    }


    private void getServerData() {
        FoundManager.getInstance().getShortVideoList(mPageIndex, mFirstPageTime, null, new FoundCallback<ResultEntity<List<ShortVideo>>>() {
            @Override
            public void onResponseSuccess(ResultEntity<List<ShortVideo>> result) {
                dismissDialog();
                // Keep the server's first-page time so later pages are requested against the same
                // list.
                mFirstPageTime = result.getFirstPageTime();
                List<ShortVideo> shortVideoList = result.getData();
                mIsNoneData = (null == result.getData()) || (shortVideoList.size() == 0);
                // Page 1 replaces the list and installs a new adapter, which resets the pager;
                // later pages append to the existing list.
                if (mPageIndex == 1) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mShortVideoList = shortVideoList;
                    mAdapter = new VideoAdapter(getActivity(), mShortVideoList);
                    mRvVideoList.setAdapter(mAdapter);
                } else {
                    if (mIsNoneData) {
                        dismissDialog();
                        ToastUtils.show(getActivity(), "没有更多数据了~");
                    } else {
                        mShortVideoList.addAll(shortVideoList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                mSwipeRefreshLayout.setRefreshing(false);
                dismissDialog();
                // Roll back the page number so the next idle stop at the bottom retries the same
                // page, e.g. a failed page 3 drops back to 2 and is raised to 3 again.
                if (mPageIndex > 1) {
                    mPageIndex--;
                }
            }
        });
    }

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
     * Position is captured by the click listeners below, so each page's avatar, praise and comment
     * buttons act on that page's item. Nothing happens while mCanPlay is false, which keeps a
     * hidden or paused fragment silent during page changes.
     */
    private void playVideo(int position, View view) {
        if (!mCanPlay) {
            return;
        }
        if (null != view) {
            mVideoView = view.findViewById(R.id.video_view);
            mDouYinController = new DouYinController(getActivity());
            mVideoView.setVideoController(mDouYinController);
            mIvAvatar = view.findViewById(R.id.iv_avatar);
            mIvPraise = view.findViewById(R.id.iv_praise);
            mTvPraise = view.findViewById(R.id.tv_praise);
            mIvComment = view.findViewById(R.id.iv_comment);
            mTvComment = view.findViewById(R.id.tv_comment);
            // Show the loading dialog only when playback will proceed: on Wi-Fi, or when playing
            // over mobile data is allowed.
            if (PlayerConstants.IS_PLAY_ON_MOBILE_NETWORK || NetworkUtil.getNetworkType(getContext()) == NetworkUtil.NETWORK_WIFI) {
                showVideoDialog();
            }
            // Any of the four player events closes the loading dialog, so a failed or finished
            // video never leaves it on screen.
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
            mIvAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    avatarOperate(position);
                }
            });

            mIvPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    praiseOperate(position);
                }
            });

            mIvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    commentOperate(position);
                }
            });

            view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toCameraPortraitPage();
                }
            });
            // STATE_PLAYING: player is currently playing
            if (mCanDownloadVideo && IjkVideoView.STATE_PLAYING == mVideoView.getCurrentPlayerState()) {
                int nextPosition = position + 1;
                if (nextPosition < mShortVideoList.size()) {
                    downloadNextVideo(nextPosition);
                }
            }
            mVideoView.start();
        }
    }

    /**
     * Builds the remote URL from the image host plus the item's path with underscores turned into
     * slashes, e.g. "a_b.mp4" becomes host + "a/b.mp4". The file name comes from the MD5-based
     * generator, so the same URL always maps to the same file in the cache directory.
     */
    private void downloadNextVideo(int nextPosition) {
        ShortVideo shortVideo = mShortVideoList.get(nextPosition);
        String videoUrl = IParams.URL.HOST_IMAGE_URL + shortVideo.getShort_video().replace("_", "/");
        File cacheDirectory = StorageUtil.getIndividualCacheDirectory(getActivity());
        Md5FileNameGenerator md5FileNameGenerator = new Md5FileNameGenerator();
        String name = md5FileNameGenerator.generate(videoUrl);
        File file = new File(cacheDirectory, name);
        // Download only when the file is missing or present with zero length; a non-empty file is
        // left as is.
        if ((file.exists() && !(file.length() > 0)) || !file.exists()) {
            mCanDownloadVideo = false;//防止多次点击播放下载多个
            mDownloadVideoTask = new DownloadVideoTask(file.getAbsolutePath(), videoUrl);
            mDownloadVideoTask.execute();
        }
    }

    /**
     * Stops the released page's own video view, taken from its item view rather than from
     * mVideoView, then clears the current reference.
     */
    private void releaseVideo(View itemView) {
        if (null != itemView) {
            IjkVideoView videoView = itemView.findViewById(R.id.video_view);
            videoView.stopPlayback();
            VideoViewManager.instance().releaseVideoPlayer();
            mVideoView = null;
        }
    }

    private void commentOperate(final int position) {
        mItemClickPosition = position;
        ShortVideo shortVideo = mShortVideoList.get(position);
        startActivityForResult(new Intent("com.seltenex.jianghuaitong.comment_short_video").putExtra("VIDEO_ID", shortVideo.getVideo_id()), IntentAction.CODE.COMMENT_SHORT_VIDEO);
    }

    private void avatarOperate(int position) {
        final ShortVideo shortVideo = mShortVideoList.get(position);
        startActivityForResult(new Intent("com.seltenex.jianghuaitong.user_short_video_detail").putExtra("EXTRA_USER_ID", shortVideo.getUser_id()), IntentAction.CODE.USER_SHORT_VIDEO_DETAIL);
    }

    /**
     * An is_like of "1" means the item is liked, so the tap sends a cancel; otherwise it sends a
     * praise. The model and the on-screen count change only on success, e.g. a liked item with 5
     * likes becomes "0" with 4 after a successful cancel.
     */
    private void praiseOperate(final int position) {
        if (mCanClick) {
            mCanClick = false;
            final ShortVideo shortVideo = mShortVideoList.get(position);
            String isLike = shortVideo.getIs_like();
            if ("1".equals(isLike)) {
                FoundManager.getInstance().shortVideoPraiseCancel(shortVideo.getVideo_id(), new FoundCallback<BaseEntity>() {
                    @Override
                    public void onResponseSuccess(BaseEntity baseEntity) {
                        mCanClick = true;
                        shortVideo.setIs_like("0");
                        int videoLikeCount = shortVideo.getVideo_like_count();
                        videoLikeCount--;
                        shortVideo.setVideo_like_count(videoLikeCount);
                        mTvPraise.setText(String.valueOf(videoLikeCount));
                        mIvPraise.setSelected(false);
                        AnimHelper.with(new PulseAnimator()).duration(1000).playOn(mIvPraise);
                    }

                    @Override
                    public void onResponseFailure(BaseEntity entity) {
                        mCanClick = true;
                        // On failure the like state and count are left unchanged and the server
                        // message is shown.
                        ExtAlertDialog.showDialog(getActivity(), getString(R.string.tip), entity.getMessage());
                    }
                });
            } else {
                FoundManager.getInstance().shortVideoPraise(shortVideo.getVideo_id(), new FoundCallback<BaseEntity>() {
                    @Override
                    public void onResponseSuccess(BaseEntity baseEntity) {
                        mCanClick = true;
                        shortVideo.setIs_like("1");
                        int videoLikeCount = shortVideo.getVideo_like_count();
                        videoLikeCount++;
                        shortVideo.setVideo_like_count(videoLikeCount);
                        mTvPraise.setText(String.valueOf(videoLikeCount));
                        mIvPraise.setSelected(true);
                        AnimHelper.with(new PulseAnimator()).duration(1000).playOn(mIvPraise);
                    }

                    @Override
                    public void onResponseFailure(BaseEntity entity) {
                        mCanClick = true;
                        ExtAlertDialog.showDialog(getActivity(), getString(R.string.tip), entity.getMessage());
                    }
                });
            }
        }
    }

    private void toCameraPortraitPage() {
        // Request code 12 is matched by the case 12 in onActivityResult, which reloads the list
        // from page 1.
        startActivityForResult(new Intent("com.seltenex.jianghuaitong.camera_portrait"), 12);
    }

    @Override
    public void onAutoRefresh(boolean isFocused) {

    }

    /**
     * Re-enables playback; if the manager reports no current player, mVideoView is registered as
     * current before start is called, and start is skipped when it is already playing.
     */
    public void restartPlayVideo() {
        setCanPlay(true);
        if (mVideoView != null) {
            if (null == VideoViewManager.instance().getCurrentVideoPlayer()) {
                VideoViewManager.instance().setCurrentVideoPlayer(mVideoView);
            }
            if (!mVideoView.isPlaying()) {
                mVideoView.start();
            }
        }
    }

    /**
     * Clearing mCanPlay also stops playVideo from starting new pages until restartPlayVideo or
     * setCanPlay(true) is called.
     */
    public void pauseVideo() {
        setCanPlay(false);
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    public void stopVideo() {
        LogUtil.i(TAG, "stopVideo -->");
        // Only a running prefetch is cancelled; a pending or finished task is left alone.
        if (null != mDownloadVideoTask && mDownloadVideoTask.getStatus() == AsyncTask.Status.RUNNING) {
            mDownloadVideoTask.cancel(true);
        }
        pauseVideo();
    }

    @Override
    public void onRefresh() {
        // Reset paging state so the request below fetches a fresh first page and replaces the
        // adapter.
        mPageIndex = 1;
        mFirstPageTime = null;
        LogUtil.i(TAG, "onRefresh getServerData-->");
        showLoading();
        getServerData();
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoViewManager.instance().releaseVideoPlayer();
        LogUtil.i(TAG, "onPause-->");
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment paused through pauseVideo stays paused on resume, because mCanPlay is still
        // false.
        if (mCanPlay) {
            restartPlayVideo();
        }
        LogUtil.i(TAG, "onResume-->");
    }


    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.i(TAG, "onDetach-->");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "onDestroy-->");
        VideoViewManager.instance().releaseVideoPlayer();
        mVideoView = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result updates data, but playback restarts afterwards for every result,
        // cancelled ones included.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case IntentAction.CODE.COMMENT_SHORT_VIDEO:
                    int commentCount = data.getIntExtra("COMMENT_COUNT", 0);
                    ShortVideo shortVideo = mShortVideoList.get(mItemClickPosition);
                    int videoCommentCount = shortVideo.getVideo_comment_count();
                    // The comment screen returns how many comments were added, which is summed
                    // onto the stored count, e.g. 7 existing plus 2 returned shows 9.
                    videoCommentCount += commentCount;
                    shortVideo.setVideo_comment_count(videoCommentCount);
                    mTvComment.setText(String.valueOf(videoCommentCount));
                    break;
                case 12:
                    mPageIndex = 1;
                    mFirstPageTime = null;
                    getServerData();
                    break;
            }
        }
        restartPlayVideo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The first time the fragment is shown, load page 1 with the loading indicator; later
        // shows only resume playback.
        if (!hidden && !mGetServerData) {
            mGetServerData = true;
            showLoading();
            getServerData();
        }
        if (hidden) {
            pauseVideo();
        } else {
            restartPlayVideo();
        }
        LogUtil.i(TAG, "onHiddenChanged-->");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            restartPlayVideo();
            // Same one-time first load as onHiddenChanged for pager-hosted use, without showing
            // the loading indicator.
            if (!mGetServerData) {
                mGetServerData = true;
                getServerData();
            }
        } else {
            pauseVideo();
        }
        LogUtil.i(TAG, "setUserVisibleHint-->");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //把个公共属性还原
        mPageIndex = 1;
        mFirstPageTime = null;
        mGetServerData = false;
        VideoViewManager.instance().releaseVideoPlayer();
        mVideoView = null;
        LogUtil.i(TAG, "onDestroyView->");
    }

    /**
     * Copies one remote video to a given file path off the main thread, returning whether the copy
     * finished.
     */
    class DownloadVideoTask extends AsyncTask<String, Void, Boolean> {

        private String mDestinationFilePath;
        private String mServerVideoUrl;

        public DownloadVideoTask(String destinationFilePath, String serverVideoUrl) {
            mDestinationFilePath = destinationFilePath;
            mServerVideoUrl = serverVideoUrl;
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            boolean downloaded = false;
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                // 判断SD卡
                if (Environment.getExternalStorageState().equals("mounted")) {
                    String sdcardPath = Environment.getExternalStorageDirectory() + "/";
                    String downloadPath = sdcardPath + "download";
                    URL url = new URL(mServerVideoUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    conn.getContentLength();
                    // 输入流
                    is = conn.getInputStream();

                    File file = new File(downloadPath);
                    // 判断文件目录是否存在
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    File videoFile = new File(mDestinationFilePath);
                    fos = new FileOutputStream(videoFile);
                    byte[] buf = new byte[1024];
                    // Copies in 1 KB chunks until read returns zero or less, which ends the
                    // stream.
                    while (true) {
                        int readByte = is.read(buf);
                        if (readByte <= 0) {
                            break;
                        }
                        fos.write(buf, 0, readByte);
                    }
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
                // Any exception or unmounted storage leaves downloaded false, so a partly written
                // file is removed and the next check sees it as missing.
                if (!downloaded) {
                    new File(mDestinationFilePath).delete();
                }
            }
            return downloaded;
        }
    }
}
