/*
 * Drives a discovery screen made of three parts: an image banner, a fixed grid of ten feature
 * tiles, and a paged news list inside a pull-to-refresh layout. initViews finds the views and then
 * calls initData, which wires the adapters and listeners, fills the grid, shows three bundled
 * banner images and asks the server for carousel entries. Page 0 of the news is requested only
 * after that carousel request answers, whether it succeeds or fails. mPageIndex and mIsNoneData
 * track the news paging and are shared by the refresh handler, the load-more listener and the
 * response callbacks. A reply for any page other than the current mPageIndex is dropped.
 */
package com.seltenex.jianghuaitong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltenex.jianghuaitong.IntentAction;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.adapter.HomeGridViewAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.found.bean.BannerBean;
import com.seltenex.jianghuaitong.module.found.bean.BannerEntity;
import com.seltenex.jianghuaitong.module.found.bean.GridViewItemBean;
import com.seltenex.jianghuaitong.module.found.bean.News;
import com.seltenex.jianghuaitong.module.found.bean.NewsEntity;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.module.me.entity.BFChangeData;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.widgets.MyLinearLayoutManager;
import com.seltenex.jianghuaitong.widgets.NoScrollRecyclerView;
import com.seltenex.jianghuaitong.widgets.RecyclerBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现
 */
public class HomeFragment3 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Carousel that first shows the three bundled placeholders and later the server's entries, if
     * the server returns any.
     */
    private RecyclerBanner mRecyclerBanner;


    /**
     * Overridden with an empty body, so an auto-refresh request has no effect on this screen; news
     * reloads come only from onRefresh and the load-more listener.
     */
    @Override
    public void onAutoRefresh(boolean refresh) {

    }

    /**
     * Only delegates to the superclass; all view and data setup happens in initViews and initData.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Layout that holds the banner, grid, news list and swipe layout looked up in initViews.
     */
    @Override
    protected int addLayoutResID() {
        return R.layout.fragment_found;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRecyclerBanner = (RecyclerBanner) mView.findViewById(R.id.recyclerBanner);
        mNoScrollRecyclerViewContent = (NoScrollRecyclerView) mView.findViewById(R.id.rv_content);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerBanner.setOnPagerClickListener(new RecyclerBanner.OnPagerClickListener() {
            @Override
            public void onClick(BannerBean bean) {
                // Taps on a banner with an empty or null URL are ignored; the three bundled
                // placeholders all carry a URL, so tapping them opens it.
                if (!TextUtils.isEmpty(bean.getUrl())) {
                    // Opens a web-view screen by action string, passing the URL, an empty title
                    // and the shopping mode in EXTRA_WEBVIEW.
                    Intent intent = new Intent("android.intent.xiangyu_action_wv");
                    intent.putExtra("EXTRA_URL", bean.getUrl());
                    intent.putExtra("EXTRA_TITLE_NAME", "");
                    intent.putExtra("EXTRA_WEBVIEW", "VALUE_SHOPPING");
                    HomeFragment3.this.startActivity(intent);
                }
            }
        });
        mGvContent = (GridView) mView.findViewById(R.id.gv_content);
        // Must stay after the lookups: initData uses mGvContent, mSwipeRefreshLayout and
        // mNoScrollRecyclerViewContent straight away, and they are null until found.
        initData();
    }

