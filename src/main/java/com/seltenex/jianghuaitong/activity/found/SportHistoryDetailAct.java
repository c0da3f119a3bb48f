/*
 * Shows a paged step-count ranking for one date under a header with the current user's rank,
 * avatar, name, steps and praise count, and lets the user praise or unpraise other rows. init
 * builds the adapter around the header, reads the date from the intent and requests page 1. Later
 * pages are requested on load-more while the last page was full. Each successful response is kept
 * in lastStepGaugeEntity, refreshes the header, and replaces or extends the shared mList. That
 * stored response supplies the first-page time for later requests and the id passed to the
 * praise-user screen, which opens from the header or from the user's own row.
 */
package com.seltenex.jianghuaitong.activity.found;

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
import com.seltenex.jianghuaitong.module.found.bean.StepGaugeEntity;
import com.seltenex.jianghuaitong.module.found.bean.StepGaugeUser;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.step.utils.StepCountCheckUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class SportHistoryDetailAct extends BaseTitleAct {

    private RecyclerView mRecyclerView;
    private TextView mSupportTxt;
    private List<StepGaugeUser> mList;
    private SportAdapter mAdapter;
    private StepGaugeEntity lastStepGaugeEntity;
    /**
     * Page number sent to the server. Load-more raises it by one, and a failed later page lowers
     * it back, so it always names the last page that loaded. Page 1 replaces the list instead of
     * appending to it.
     */
    private int pageIndex = 1;  // start with 1

    private View headView;

    /**
     * True once a response held no user list or fewer than 15 users; load-more then ends without
     * sending a request.
     */
    private boolean mIsNoneData;

    /**
     * Date string from the "EXTRA_DATE_TIME" extra, sent unchanged with every list request; it is
     * null if the extra is absent.
     */
    private String DataTime;

    @Override
    protected int setLayout() {
        return R.layout.act_sport_history_detail;
    }

    @Override
    protected void init() {
        super.init();
        mRecyclerView = (RecyclerView) findViewById(R.id.sport_rv);
        mSupportTxt = (TextView) findViewById(R.id.sport_support_txt);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mList = new ArrayList<>();
        // Inflated without a parent and handed to the adapter as its header, so every adapter
        // position is shifted by the header count.
        headView = LayoutInflater.from(this).inflate(R.layout.step_header,null);
        mAdapter = new SportAdapter(R.layout.item_sport, mList);
        mAdapter.setHeaderView(headView);
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);
        //不支持计步器
        if(!StepCountCheckUtil.isSupportStepCountSensor(this)){
            mSupportTxt.setVisibility(View.VISIBLE);
        }
        DataTime = getIntent().getStringExtra("EXTRA_DATE_TIME");
        setListener();
        // Both callbacks in getData dismiss this dialog, so it closes whether the first request
        // succeeds or fails.
        mRequestDialog.show();
        getData();
    }

    private void setListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
                // Here position is the data index, which getItem and mList use directly; the
                // header offset is added only when notifying the adapter.
                StepGaugeUser u = (StepGaugeUser) adapter.getItem(position);
                // Tapping the user's own row opens the list of users who praised them. This only
                // happens once a response has arrived, because the id comes from
                // lastStepGaugeEntity.
                if (IHttpPost.getInstance().getUserID().equals(u.getUser_Id())) {
                    if (lastStepGaugeEntity != null) {
                        Intent intent = new Intent("android.intent.xiangyu_action_sport_praise_user");
                        intent.putExtra("EXTRA_ID",lastStepGaugeEntity.getResult().getId());
                        startActivity(intent);
                    }
                } else {
                    // "0" means not yet praised. The row is updated locally before the request is
                    // sent: a count of "4" becomes "5", the flag becomes "1" and the praised icon
                    // is shown.
                    if (u != null && "0".equals(u.getIsPraise())) {  // 未点赞
                        int c = Integer.parseInt(mList.get(position).getPraiseCount());
                        c += 1;
                        if (c < 0) c = 0;
                        mList.get(position).setPraiseCount("" + c);
                        mList.get(position).setIsPraise("1");
                        ((ImageView) view).setImageResource(R.drawable.yundongzan);
                        // 请求数据
                        FoundManager.getInstance().StepGaugePraiseAdd(u.getId(), new FoundCallback<BaseEntity>() {
                            @Override
                            public void onResponseSuccess(BaseEntity baseEntity) {

                            }

                            @Override
                            public void onResponseFailure(BaseEntity entity) {

                            }
                        });
                    } else if (u != null && "1".equals(u.getIsPraise())) {
                        // "1" means already praised. The count drops by one, clamped at zero, so
                        // "0" stays "0". The flag returns to "0" and the unpraised icon is shown.
                        int c = Integer.parseInt(mList.get(position).getPraiseCount());
                        c -= 1;
                        if (c < 0) c = 0;
                        mList.get(position).setPraiseCount("" + c);
                        mList.get(position).setIsPraise("0");
                        ((ImageView) view).setImageResource(R.drawable.yundongnozan);
                        // 请求数据
                        FoundManager.getInstance().StepGaugePraiseCancel(u.getId(), new FoundCallback<BaseEntity>() {
                            @Override
                            public void onResponseSuccess(BaseEntity baseEntity) {

                            }

                            @Override
                            public void onResponseFailure(BaseEntity entity) {

                            }
                        });
                    }
                    // Refreshes the tapped row at its adapter position: with one header, data
                    // position 3 is adapter position 4.
                    AnimHelper.with(new PulseAnimator()).duration(1000L).playOn(view);
                    mAdapter.notifyItemChanged(mAdapter.getHeaderLayoutCount() + position);
                }
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // mIsNoneData comes from the last response, so a short page stops further
                // requests.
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
            public void onClick(View view) {
                // The header leads to the same praise-user screen as the user's own row, using the
                // id from the latest response.
                if(lastStepGaugeEntity != null){
                    Intent intent = new Intent("android.intent.xiangyu_action_sport_praise_user");
                    intent.putExtra("EXTRA_ID",lastStepGaugeEntity.getResult().getId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.sport);
    }

    private void getData() {
        // The first request sends an empty first-page time. Later requests send the time from the
        // previous response, along with the page number as a string and the intent's date.
        FoundManager.getInstance().StepGaugeList("" + pageIndex, lastStepGaugeEntity == null ? "" : lastStepGaugeEntity.getResult().getFirstPageTime(),
                DataTime, new FoundCallback<StepGaugeEntity>() {
                    @Override
                    public void onResponseSuccess(StepGaugeEntity stepGaugeEntity) {
                        dismissDialog();
                        // Stored before anything else so that the load-more and click handlers see
                        // the newest result.
                        lastStepGaugeEntity = stepGaugeEntity;
                        ((TextView) headView.findViewById(R.id.item_sport_rank)).setText(stepGaugeEntity.getResult().getRanking() == null ? "1" : stepGaugeEntity.getResult().getRanking());
                        if (!TextUtils.isEmpty(stepGaugeEntity.getResult().getUser_Logo())) {
                            // Each underscore in the logo value becomes a slash before the value
                            // is appended to the image host: "a_b.jpg" loads HOST_IMAGE_URL +
                            // "a/b.jpg". The default icon is shown if loading fails.
                            Glide.with(SportHistoryDetailAct.this).load(IParams.URL.HOST_IMAGE_URL + dealWith(stepGaugeEntity.getResult().getUser_Logo()).replaceAll("_", "/")).crossFade()
                                    .error(R.drawable.default_icon).into((AvatarImageView) headView.findViewById(R.id.item_sport_avatar));
                        } else {
                            // Without a logo, the avatar shows the first two characters of the
                            // name on an orange background: "Alice" gives "Al", and a null name
                            // gives an empty label.
                            String name = stepGaugeEntity.getResult().getUser_Name();
                            if (name == null) name = "";
                            ((AvatarImageView) headView.findViewById(R.id.item_sport_avatar)).setTextAndColor(name.length() > 2 ? name.substring(0, 2) : name, Color.parseColor("#FF9913"));
                        }
                        ((TextView) headView.findViewById(R.id.item_sport_name)).setText(dealWith(stepGaugeEntity.getResult().getUser_Name()));
                        ((TextView) headView.findViewById(R.id.item_sport_step_count)).setText(dealWith(stepGaugeEntity.getResult().getStepCount()));
                        ((TextView) headView.findViewById(R.id.item_sport_praise_count)).setText(dealWith(stepGaugeEntity.getResult().getPraiseCount()));
                        // 15 is treated as a full page: 15 users allow another load-more, while
                        // 14, 0 or a null list end paging.
                        mIsNoneData = (stepGaugeEntity.getResult().getUser() == null || stepGaugeEntity.getResult().getUser().size() < 15);
                        boolean hasData = stepGaugeEntity.getResult().getUser() == null || stepGaugeEntity.getResult().getUser().size() <= 0 ? false : true;

                        // Page 1 replaces the list and turns off load-more if it does not fill the
                        // screen. Later pages append to the list and close the current load-more.
                        if(pageIndex == 1){
                            mList.clear();
                            if(hasData)
                                mList.addAll(stepGaugeEntity.getResult().getUser());
                            mAdapter.disableLoadMoreIfNotFullPage();
                        }else{
                            if(hasData){
                                mList.addAll(stepGaugeEntity.getResult().getUser());
                            }
                            mAdapter.loadMoreComplete();
                        }

                        // Runs after either branch, so a short first page also marks loading as
                        // finished.
                        if(mIsNoneData) mAdapter.loadMoreEnd();  // loadmore end
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onResponseFailure(BaseEntity entity) {
                        dismissDialog();
                        // A failed first page only closes the dialog; the list and page index stay
                        // as they were.
                        if (pageIndex > 1) {
                            pageIndex--;
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Turns null or empty text into "" so the header TextViews and URL building never receive
     * null.
     */
    private String dealWith(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }
}
