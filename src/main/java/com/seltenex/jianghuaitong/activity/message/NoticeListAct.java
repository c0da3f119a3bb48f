/*
 * Lists notices in an unread tab and a read tab, both filled from a single server response. Each
 * onResume shows the request dialog and refetches through FoundManager.announcementList. The
 * response is kept in mData, and updateList copies the selected tab's list into mList for the
 * adapter. Tapping a tab only restyles the headers and filters mData again, without a new request.
 * Admin users get a title-bar action that opens the add screen, and tapping a row opens the detail
 * screen with the notice ID.
 */
package com.seltenex.jianghuaitong.activity.message;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.NoticeListAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.module.message.entity.INotice;
import com.seltenex.jianghuaitong.module.message.entity.INoticeListEntity;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告列表
 */
public class NoticeListAct extends BaseTitleAct implements FoundCallback<INoticeListEntity>, AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView mListView;
    private View mNoDataView;

    private TextView mTvUnread;
    private TextView mTvRead;
    private View mLUnread;
    private View mLRead;

    private INoticeListEntity mData;
    private List<INotice> mList;
    private NoticeListAdapter mAdapter;
    /**
     * The selected tab, kept so that a fresh response appears on the tab the user was viewing.
     */
    private boolean mIsReadTab;

    private Dialog mRequestDlg;

    @Override
    protected int setLayout() {
        return R.layout.act_notice_list;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.notice);
        // Only an IsAdmin value of "1" shows the add-notice action; otherwise the right title
        // button keeps its default state.
        if ("1".equals(IHttpPost.getInstance().getUser().getIsAdmin())) {
            right.setVisibility(View.VISIBLE);
            right.setText(R.string.notice_add);
        }
    }

    @Override
    protected void init() {
        super.init();
        mListView = (ListView) findViewById(R.id.notice_list_lv);
        mNoDataView = findViewById(R.id.notice_list_no_data);
        mTvUnread = (TextView) findViewById(R.id.notice_list_unread_txt);
        mTvRead = (TextView) findViewById(R.id.notice_list_read_txt);
        mLUnread = findViewById(R.id.notice_list_unread_bottomline);
        mLRead = findViewById(R.id.notice_list_read_bottomline);
        mList = new ArrayList<>();
        mAdapter = new NoticeListAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        findViewById(R.id.notice_list_unread).setOnClickListener(this);
        findViewById(R.id.notice_list_read).setOnClickListener(this);
        mRequestDlg = ExtAlertDialog.creatRequestDialog(this, getString(R.string.requesting));
        // Starts on the unread tab, which matches the false default of mIsReadTab before any data
        // arrives.
        updateTab(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in init reloads the list each time the screen comes back to
        // the foreground, e.g. after the add or detail screen closes.
        initData();
    }

    private void initData() {
        mRequestDlg.show();
        FoundManager.getInstance().announcementList(this);
    }

    @Override
    protected void onTitleBarClickRight(View v) {
        startActivity(new Intent("android.intent.action.xiangyu_notice_add"));
    }

    @Override
    public void onResponseSuccess(INoticeListEntity iNoticeListEntity) {
        if (mRequestDlg != null && mRequestDlg.isShowing())
            mRequestDlg.dismiss();
        // Clears the items from the previous response before the new one is stored and shown.
        mList.clear();
        mData = iNoticeListEntity;
        updateList(mIsReadTab);
    }

    @Override
    public void onResponseFailure(BaseEntity baseEntity) {
        if (mRequestDlg != null && mRequestDlg.isShowing())
            mRequestDlg.dismiss();
        ExtAlertDialog.showDialog(this, baseEntity.getCode() + "", baseEntity.getMessage());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked item is read back from the list's adapter and cast to INotice; its ID is
        // passed on as EXTRA_NOTICE_ID.
        INotice notice = (INotice) parent.getItemAtPosition(position);
        startActivity(new Intent("android.intent.action.xiangyu_notice_detail").putExtra("EXTRA_NOTICE_ID", notice.getId()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notice_list_unread:
            case R.id.notice_list_read:
                // One handler serves both tabs; the clicked view's ID decides whether the read tab
                // is selected.
                updateTab(v.getId() == R.id.notice_list_read);
                updateList(v.getId() == R.id.notice_list_read);
                break;
        }
    }

    /**
     * The selected tab gets the primary color on its text and underline; the other tab gets the
     * main-text and divider colors.
     */
    private void updateTab(boolean isRead) {
        if (isRead) {
            mTvUnread.setTextColor(getResources().getColor(R.color.color_maintext));
            mTvRead.setTextColor(getResources().getColor(R.color.colorPrimary));
            mLUnread.setBackgroundColor(getResources().getColor(R.color.devider_color_dark));
            mLRead.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else {
            mTvUnread.setTextColor(getResources().getColor(R.color.colorPrimary));
            mTvRead.setTextColor(getResources().getColor(R.color.color_maintext));
            mLUnread.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            mLRead.setBackgroundColor(getResources().getColor(R.color.devider_color_dark));
        }
    }

    private void updateList(boolean isRead) {
        mIsReadTab = isRead;
        mList.clear();
        // Missing data at any level, or an empty list, shows the no-data view and returns before
        // the adapter update, so the hidden adapter keeps whatever it last showed.
        if (mIsReadTab) {
            if (mData == null || mData.getResult() == null
                    || mData.getResult().getRead() == null || mData.getResult().getRead().size() == 0) {
                mListView.setVisibility(View.GONE);
                mNoDataView.setVisibility(View.VISIBLE);
                return;
            } else {
                mListView.setVisibility(View.VISIBLE);
                mNoDataView.setVisibility(View.GONE);
                mList.addAll(mData.getResult().getRead());
            }
        } else {
            if (mData == null || mData.getResult() == null
                    || mData.getResult().getUnRead() == null || mData.getResult().getUnRead().size() == 0) {
                mListView.setVisibility(View.GONE);
                mNoDataView.setVisibility(View.VISIBLE);
                return;
            } else {
                mListView.setVisibility(View.VISIBLE);
                mNoDataView.setVisibility(View.GONE);
                mList.addAll(mData.getResult().getUnRead());
            }
        }
        // Reached only when the chosen list has items.
        mAdapter.updateAdapter(mList);
    }
}
