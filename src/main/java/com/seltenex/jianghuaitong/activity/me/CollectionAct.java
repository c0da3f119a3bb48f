/*
 * Shows the user's collected items as a paged pull-to-refresh list, loading pages through
 * SXManager with this activity as the callback. Refresh sets pageIndex to 1 and load-more
 * increments it. That shared page number tells the success and failure callbacks whether to
 * replace or append the list, and which finish call the list view gets. A long press opens a
 * choice dialog that either deletes the item on the server or forwards it. Forwarding first
 * downloads the item's files, counts DownloadFinishEvent posts until the expected number arrives,
 * then opens the contact picker with the updated item.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.ui.EaseBaiduMapActivity;
import com.hyphenate.util.PathUtil;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.CollectionAdapter;
import com.seltenex.jianghuaitong.dialog.ChooseDialog;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.download.DownloadManager;
import com.seltenex.jianghuaitong.event.DownloadFinishEvent;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.message.entity.ICollectionInfo;
import com.seltenex.jianghuaitong.module.message.entity.ICollectionListEntity;
import com.seltenex.jianghuaitong.module.message.http.SXCallback;
import com.seltenex.jianghuaitong.module.message.http.SXManager;
import com.seltenex.jianghuaitong.utils.CommonUtil;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的收藏页面
 */
