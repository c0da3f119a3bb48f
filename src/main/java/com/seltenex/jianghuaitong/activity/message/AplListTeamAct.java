/*
 * Loads the list of requests to join the user's company and sends agree or reject decisions for
 * single items. requestData calls SXManager.gridApplication and replaces the adapter's backing
 * list with each reply. onAgree and onReject call dealCompanyApplication with the user's company
 * code, then mark the item's state through the class's own onResponseSuccess. The pull-to-refresh
 * view starts the reload, and its load-more event is answered with NO_MORE once a reply comes back
 * short of a full page.
 */
package com.seltenex.jianghuaitong.activity.message;

import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.ApplicationListAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.message.entity.IApplicationEntity;
import com.seltenex.jianghuaitong.module.message.http.SXCallback;
import com.seltenex.jianghuaitong.module.message.http.SXManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists requests to join the user's company. Each request can be agreed or rejected, and the
 * result arrives through a callback made for that request, which hands it to this class's own
 * SXCallback methods.
 */
public class AplListTeamAct extends BaseTitleAct implements PullToRefreshListView.OnRefreshListener,
        ApplicationListAdapter.IApplicationItemCallback,SXCallback<BaseEntity> {
    private PullToRefreshListView mListView;
    private boolean mIsFirst = true;
    /**
     * Set by each list reply and read by onLoadMore to decide whether to ask the server again.
     */
    private boolean mIsNoneData = false;
    /**
     * Page size used to judge whether more data may exist. A reply with fewer items than this
     * marks the list as complete.
     */
    private final int PAGE_LIMIT = 10;
    private List<IApplicationEntity.IApplicationInfo> mList;
    private ApplicationListAdapter mAdapter;

    /**
     * mApplication and mIsAgree record the item and decision that onResponseSuccess applies. Each
     * request's dealCallback sets them again when its own reply arrives.
     */
    private IApplicationEntity.IApplicationInfo mApplication;
    private boolean mIsAgree;

    @Override
    protected int setLayout() {
        return R.layout.activity_join_application_list;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(getString(R.string.application_to_join_the_company));
    }

    @Override
    protected void init() {
        super.init();
        mListView = (PullToRefreshListView) findViewById(R.id.pulltorefreshlistview);
        mList = new ArrayList<>();
        mAdapter = new ApplicationListAdapter(AplListTeamAct.this, mList);
        mListView.setAdapter(mAdapter);
        mAdapter.addCallback(this);
        mListView.setCanPullUpAndDowm(false, false, false);
        mListView.setOnRefreshListener(this);
        // The first load runs straight away during init, with no pull gesture needed.
        requestData(true);
    }

    @Override
    public void onRefresh(PullToRefreshListView pullToRefreshListView) {
        mIsFirst = false;
        requestData(true);
    }

    @Override
    public void onLoadMore(PullToRefreshListView pullToRefreshListView) {
        // When the last reply was short, the view is told there is nothing more and no request is
        // sent.
        if (mIsNoneData) {
            mListView.loadmoreFinish(PullToRefreshListView.NO_MORE);
        } else {
            requestData(false);
        }
    }

    @Override
    public void onAgree(final IApplicationEntity.IApplicationInfo info) {
        mApplication = info;
        mIsAgree = true;
        // Decision code "1" means agree here. The company code comes from the user that IHttpPost
        // currently holds.
        SXManager.getInstance().dealCompanyApplication(info.getApplication_Id(),
                IHttpPost.getInstance().getUser().getCompany_Code(), "1", dealCallback(info, true));
    }

    @Override
    public void onReject(IApplicationEntity.IApplicationInfo info) {
        mApplication = info;
        mIsAgree = false;
        // Decision code "2" means reject for company applications, unlike the reimbursement
        // screens, which use "3".
        SXManager.getInstance().dealCompanyApplication(info.getApplication_Id(),
                IHttpPost.getInstance().getUser().getCompany_Code(), "2", dealCallback(info, false));
    }

    /**
     * Wraps one request so that its reply carries the item and decision it was made for. Failures
     * go straight to the activity's shared failure handler.
     */
    private SXCallback<BaseEntity> dealCallback(final IApplicationEntity.IApplicationInfo info, final boolean isAgree) {
        return new SXCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity baseEntity) {
                // Example: the user taps agree on A, then reject on B, before A's reply arrives.
                // The fields then hold B and false, and this line puts back A and true, so A is
                // the item marked as agreed.
                mApplication = info;
                mIsAgree = isAgree;
                AplListTeamAct.this.onResponseSuccess(baseEntity);
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                AplListTeamAct.this.onResponseFailure(entity);
            }
        };
    }

    /**
     * 请求数据
     */
    private void requestData(final boolean isRefresh) {
        SXManager.getInstance().gridApplication(new SXCallback<IApplicationEntity>() {
            @Override
            public void onResponseSuccess(IApplicationEntity response) {
                // Example: a reply with 7 items is below the limit of 10, so mIsNoneData becomes
                // true. A null result also counts as the last page.
                mIsNoneData = (response.getResult() == null || response.getResult().size() < PAGE_LIMIT);
                // Each reply replaces the whole list rather than appending to it, whether it came
                // from a refresh or from load-more.
                mList.clear();
                if (response.getResult() != null && response.getResult().size() != 0) {
                    mList.addAll(response.getResult());
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                ExtAlertDialog.showDialog(AplListTeamAct.this,
                        "" + entity.getCode(), entity.getMessage());
            }
        });
    }

    @Override
    public void onResponseSuccess(BaseEntity baseEntity) {
        // Maps the decision to the integer state stored on the item, 1 for agreed and 2 for
        // rejected, matching the codes sent in the request.
        if (mIsAgree) {
            mApplication.setState(1);
        } else {
            mApplication.setState(2);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        // Shows the server's error code as the dialog title and its message as the body. The
        // item's state is left as it was.
        ExtAlertDialog.showDialog(AplListTeamAct.this,"" + entity.getCode(), entity.getMessage());
    }
}