//  --------------------以下为嵌入的列表------------------------------------------------------

    private List<News> mNewsList;
    /**
     * Zero-based page of news last requested. onRefresh resets it to 0 and each load-more raises
     * it by one. Each reply is checked against it so that stale answers are dropped.
     */
    protected int mPageIndex;
    private BaseQuickAdapter<News, BaseViewHolder> mBaseQuickAdapter;
    private NoScrollRecyclerView mNoScrollRecyclerViewContent;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Builds everything the screen needs once, then starts the network chain: carousel first, then
     * news page 0.
     */
    private void initData() {
        mNewsList = new ArrayList<>();
        // Each row shows a news item's title, author and picture. The adapter gets the mNewsList
        // list object, and the item click reads positions from mNewsList, so both must hold the
        // same items in the same order.
        mBaseQuickAdapter = new BaseQuickAdapter<News, BaseViewHolder>(R.layout.fragment_home_recyclerview_item, mNewsList) {
            @Override
            protected void convert(BaseViewHolder helper, News item) {
                helper.setText(R.id.tv_name, item.getTitle());
                helper.setText(R.id.tv_site, item.getAuthor());
                ImageView ivPic = helper.getView(R.id.iv_pic);
                // The image address is the host constant with the item's image path appended
                // directly; no separator is added, so any slash must come from one of the two
                // parts.
                String imageUrl = IParams.URL.HOST_IMAGE_URL + item.getImgUrl();
                Glide.with(ivPic.getContext()).load(imageUrl).into(ivPic);
            }
        };
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Kept in a field because the scroll listener below reads visible positions from it.
        mMyLinearLayoutManager = new MyLinearLayoutManager(getActivity());
        mMyLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mNoScrollRecyclerViewContent.setAdapter(mBaseQuickAdapter);
        mNoScrollRecyclerViewContent.setLayoutManager(mMyLinearLayoutManager);

        mBaseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter position indexes mNewsList directly, which is valid only while
                // mNewsList is the list the adapter is showing.
                News news = mNewsList.get(position);
                Intent intent = new Intent("android.intent.xiangyu_action_wv");
                intent.putExtra("EXTRA_URL", news.getUrl());
                intent.putExtra("EXTRA_TITLE_NAME", "");
                intent.putExtra("EXTRA_WEBVIEW", "VALUE_NEWS");
                startActivity(intent);
            }
        });

        mBaseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // mIsNoneData reflects the last news reply. If that page came back empty, no
                // further page is requested and the footer is told that loading has ended.
                // Example: pages 0 and 1 had items, so reaching the end raises mPageIndex to 2 and
                // requests page "2".
                if (!mIsNoneData) {
                    // 自增长，并请求数据
                    mPageIndex++;
                    getNewsList(mPageIndex);
                } else {
                    mBaseQuickAdapter.loadMoreEnd();
                }
            }
        }, mNoScrollRecyclerViewContent);

        // Only logs the first and last visible positions and the child count when the scroll state
        // changes; nothing else depends on it.
        mNoScrollRecyclerViewContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int last = mMyLinearLayoutManager.findLastVisibleItemPosition();
                int first = mMyLinearLayoutManager.findFirstVisibleItemPosition();
                int count = mMyLinearLayoutManager.getChildCount();
                LogUtil.i("jason", "recyclerview addOnScrollListener --> last=" + last + ",first=" + first + ",count=" + count);
            }
        });


        mHomeGridViewAdapter = new HomeGridViewAdapter(getActivity());
        // Tile descriptors are kept here as well as given to the grid adapter, because the click
        // handler looks up a tile's intent action by position in this list.
        mHomeGridViewAdapterList = new ArrayList<>();
        mGvContent.setAdapter(mHomeGridViewAdapter);
        mGvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions follow the order in which tiles are added below, from 0 (card code) to
                // 9 (scan). Adding or reordering a tile means changing both the list and these
                // case numbers.
                GridViewItemBean gridViewItemBean = mHomeGridViewAdapterList.get(position);
                final Intent intent = new Intent(gridViewItemBean.intentAction);
                switch (position) {
                    case 0: //卡码
                        // The card-code tile does not open directly. It first asks for the wallet
                        // balance and opens the pay-QR screen only when the balance is at least 1.
                        // Example: "0.50" fails the check and shows the recharge prompt; "3.00"
                        // opens the QR screen.
                        PersonalManager.getInstance().queryBalanceBF(new IPersonalCallback<BFChangeData>() {
                            @Override
                            public void onResponseSuccess(final BFChangeData bfChangeData) {
                                if (bfChangeData != null && !TextUtils.isEmpty(bfChangeData.getBalance())
                                        && Float.parseFloat(bfChangeData.getBalance()) >= 1) {
                                    startActivity(new Intent("com.seltenex.jianghuaitong.bf_wallet_pay_qr"));
                                } else {
                                    ExtAlertDialog.showSureDlg(getActivity(), getString(R.string.prompt)
                                            , getString(R.string.your_balance_too_less_please_recharge), "充值"
                                            , new ExtAlertDialog.IExtDlgClick() {
                                                @Override
                                                public void Oclick(int which) {
                                                    // which == 1 is taken as the recharge button; any
                                                    // other value closes the prompt without starting
                                                    // anything.
                                                    if (which == 1) {
                                                        //去充值。
                                                        Intent intent = new Intent("android.intent.xiangyu_action_wallet_change");
                                                        // Also covers a null response object by falling back
                                                        // to a "0.00" balance and an empty password flag for
                                                        // the wallet screen.
                                                        String balance = bfChangeData != null ? bfChangeData.getBalance() : "0.00";
                                                        String is_set_psw = bfChangeData != null ? bfChangeData.getIs_set_psw() : "";
                                                        intent.putExtra("EXTRA_BALANCE", balance);
                                                        intent.putExtra("EXTRA_IS_SET_PSW", is_set_psw);
                                                        startActivity(intent);
                                                    }
                                                }
                                            });
                                }
                            }

                            @Override
                            public void onResponseFailure(BaseEntity entity) {
                                // On failure the server's code becomes the dialog title and its
                                // message the body.
                                ExtAlertDialog.showDialog(getActivity(), String.valueOf(entity.getCode()), entity.getMessage());
                            }
                        });
                        break;
                    case 1: //交通信息
                        // Web-view tiles share one action string and differ only by their
                        // EXTRA_WEBVIEW mode. Only the shopping tile also supplies its own
                        // EXTRA_URL.
                        intent.putExtra("EXTRA_WEBVIEW", "VALUE_FORUM");
                        startActivity(intent);
                        break;
                    case 2://滴客秘书
                        // These tiles carry no extras; the tile's action string alone picks the
                        // screen.
                        startActivity(intent);
                        break;
                    case 3: //公交查询
                        intent.putExtra("EXTRA_WEBVIEW", "VALUE_TRANSIT");
                        startActivity(intent);
                        break;
                    case 4://购物
                        intent.putExtra("EXTRA_WEBVIEW", "VALUE_SHOPPING");
                        intent.putExtra("EXTRA_URL", "http://203.0.113.10:9096/bajiamache/index.html");
                        startActivity(intent);
                        break;
                    case 5://常用游戏
                        intent.putExtra("EXTRA_WEBVIEW", "VALUE_MINI_GAME");
                        startActivity(intent);
                        break;
                    case 6: //运动
                        startActivity(intent);
                        break;
                    case 7: //办公
                        startActivity(intent);
                        break;
                    case 8: //附近的人
                        intent.putExtra("EXTRA_WEBVIEW", "VALUE_BUS_PARTNER_CARD");
                        startActivity(intent);
                        break;
                    case 9: //拍一拍
                        // Scan is started through mAct rather than through this fragment, with
                        // request code IntentAction.CODE.REQUEST_SCAN_QR.
                        mAct.startActivityForResult(new Intent("android.intent.action.xiangyu_scan_qr_code")
                                , IntentAction.CODE.REQUEST_SCAN_QR);
                        break;

                    default:
                        break;
                }
            }
        });
        // Ten tiles are appended in the order the click switch expects. Each sets an icon, a label
        // and the intent action that most of the cases start.
        GridViewItemBean gridViewItemBean = new GridViewItemBean();
        gridViewItemBean.imageResourceId = R.drawable.ic_car_code; //卡码
        gridViewItemBean.textResourceId = R.string.card_code;
        gridViewItemBean.intentAction = "com.seltenex.jianghuaitong.bf_wallet_pay_qr";
        mHomeGridViewAdapterList.add(gridViewItemBean);

        gridViewItemBean = new GridViewItemBean();
        gridViewItemBean.imageResourceId = R.drawable.ic_traffic_information; //交通信息
        gridViewItemBean.textResourceId = R.string.xy_forum;
        gridViewItemBean.intentAction = "android.intent.xiangyu_action_wv";
        mHomeGridViewAdapterList.add(gridViewItemBean);

        gridViewItemBean = new GridViewItemBean();
        gridViewItemBean.imageResourceId = R.drawable.ic_du_ke_secretary; //滴客秘书
        gridViewItemBean.textResourceId = R.string.dk_secretary;
        gridViewItemBean.intentAction = "android.intent.action.xiangyu_job_related";
        mHomeGridViewAdapterList.add(gridViewItemBean);

        gridViewItemBean = new GridViewItemBean();
        gridViewItemBean.imageResourceId = R.drawable.ic_bus_search; //公交查询
        gridViewItemBean.textResourceId = R.string.transit_search;
        gridViewItemBean.intentAction = "android.intent.xiangyu_action_wv";
        mHomeGridViewAdapterList.add(gridViewItemBean);

        gridViewItemBean = new GridViewItemBean();
        gridViewItemBean.imageResourceId = R.drawable.ic_shopping; //购物
        gridViewItemBean.textResourceId = R.string.shopping;
        gridViewItemBean.intentAction = "android.intent.xiangyu_action_wv";
        mHomeGridViewAdapterList.add(gridViewItemBean);

        gridViewItemBean = new GridViewItemBean();
        gridViewItemBean.imageResourceId = R.drawable.ic_mini_game; //常用游戏
        gridViewItemBean.textResourceId = R.string.mini_game;
        gridViewItemBean.intentAction = "android.intent.xiangyu_action_wv";
        mHomeGridViewAdapterList.add(gridViewItemBean);

        gridViewItemBean = new GridViewItemBean();
        gridViewItemBean.imageResourceId = R.drawable.ic_sport; //运动
        gridViewItemBean.textResourceId = R.string.sport;
        gridViewItemBean.intentAction = "android.intent.xiangyu_action_sport";
        mHomeGridViewAdapterList.add(gridViewItemBean);

        gridViewItemBean = new GridViewItemBean();
        gridViewItemBean.imageResourceId = R.drawable.ic_work; //办公
        gridViewItemBean.textResourceId = R.string.office;
        gridViewItemBean.intentAction = "android.intent.xiangyu_action_xiangyu_office";
        mHomeGridViewAdapterList.add(gridViewItemBean);

        gridViewItemBean = new GridViewItemBean();
        gridViewItemBean.imageResourceId = R.drawable.ic_nearby; //附近的人
        gridViewItemBean.textResourceId = R.string.person_nearby;
        gridViewItemBean.intentAction = "android.intent.xiangyu_action_nearby_user";
        mHomeGridViewAdapterList.add(gridViewItemBean);

        gridViewItemBean = new GridViewItemBean();
        gridViewItemBean.imageResourceId = R.drawable.ic_scan; //拍一拍
        gridViewItemBean.textResourceId = R.string.scan;
        gridViewItemBean.intentAction = "android.intent.action.xiangyu_scan_qr_code";
        mHomeGridViewAdapterList.add(gridViewItemBean);

        // The grid is filled once, after the list holds all ten tiles.
        mHomeGridViewAdapter.updateAdapter(mHomeGridViewAdapterList);
        // 先给它三个默认的图片，再去请求服务器
        List<BannerBean> bannerBeenList = new ArrayList<>();
        // Each placeholder gets the "local_image" marker in place of a remote image path, a
        // bundled drawable id and a tap URL.
        BannerBean bannerBean = new BannerBean();
        bannerBean.setImgUrl("local_image");
        bannerBean.setUrl("http://www.company.example/");
        bannerBean.setImageResourceId(R.drawable.ic_default_banner_1);
        bannerBeenList.add(bannerBean);

        BannerBean bannerBean1 = new BannerBean();
        bannerBean1.setImgUrl("local_image");
        bannerBean1.setUrl("http://www.company.example/");
        bannerBean1.setImageResourceId(R.drawable.ic_default_banner_2);
        bannerBeenList.add(bannerBean1);

        BannerBean bannerBean2 = new BannerBean();
        bannerBean2.setImgUrl("local_image");
        bannerBean2.setUrl("http://www.company.example/");
        bannerBean2.setImageResourceId(R.drawable.ic_default_banner_3);
        bannerBeenList.add(bannerBean2);
        mRecyclerBanner.setDataList(bannerBeenList);
        // Server banners replace the placeholders only when the result is non-empty. Either way,
        // the first news page is requested next, so news still loads when the carousel request
        // fails.
        FoundManager.getInstance().getCarouselResource(new FoundCallback<BannerEntity>() {
            @Override
            public void onResponseSuccess(BannerEntity bannerEntity) {
                ArrayList<BannerBean> bannerBeenList = bannerEntity.getResult();
                if (bannerBeenList != null && bannerBeenList.size() > 0) {
                    mRecyclerBanner.setDataList(bannerBeenList);
                }
                getNewsList(0);
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                getNewsList(0);
            }
        });
    }

    private MyLinearLayoutManager mMyLinearLayoutManager;
    private GridView mGvContent;
    private HomeGridViewAdapter mHomeGridViewAdapter;
    private ArrayList<GridViewItemBean> mHomeGridViewAdapterList;

    /**
     * True when the most recent news reply held a null or empty list. The load-more listener and
     * onGetNewListSuccess both check it.
     */
    private boolean mIsNoneData;

    /**
     * Requests one page, sending its number as a string. The page number is captured so that a
     * late reply for a page that is no longer current is ignored. Example: load-more asks for page
     * 1, the user pulls to refresh and mPageIndex becomes 0, so when the page-1 reply arrives, 1
     * != 0 drops it.
     */
    private void getNewsList(final int pageIndex) {
        FoundManager.getInstance().getNewsList(String.valueOf(pageIndex), new FoundCallback<NewsEntity>() {
            @Override
            public void onResponseSuccess(NewsEntity baseEntity) {
                if (pageIndex != mPageIndex) {
                    return;
                }
                ArrayList<News> newsList = baseEntity.getResult();
                mIsNoneData = newsList == null || newsList.size() == 0;
                onGetNewListSuccess(newsList);
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                // On page 0 a failure only stops the refresh spinner; on later pages it ends the
                // load-more footer. In both cases the list keeps whatever it already shows.
                if (mPageIndex == 0) {
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    mBaseQuickAdapter.loadMoreEnd();
                }
            }
        });
    }

    private void onGetNewListSuccess(ArrayList<News> newsList) {
        // Page 0 replaces the whole list and uses an empty list when the reply is null. A later
        // page ends loading if it is empty; otherwise it is appended, the adapter redraws, and the
        // load is marked complete.
        if (mPageIndex == 0) {
            mSwipeRefreshLayout.setRefreshing(false);
            // keep a non-null list so later refreshes and appends can use it
            mNewsList = newsList != null ? newsList : new ArrayList<News>();
            mBaseQuickAdapter.setNewData(mNewsList);
        } else {
            if (mIsNoneData) {
                mBaseQuickAdapter.loadMoreEnd();
                return;
            }
            mNewsList.addAll(newsList);
            mBaseQuickAdapter.notifyDataSetChanged();
            mBaseQuickAdapter.loadMoreComplete();
        }
    }

    /**
     * Only delegates to the superclass; nothing here depends on the activity being created.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onRefresh() {
        // Emptying the list and resetting the page before the request means any still-pending
        // reply for a higher page no longer matches mPageIndex and is discarded.
        mNewsList.clear();
        mBaseQuickAdapter.notifyDataSetChanged();
        mPageIndex = 0;
        getNewsList(mPageIndex);
    }
}