public class CollectionAct extends BaseTitleAct implements
        SXCallback<ICollectionListEntity>,
        AdapterView.OnItemClickListener,
        PullToRefreshListView.OnRefreshListener,
        AdapterView.OnItemLongClickListener {

    private final String TAG = CollectionAct.class.getSimpleName();

    /**
     * Set by each successful response when the page was missing or short; onLoadMore reads it to
     * skip the request and report NO_MORE.
     */
    private boolean mIsNoneData = false;
    private CollectionAdapter mAdapter;
    private PullToRefreshListView mListView;
    /**
     * One-based page number sent with each request; the callbacks also read it to tell a refresh
     * (1) from a load-more (greater than 1).
     */
    private int pageIndex = 1;
    private ArrayList<ICollectionInfo> mList;
    private ChooseDialog mChooseDialog;
    /**
     * Finish events received so far for the current forward, and how many are needed before the
     * contact picker opens: 1 for picture items, 2 for video.
     */
    private int mCurrentDownloadCount,mDownloadListCount;
    /**
     * Item being forwarded; forwardItem rewrites its URLs and sets its local paths before it is
     * handed to the contact picker.
     */
    private ICollectionInfo mICollectionInfo;
    private LinearLayout mLlNoData;


    @Override
    protected int setLayout() {
        return R.layout.activity_collection;
    }

    @Override
    protected void onChangedTitleBar(TextView titleLeftButton, TextView titleCenterButton, TextView titleRightButton) {
        super.onChangedTitleBar(titleLeftButton, titleCenterButton, titleRightButton);
        titleCenterButton.setText("我的收藏");
    }

    @Override
    protected void init() {
        super.init();
        mListView = (PullToRefreshListView) findViewById(R.id.collection_refresh_listview);
        mLlNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        mList = new ArrayList<>();
        mAdapter = new CollectionAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setCanPullUpAndDowm(true, true, true);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        // Because the subscriber method is sticky, registering also delivers the most recent
        // sticky DownloadFinishEvent right away, if one was posted.
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData(){
        // Each call, including those from refresh and load-more, sends the request for the current
        // pageIndex and also builds a new choose dialog and a new request dialog.
        SXManager.getInstance().cardCollectAll(pageIndex + "", this);

        // 初始化删除|转发controller
        mChooseDialog = new ChooseDialog(this);
        mChooseDialog.setListener(new ChooseDialog.OnChooseDialogClickListener() {
            @Override
            public void onChoose(int selectPosition, int clickPosition) {
                LogUtil.i(TAG,"initData mChooseDialog onChoose --> selectPosition="+selectPosition+",clickPosition="+clickPosition);
                // Choice 1 deletes the item; any other choice forwards it, using the position
                // stored by the long press.
                if (selectPosition == 1) {
                    deleteItem(clickPosition);
                } else {
                    forwardItem(clickPosition);
                }
            }
        });

        // 转发前的准备资源对话框
        mRequestDialog = ExtAlertDialog.creatRequestDialog(this,getString(R.string.forward_prepare_resource));
    }

    @Override
    public void onResponseSuccess(ICollectionListEntity response) {
        // A missing page or one with fewer than DEFAULT_PAGE_SIZE items is taken as the last page. For example, 7
        // results stop further load-more requests.
        mIsNoneData = response.getResult() == null || response.getResult().size() < IParams.Constant.DEFAULT_PAGE_SIZE ? true : false;
        // hasData is false for both a null and an empty result, so either case reports NO_MORE on
        // load-more and FAIL on refresh.
        boolean hasData = response.getResult() != null && response.getResult().size() != 0;
        // A refresh replaces the list, and load-more pages are appended to it.
        if (pageIndex == 1) {
            mList.clear();
        }
        if (response.getResult() != null) {
            mList.addAll(response.getResult());
        }
        mAdapter.notifyDataSetChanged();
        // Load-more passes SUCCEED when the page brought items and NO_MORE when it was empty, the same NO_MORE that
        // onLoadMore uses with no request. Refresh passes SUCCEED or FAIL.
        if (pageIndex != 1) {
            mListView.loadmoreFinish(hasData ? PullToRefreshListView.SUCCEED : PullToRefreshListView.NO_MORE);
        } else {
            // 判断有无 "无数据" 的图片
            displayNoDataPrompt(mList);

            // The no-data prompt and the scroll back to the top apply only to the first page.
            mListView.setSelection(0);
            mListView.refreshFinish(hasData ? PullToRefreshListView.SUCCEED : PullToRefreshListView.FAIL);
        }
    }

    @Override
    public void onResponseFailure(BaseEntity baseEntity) {
        // The server code and message are shown whatever page was requested.
        ExtAlertDialog.showDialog(CollectionAct.this,baseEntity.getCode()+"",baseEntity.getMessage());
        if (pageIndex != 1) {
            // Rolls the page back so the next load-more asks for the same page again. For example,
            // a failed request for page 3 leaves pageIndex at 2, and the next load-more requests
            // 3.
            pageIndex--;
            mListView.loadmoreFinish(PullToRefreshListView.FAIL);
        } else {
            mListView.refreshFinish(PullToRefreshListView.FAIL);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ICollectionInfo info = (ICollectionInfo) adapterView.getItemAtPosition(position);
        // The numeric type picks the action: 3 opens the map, 4 does nothing, and any other type
        // opens the detail screen through an implicit action.
        int mInfoType = Integer.parseInt(info.getType());

        if (mInfoType == 3) {//定位消息
            try {
                // The longitude field holds both values as "first,second", and the first part is
                // used as latitude. A parse error or a missing second part is caught and only
                // printed, so the tap does nothing.
                String[] locationInfoArray = info.getLongitude().split(",");
                Intent intent = new Intent(this, EaseBaiduMapActivity.class);
                double latitude = Double.parseDouble(locationInfoArray[0]);
                double longitude = Double.parseDouble(locationInfoArray[1]);

                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                intent.putExtra("address", info.getContent());
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }else if (mInfoType == 4) { // 该类型不打开详情页
            return;
        }else{
            Intent intent = new Intent("android.intent.xiangyu_action_collection_detail");
            Bundle bundle = new Bundle();
            // The whole item goes to the detail screen as a Parcelable under
            // "EXTRA_COLLECTION_INFO", the key CollectionDetailAct reads.
            bundle.putParcelable("EXTRA_COLLECTION_INFO",info);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh(PullToRefreshListView refreshView) {
        pageIndex = 1;
        initData();
    }

    @Override
    public void onLoadMore(PullToRefreshListView refreshView) {
        // mIsNoneData comes from the last successful response, so after a short page no further
        // request is sent until a refresh resets it.
        if (mIsNoneData) {
            mListView.loadmoreFinish(PullToRefreshListView.NO_MORE);
        } else {
            pageIndex++;
            initData();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog keeps the position and returns it as clickPosition in onChoose.
        mChooseDialog.setClickPosition(position);
        if (!mChooseDialog.isShowing()) mChooseDialog.show();
        // Returning true consumes the long press, so onItemClick is not also fired.
        return true;
    }

    private void deleteItem(final int position) {
        // The item is captured as an object rather than by index, so the delayed removal still
        // removes the right entry if the list has shifted meanwhile.
        final ICollectionInfo info = mList.get(position);
        SXManager.getInstance().cardCollectDel(info.getId(), new SXCallback<BaseEntity>(){
            @Override
            public void onResponseSuccess(BaseEntity response) {
                // The local list is updated only after the server confirms, 500 ms later, on a
                // Handler tied to the calling thread's looper.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mList.remove(info);
                        mAdapter.notifyDataSetChanged();
                    }
                }, 500);
            }

            @Override
            public void onResponseFailure(BaseEntity baseEntity) {
                ExtAlertDialog.showDialog(CollectionAct.this,baseEntity.getCode()+"",baseEntity.getMessage());
            }
        });
    }

    private void forwardItem(int position){
        // Downloaded files are saved as this directory plus the label that subStringOfUrl takes
        // from the URL.
        String filePath =  PathUtil.getInstance().getFilePath().getAbsolutePath();
        mICollectionInfo = mList.get(position);
        // Resets the counter for a new forward. Items of types other than 0, 2 and 4 start no
        // download, so no event follows and the picker does not open for them.
        mCurrentDownloadCount = 0;
        int mInfoType = Integer.parseInt(mICollectionInfo.getType());
        if (mInfoType == 0) { // 图片消息
            mDownloadListCount = 1;
            String imgName = mICollectionInfo.getContent();
            // Own-server URLs are rewritten and stored back into the item, so the forwarded copy
            // carries the rewritten URL.
            if(CommonUtil.isOwnServerUrl(imgName)) {
                imgName = CommonUtil.replaceUrl(imgName);
                mICollectionInfo.setContent(imgName);
            }
            String lable = CommonUtil.subStringOfUrl(imgName);
            String savePath = filePath + lable;
            downloadFile(imgName,lable,savePath);
            // The local path is recorded as soon as the download has been started, not when it
            // finishes.
            mICollectionInfo.setLocal_File_Path(savePath);
        } else if (mInfoType == 4) { // 商圈图片
            mDownloadListCount = 1;
            String imgName = mICollectionInfo.getContent();
            if(CommonUtil.isOwnServerUrl(imgName)) {
                imgName = CommonUtil.replaceUrl(imgName);
                mICollectionInfo.setContent(imgName);
            }
            String lable = CommonUtil.subStringOfUrl(imgName);
            String savePath = filePath + lable;
            downloadFile(imgName,lable,savePath);
            mICollectionInfo.setLocal_File_Path(savePath);
        } else if (mInfoType == 2) { // 视频消息
            // The video and its thumbnail each post a finish event, so two are needed.
            mDownloadListCount = 2;
            String videoName = mICollectionInfo.getContent();
            String lable;
            String savePathImage,savePathVideo;
            String localName = mICollectionInfo.getVideoImage();
            if(CommonUtil.isOwnServerUrl(videoName)) {
                videoName = CommonUtil.replaceUrl(videoName);
                mICollectionInfo.setContent(videoName);
            }
            if(CommonUtil.isOwnServerUrl(localName)) {
                localName = CommonUtil.replaceUrl(localName);
                mICollectionInfo.setVideoImage(localName);
            }

            lable = CommonUtil.subStringOfUrl(localName);
            String labelVideo = CommonUtil.subStringOfUrl(videoName);
            savePathImage = filePath + lable;
            savePathVideo = filePath + labelVideo;

            // 下载视频
            downloadFile(videoName, labelVideo, savePathVideo);

            // 下载缩略图
            downloadFile(localName, lable, savePathImage);

            mICollectionInfo.setLocal_File_Path(savePathVideo);
            mICollectionInfo.setLocal_Thumb_Path(savePathImage);
        }
    }

    private void downloadFile(String url, String label, String savePath){
        try {
            // Each download shows the request dialog. If startDownload throws, the exception is
            // only printed and the dialog stays shown.
            mRequestDialog.show();
            DownloadManager.getInstance().startDownload(
                    url,
                    label,
                    savePath,
                    true,
                    false,
                    null
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.i("jason", "CollectAct downloadFile --> url=" + url + ",label=" + label + ",savePath=" + savePath);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void DownloadFinishEvent(DownloadFinishEvent event){
        // A count of -1 only dismisses the dialog and leaves mCurrentDownloadCount unchanged.
        if (-1 == event.getCount()) {
            dismissDialog();
        } else {
            mCurrentDownloadCount ++;// 当前下载文件数+1
            // For a video, the first event makes the count 1 and the second makes it 2, which
            // equals mDownloadListCount and triggers the forward.
            if (mCurrentDownloadCount == mDownloadListCount) { // 如果所有下载完毕
                LogUtil.i("jason", "CollectAct DownloadFinishEvent --> mCurrentDownloadCount=" + mCurrentDownloadCount + ",mDownloadListCount=" + mDownloadListCount);
                // Reset here so that a later forward starts counting from zero even without
                // calling forwardItem.
                mCurrentDownloadCount = 0;
                dismissDialog();

                // 跳转到选择转发联系人界面
                Intent forwardMessageIntent = new Intent("android.intent.action.xiangyu_select_forward_contact");
                // Sends the item with the local paths set in forwardItem, under the same key the
                // detail screen uses.
                forwardMessageIntent.putExtra("EXTRA_COLLECTION_INFO", mICollectionInfo);
                startActivity(forwardMessageIntent);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.i("jason", "CollectAct onStop -->");
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity is destroyed, so no finish event reaches it afterwards.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void displayNoDataPrompt(List<ICollectionInfo> list){
        // A null or empty list hides the list view and shows the no-data layout; otherwise the
        // reverse.
        if (list == null||list.size()==0) {
            mListView.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
        }
    }
}
