/*
 * Shows a paged step-count ranking: a header with the current user's rank, avatar, name, steps and
 * likes, followed by a list of other users who can be liked or unliked. getData requests page
 * pageIndex and keeps the latest response in lastStepGaugeEntity; its first-page time is sent with
 * every later request, and its result id is passed as EXTRA_ID when the header or the user's own
 * row is tapped. Load-more increments pageIndex and calls getData until a page comes back with
 * fewer than 15 users. Like toggles change the row at once and send the request without waiting
 * for its result.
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

public class SportAct extends BaseTitleAct {

    private RecyclerView mRecyclerView;

    private SportAdapter mAdapter;

    private List<StepGaugeUser> mList;

    private View headView;

    /**
     * Latest successful response; it stays null until the first page arrives, so header and
     * own-row taps do nothing before then.
     */
    private StepGaugeEntity lastStepGaugeEntity;

    private TextView mSupportTxt;

    /**
     * Set when a response holds fewer than 15 users or none; load-more then ends instead of
     * requesting another page.
     */
    private boolean mIsNoneData;
    /**
     * 1-based page number, raised before each load-more request and stepped back when that request
     * fails.
     */
    private int pageIndex = 1;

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
        // Inflated with no parent; getData fills its views from each response.
        headView = LayoutInflater.from(this).inflate(R.layout.step_header, null);
        mAdapter = new SportAdapter(R.layout.item_sport, mList);
        mAdapter.setHeaderView(headView);
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);
        // Only shows a notice when the device has no step-counter sensor; the ranking still loads.
        if (!StepCountCheckUtil.isSupportStepCountSensor(this)) {
            mSupportTxt.setVisibility(View.VISIBLE);
        }
        setListener();
        mRequestDialog.show();
        getData();
    }

    private void setListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is the data index without the header, which is why notifyItemChanged
                // below adds getHeaderLayoutCount().
                StepGaugeUser user = (StepGaugeUser) adapter.getItem(position);
                // A tap on the current user's own row opens the same screen as the header instead
                // of toggling a like.
                if (IHttpPost.getInstance().getUserID().equals(user.getUser_Id())) {
                    if (lastStepGaugeEntity != null) {
                        Intent intent = new Intent("android.intent.xiangyu_action_sport_praise_user");
                        intent.putExtra("EXTRA_ID", lastStepGaugeEntity.getResult().getId());
                        startActivity(intent);
                    }
                } else {
                    // Toggles optimistically: count, flag and icon change before the request, e.g.
                    // "0" with count "5" becomes "1" and "6"; both server callbacks ignore the
                    // response.
                    if (user != null && "0".equals(user.getIsPraise())) {
                        // PraiseCount is kept as a string, so parseInt throws
                        // NumberFormatException if it is not a whole number.
                        int c = Integer.parseInt(mList.get(position).getPraiseCount());
                        if (++c < 0) {
                            c = 0;
                        }
                        mList.get(position).setPraiseCount(c + "");
                        mList.get(position).setIsPraise("1");
                        ImageView imageView = (ImageView) view;
                        imageView.setImageResource(R.drawable.yundongzan);
                        FoundManager.getInstance().StepGaugePraiseAdd(user.getId(), new FoundCallback<BaseEntity>() {
                            @Override
                            public void onResponseSuccess(BaseEntity entity) {

                            }

                            @Override
                            public void onResponseFailure(BaseEntity baseEntity) {

                            }
                        });
                    } else if (user != null && "1".equals(user.getIsPraise())) {
                        int c = Integer.parseInt(mList.get(position).getPraiseCount());
                        // Clamps at zero, so cancelling a like on a count of 0 stores "0".
                        if (--c < 0) {
                            c = 0;
                        }
                        mList.get(position).setPraiseCount(c + "");
                        mList.get(position).setIsPraise("0");
                        ImageView imageView = (ImageView) view;
                        imageView.setImageResource(R.drawable.yundongnozan);
                        FoundManager.getInstance().StepGaugePraiseCancel(user.getId(), new FoundCallback<BaseEntity>() {
                            @Override
                            public void onResponseSuccess(BaseEntity entity) {

                            }

                            @Override
                            public void onResponseFailure(BaseEntity baseEntity) {

                            }
                        });
                    }
                    // Runs after either branch, and also when the like flag is neither "0" nor "1"
                    // and nothing was changed.
                    AnimHelper.with(new PulseAnimator()).duration(1000).playOn(view);
                    mAdapter.notifyItemChanged(mAdapter.getHeaderLayoutCount() + position);
                }
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the next page only while the last page was full; otherwise it just
                // marks loading as ended.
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
                if (lastStepGaugeEntity != null) {
                    Intent intent = new Intent("android.intent.xiangyu_action_sport_praise_user");
                    intent.putExtra("EXTRA_ID", lastStepGaugeEntity.getResult().getId());
                    startActivity(intent);
                }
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
        // The second argument is "" for the very first request and afterwards the first-page time
        // from the previous response.
        FoundManager.getInstance().StepGaugeList("" + pageIndex, lastStepGaugeEntity == null ? "" : lastStepGaugeEntity.getResult().getFirstPageTime(), null, new FoundCallback<StepGaugeEntity>() {
            @Override
            public void onResponseSuccess(StepGaugeEntity entity) {
                dismissDialog();
                lastStepGaugeEntity = entity;
                TextView tRank = (TextView) headView.findViewById(R.id.item_sport_rank);//排名
                // The rank falls back to "1" when the server sends none.
                tRank.setText(entity.getResult().getRanking() == null ? "1" : entity.getResult().getRanking());
                // With a logo the image comes from the image host with '_' turned into '/';
                // without one the avatar shows at most the first two characters of the name on a
                // fixed colour, e.g. a three-character name shows its first two.
                if (!TextUtils.isEmpty(entity.getResult().getUser_Logo())) {
                    Glide.with(SportAct.this).load(IParams.URL.HOST_IMAGE_URL + dealWith(entity.getResult().getUser_Logo()).replaceAll("_", "/")).crossFade().error(R.drawable.default_icon).into((AvatarImageView) headView.findViewById(R.id.item_sport_avatar));
                } else {
                    String name = entity.getResult().getUser_Name() == null ? "" : entity.getResult().getUser_Name();
                    ((AvatarImageView) headView.findViewById(R.id.item_sport_avatar)).setTextAndColor(name.length() > 2 ? name.substring(0, 2) : name, Color.parseColor("#FF9913"));
                }
                ((TextView) headView.findViewById(R.id.item_sport_name)).setText(dealWith(entity.getResult().getUser_Name()));
                ((TextView) headView.findViewById(R.id.item_sport_step_count)).setText(dealWith(entity.getResult().getStepCount()));
                ((TextView) headView.findViewById(R.id.item_sport_praise_count)).setText(dealWith(entity.getResult().getPraiseCount()));

                // A page with fewer than 15 users counts as the last: 15 users leaves load-more
                // on, 14 ends it.
                mIsNoneData = entity.getResult().getUser() == null || entity.getResult().getUser().size() < 15;
                // Only tells whether the page has users to add; a null or empty page adds nothing.
                boolean isNeedLoadMore = entity.getResult().getUser() != null && entity.getResult().getUser().size() > 0;
                // Page 1 replaces the list and disables load-more when the rows don't fill the
                // screen; later pages append and mark that load complete.
                if (pageIndex == 1) {
                    mList.clear();
                    if (isNeedLoadMore) {
                        mList.addAll(entity.getResult().getUser());
                    }
                    mAdapter.disableLoadMoreIfNotFullPage();
                } else {
                    if (isNeedLoadMore) {
                        mList.addAll(entity.getResult().getUser());
                    }
                    mAdapter.loadMoreComplete();
                }
                if (mIsNoneData) {
                    mAdapter.loadMoreEnd();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseFailure(BaseEntity baseEntity) {
                dismissDialog();
                // A failed load-more steps the index back so a retry asks for the same page; a
                // failed first page leaves the list as it was.
                if (pageIndex > 1) {
                    pageIndex--;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Maps null or empty strings to "" before they reach setText or string concatenation.
     */
    private String dealWith(String src) {
        return TextUtils.isEmpty(src) ? "" : src;
    }

    @Override
    protected void onTitleBarClickRight(View v) {
        super.onTitleBarClickRight(v);
        // The title bar's right-hand "历史" button opens another screen through an implicit intent
        // action.
        startActivity(new Intent("android.intent.xiangyu_action_sport_history"));
    }

}
