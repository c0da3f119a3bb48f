/*
 * Shows a step-count leaderboard with a header for the current user and a paged list of other
 * users. getData requests page pageIndex and keeps the latest response in lastStepGaugeEntity. It
 * fills the header from that response and either replaces the list or appends to it, and the
 * response's first-page time is sent with the next request. Tapping a row's praise icon toggles
 * the praise locally right away and sends an add or cancel request. Tapping the header or the
 * user's own row opens the list of users who gave praise, and the right title button opens the
 * history screen.
 */
package com.seltenex.jianghuaitong.activity.shoushou;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.SportAdapter;
import com.seltenex.jianghuaitong.anim.AnimHelper;
import com.seltenex.jianghuaitong.anim.PulseAnimator;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.shoushou.bean.StepGaugeEntity;
import com.seltenex.jianghuaitong.module.shoushou.bean.StepGaugeUser;
import com.seltenex.jianghuaitong.module.shoushou.http.SSCallback;
import com.seltenex.jianghuaitong.module.shoushou.http.SSManager;
import com.seltenex.jianghuaitong.step.utils.StepCountCheckUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class SportAct extends BaseTitleAct {

    private RecyclerView mRecyclerView;
    private TextView mSupportTxt;
    private SportAdapter mAdapter;
    private List<StepGaugeUser> mList;
    private View headView;
    /**
     * One-based page number. It is incremented before each load-more request and decremented again
     * if that request fails.
     */
    private int pageIndex = 1;
    /**
     * True once a response holds fewer than 15 users or none, meaning no further page is expected.
     */
    private boolean mIsNoneData;
    /**
     * Null until the first successful response. Header and own-row clicks do nothing while it is
     * null, and getData sends an empty first-page time.
     */
    private StepGaugeEntity lastStepGaugeEntity;

    @Override
    protected int setLayout() {
        return R.layout.act_sport;
    }

    @Override
    protected void init() {
        super.init();
        mRecyclerView = (RecyclerView) findViewById(R.id.sport_rv);
        mSupportTxt = (TextView) findViewById(R.id.sport_support_txt);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mList = new ArrayList<>();
        // The header is added to the adapter, so adapter layout positions are shifted by the
        // header count relative to mList indexes.
        headView = LayoutInflater.from(this).inflate(R.layout.step_header, null);
        mAdapter = new SportAdapter(R.layout.item_sport, mList);
        mAdapter.setHeaderView(headView);
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);
        // When the device has no step-count sensor, a notice is shown, but the list is still
        // loaded.
        if (!StepCountCheckUtil.isSupportStepCountSensor(this)) {
            mSupportTxt.setVisibility(View.VISIBLE);
        }
        setListener();
        getData();
    }

    private void setListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position here is the data index into mList, not the layout position.
                final StepGaugeUser stepGaugeUser = (StepGaugeUser) adapter.getItem(position);
                // The user's own row does not toggle praise. It opens the screen of users who
                // praised the user's entry, using the id from the last response.
                if (IHttpPost.getInstance().getUserID().equals(stepGaugeUser.getUser_Id())) {
                    if (lastStepGaugeEntity == null) {
                        return;
                    }
                    Intent intent = new Intent("android.intent.xiangyu_action_sport_praise_user");
                    intent.putExtra("EXTRA_ID", lastStepGaugeEntity.getResult().getId());
                    startActivity(intent);
                    return;
                }
                // "0": not praised yet, "1": already praised
                if (stepGaugeUser != null && "0".equals(stepGaugeUser.getIsPraise())) {
                    // The count is stored as a string. For example, "3" becomes "4" and the row is
                    // marked as praised before the request is sent.
                    int praise = Integer.parseInt(mList.get(position).getPraiseCount());
                    praise = (++praise >= 0) ? praise : 0;
                    mList.get(position).setPraiseCount("" + praise);
                    mList.get(position).setIsPraise("1");
                    ((ImageView) view).setImageResource(R.drawable.yundongzan);
                    // The response is not used, because the row already shows the new state.
                    SSManager.getInstance().StepGaugePraiseAdd(stepGaugeUser.getId(), new SSCallback<BaseEntity>() {
                        @Override
                        public void onResponseSuccess(BaseEntity baseEntity) {

                        }

                        @Override
                        public void onResponseFailure(BaseEntity entity) {

                        }
                    });
                } else if (stepGaugeUser != null && "1".equals(stepGaugeUser.getIsPraise())) {
                    int praise = Integer.parseInt(mList.get(position).getPraiseCount());
                    // The decrement is clamped at zero, so "0" goes to -1 and is stored as "0".
                    praise = (--praise >= 0) ? praise : 0;
                    mList.get(position).setPraiseCount("" + praise);
                    mList.get(position).setIsPraise("0");
                    ((ImageView) view).setImageResource(R.drawable.yundongnozan);
                    SSManager.getInstance().StepGaugePraiseCancel(stepGaugeUser.getId(), new SSCallback<BaseEntity>() {
                        @Override
                        public void onResponseSuccess(BaseEntity baseEntity) {

                        }

                        @Override
                        public void onResponseFailure(BaseEntity entity) {

                        }
                    });
                }
                // Runs a one-second pulse on the tapped icon, then rebinds the row. The header
                // count is added because notifyItemChanged expects a layout position.
                AnimHelper.with(new PulseAnimator()).duration(1000L).playOn(view);
                mAdapter.notifyItemChanged(mAdapter.getHeaderLayoutCount() + position);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A further page is requested only when the last page was full; otherwise the
                // adapter is told that loading has ended.
                if (!mIsNoneData) {
                    pageIndex++;
                    getData();
                } else {
                        mAdapter.loadMoreEnd();
                }
            }
        }, mRecyclerView);
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastStepGaugeEntity == null) {
                    return;
                }
                Intent intent = new Intent("android.intent.xiangyu_action_sport_praise_user");
                intent.putExtra("EXTRA_ID", lastStepGaugeEntity.getResult().getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.sport);
        right.setVisibility(View.VISIBLE);
        right.setText("历史");
    }

    private void getData() {
        // The arguments are the page number as a string and the first-page time from the previous
        // response (empty before the first). This time is passed with every later page.
        SSManager.getInstance().StepGaugeList("" + pageIndex, lastStepGaugeEntity == null ? "" :
                lastStepGaugeEntity.getResult().getFirstPageTime(), null, new SSCallback<StepGaugeEntity>() {
            @Override
            public void onResponseSuccess(StepGaugeEntity stepGaugeEntity) {
                lastStepGaugeEntity = stepGaugeEntity;
                ((TextView) headView.findViewById(R.id.item_sport_rank))
                        .setText(stepGaugeEntity.getResult().getRanking() == null ? "1" : stepGaugeEntity.getResult().getRanking());

                if (!TextUtils.isEmpty(stepGaugeEntity.getResult().getUser_Logo())) {
                    Glide.with(SportAct.this)
                            .load(IParams.URL.HOSTURL_IMAGE + dealWith(stepGaugeEntity.getResult().getUser_Logo()).replaceAll("_", "/"))
                            .crossFade()
                            .error(R.drawable.default_icon)
                            .into((AvatarImageView) headView.findViewById(R.id.item_sport_avatar));
                } else {
                    // Without a logo, the avatar shows up to the first two characters of the user
                    // name on a fixed orange colour. A null name shows no text.
                    String userName = stepGaugeEntity.getResult().getUser_Name();
                    if (userName == null) userName = "";
                    AvatarImageView mImageView = (AvatarImageView) headView.findViewById(R.id.item_sport_avatar);
                    if (userName.length() > 2) userName = userName.substring(0, 2);
                    mImageView.setTextAndColor(userName, Color.parseColor("#FF9913"));
                }
                ((TextView) headView.findViewById(R.id.item_sport_name)).setText(dealWith(stepGaugeEntity.getResult().getUser_Name()));
                ((TextView) headView.findViewById(R.id.item_sport_step_count)).setText(dealWith(stepGaugeEntity.getResult().getStepCount()));
                ((TextView) headView.findViewById(R.id.item_sport_praise_count)).setText(dealWith(stepGaugeEntity.getResult().getPraiseCount()));

                // 15 is taken as the page size. A page of 15 users allows another load-more, while
                // 14 or fewer marks the end.
                mIsNoneData = stepGaugeEntity.getResult().getUser() == null || stepGaugeEntity.getResult().getUser().size() < 15;
                boolean isHaveData = stepGaugeEntity.getResult().getUser() != null && stepGaugeEntity.getResult().getUser().size() > 0;
                // The first page replaces the list and turns off load-more if the rows do not fill
                // the screen. Later pages are appended and the load-more state is reset.
                if (pageIndex == 1) {
                    mList.clear();
                    if (isHaveData) {
                        mList.addAll(stepGaugeEntity.getResult().getUser());
                    }
                    mAdapter.disableLoadMoreIfNotFullPage();
                } else {
                    if (isHaveData) {
                        mList.addAll(stepGaugeEntity.getResult().getUser());
                    }
                    mAdapter.loadMoreComplete();
                }
                if (mIsNoneData) {
                    mAdapter.loadMoreEnd();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                // A failed later page rolls pageIndex back, so the next load-more retries the same
                // page. A failed first page changes nothing.
                if (pageIndex > 1) {
                    pageIndex--;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Maps null or empty text to "" so the header views never receive null.
     */
    private String dealWith(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    @Override
    protected void onTitleBarClickRight(View view) {
        super.onTitleBarClickRight(view);
        startActivity(new Intent("android.intent.xiangyu_action_sport_history"));
    }
}
