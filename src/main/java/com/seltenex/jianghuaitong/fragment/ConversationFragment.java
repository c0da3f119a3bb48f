package com.seltenex.jianghuaitong.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.util.DensityUtil;
import com.seltenex.jianghuaitong.IntentAction;
import com.seltenex.jianghuaitong.AppContext;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.HomeTabActivity;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.event.UpdateDuKeCircleEvent;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.login.entity.IUserInfo;
import com.seltenex.jianghuaitong.module.me.entity.AvatarAndNameEntity;
import com.seltenex.jianghuaitong.module.me.entity.BFChangeData;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.module.message.entity.DuKeCircleMessageStatus;
import com.seltenex.jianghuaitong.module.message.entity.DuKeCircleMessageStatusEntity;
import com.seltenex.jianghuaitong.module.message.http.SXCallback;
import com.seltenex.jianghuaitong.module.message.http.SXManager;
import com.seltenex.jianghuaitong.popup.PopWinMenu;
import com.seltenex.jianghuaitong.utils.CommonUtil;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.StatusBarCompat;
import com.seltenex.jianghuaitong.utils.TextViewDrawableUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts three tabs in one container and swaps them by hide/show, so each tab keeps its state. The
 * riding tab raises screen brightness while it is on screen.
 */
public class ConversationFragment extends BaseFragment implements View.OnClickListener {

    private final String TAG = ConversationFragment.class.getSimpleName();
    private Fragment[] fragments;
    private View[] textViews = new View[3];
    /**
     * index is the tab asked for and currentTabIndex is the one on screen. They differ only until
     * switchFragment copies index across.
     */
    private int index;
    private int currentTabIndex;
    /**
     * Position 0 is message, 1 is riding and 2 is circle. This order must match textViews and
     * fragments, or the title, highlight and content fall out of step.
     */
    private int[] mTitles;//tab按下时标题栏的数据
    private MessageFragment mMessageFragment;
    private CarCodeFragment mCarCodeFragment;
    private WorkCircleFragment mWorkCircleFragment;
    private TextView mTvTitleName;
    private TextView mTvTitleRight;
    private PopWinMenu mPopWinMenu;
    private int mSystemBrightness;
    private boolean qrCodeIsSelect;
    private TextView mUnreadMsgNumber;//未读信息个数
    private final int DU_KE_CIRCLE_REFRESH = 100;
    /**
     * 5分钟刷新一次
     */
    private final int DU_KE_CIRCLE_REFRESH_MSG_DELAY =  5*60*1000;
    /**
     * Any message starts a fresh status poll. The poll's callback posts the next message, so the
     * chain runs once per response.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            dukeCircleRefresh();
            return false;
        }
    });



    @Override
    protected int addLayoutResID() {
        return R.layout.fragment_conversation;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initView();
        initData();
    }

    @Override
    public void onAutoRefresh(boolean showDialog) {

    }

    private void initView() {
        mTvTitleName = (TextView) mView.findViewById(R.id.tv_titlebar_name);
        mTvTitleRight = (TextView) mView.findViewById(R.id.tv_title_bar_right);
        mUnreadMsgNumber = (TextView) mView.findViewById(R.id.unread_msg_number);
        textViews[0] = mView.findViewById(R.id.tv_titlebar_message);
        textViews[1] = mView.findViewById(R.id.tv_riding);
        textViews[2] = mView.findViewById(R.id.rl_titlebar_work_circle);
        TextViewDrawableUtil.setDrawable(mTvTitleRight, R.drawable.contact_add, 0, 0, 60, 60, 0, TextViewDrawableUtil.LEFT);
        mTvTitleRight.setOnClickListener(this);
        textViews[0].setOnClickListener(this);
        textViews[1].setOnClickListener(this);
        textViews[2].setOnClickListener(this);
    }

    private void initData() {
        mSystemBrightness = CommonUtil.getSystemBrightness(getActivity());
        mMessageFragment = new MessageFragment();
        mCarCodeFragment = new CarCodeFragment();
        mWorkCircleFragment = new WorkCircleFragment();
        mTitles = new int[]{R.string.message, R.string.riding,  R.string.duke_circle};
        fragments = new Fragment[]{mMessageFragment, mCarCodeFragment, mWorkCircleFragment};
        // index is still 0 here, so the title, the selected textViews[0] and the added
        // mMessageFragment all agree.
        mTvTitleName.setText(mTitles[index]);
        textViews[0].setSelected(true);
        // The badge starts visible. The first poll hides it when there are no unchecked cards or
        // the request fails.
        mUnreadMsgNumber.setVisibility(View.VISIBLE);

        // Only the first tab is added at start. The others are added by switchFragment on their
        // first visit.
        mAct.getSupportFragmentManager().beginTransaction().add(R.id.fl_conversion_container, mMessageFragment).show(mMessageFragment).commit();
        dukeCircleRefresh();
        // Unregistered in onDestroyView. An UpdateDuKeCircleEvent hides the circle badge.
        EventBus.getDefault().register(this);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_titlebar_message:
                index = 0;
                switchFragment();
                break;

            case R.id.rl_titlebar_work_circle:

                // Opening the circle tab counts as seeing the new posts, so the badge is hidden
                // before switching.
                displayMsgPrompt(true);
                index = 2;
                switchFragment();
                break;
            case R.id.tv_riding:
                index = 1;
                switchFragment();
                break;
            case R.id.tv_title_bar_right:
                // On the circle tab the right button publishes a post. On the other tabs it opens
                // the popup menu.
                if (index == 2) {
                    startActivity(new Intent("android.intent.action.xiangyu_publish_dynamic"));
                } else {
                    mPopWinMenu = new PopWinMenu(getActivity(), menuClickListener, mTvTitleRight.getWidth() / 2, 0);
                    int[] location = new int[2];
                    mTvTitleRight.getLocationOnScreen(location);
                    int x = 0;
                    // The popup top sits 20dp above the button's bottom edge, so the menu overlaps
                    // the button slightly.
                    int y_rect = location[1] + mTvTitleRight.getHeight() - DensityUtil.dip2px(getActivity(), 20);
                    boolean noVisible = location[0] + DensityUtil.dip2px(getActivity(), 100) > AppContext.getInstance().getDisplayWidth() ? true : false;
                    // Worked example at density 3 (100dp is 300px) on a 1080px display. A button
                    // at left 1000 with width 90 overflows (1000+300 > 1080), so x =
                    // 1000-300+45+45 = 790. At left 500 it fits, so x = 500-180+45 = 365.
                    x = noVisible ? location[0] - DensityUtil.dip2px(getActivity(), 100) + DensityUtil.dip2px(getActivity(), 15) + mTvTitleRight.getWidth() / 2 : location[0] - DensityUtil.dip2px(getActivity(), 60) + mTvTitleRight.getWidth() / 2;
                    mPopWinMenu.showAtLocation(mTvTitleRight, Gravity.NO_GRAVITY, x, y_rect);
                }

                break;
            default:

                break;
        }
    }



    private void dukeCircleRefresh() {
        SXManager.getInstance().getDuKeCircleNewMsgStatus(new SXCallback<DuKeCircleMessageStatusEntity>() {
            @Override
            public void onResponseSuccess(DuKeCircleMessageStatusEntity baseEntity) {
                List<DuKeCircleMessageStatus> result = baseEntity.getResult();
                // Only the first entry of the result list is read.
                DuKeCircleMessageStatus duKeCircleMessageStatus = result.get(0);
                // A count above zero shows the badge. Zero or less hides it.
                displayMsgPrompt(duKeCircleMessageStatus.getNotCheckCardCount() > 0 ? false : true);
                mHandler.sendEmptyMessageDelayed(DU_KE_CIRCLE_REFRESH,DU_KE_CIRCLE_REFRESH_MSG_DELAY);

            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                //获取新消息状态失败
                displayMsgPrompt(true);
                // A failure also hides the badge and keeps polling at the same interval.
                mHandler.sendEmptyMessageDelayed(DU_KE_CIRCLE_REFRESH,DU_KE_CIRCLE_REFRESH_MSG_DELAY);
            }
        });
    }

    /**
     * Only switches between VISIBLE and GONE. A badge that is INVISIBLE is left as it is.
     */
    private void displayMsgPrompt(boolean isHide) {
        if (isHide) {
            if (mUnreadMsgNumber.getVisibility() == View.VISIBLE) {
                mUnreadMsgNumber.setVisibility(View.GONE);
            }
        } else {
            if (mUnreadMsgNumber.getVisibility() == View.GONE) {
                mUnreadMsgNumber.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDisplayMsgPrompt(UpdateDuKeCircleEvent event) {
        displayMsgPrompt(true);
    }


    /**
     * Choosing the current tab again skips the transaction but still re-applies the selection and
     * brightness.
     */
    private void switchFragment() {
        if (currentTabIndex != index) {
            FragmentTransaction trx = mAct.getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            // Each tab is added once. After that only hide/show toggles it, so its views survive.
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fl_conversion_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        textViews[currentTabIndex].setSelected(false);
        textViews[index].setSelected(true);
        // Must come after the deselect above, which needs the old value.
        currentTabIndex = index;
        controlBright(index == 1);
    }

    /**
     * Raising always goes from the system value to 255. Restoring runs only if this fragment
     * raised it, so moving between the other tabs leaves brightness alone.
     */
    private void controlBright(boolean maxBright) {
        HomeTabActivity activity = (HomeTabActivity) getActivity();
        activity.setQrCodeIsSelect(maxBright);
        if (maxBright) {
            qrCodeIsSelect = true;
            CommonUtil.brightBackGround(getActivity(), mSystemBrightness, 255);
        } else {
            if (qrCodeIsSelect) {
                qrCodeIsSelect = false;
                CommonUtil.brightBackGround(getActivity(), 255, mSystemBrightness);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the whole fragment is shown or hidden while on the riding tab, brightness follows
        // its visibility.
        if (index == 1) {
            controlBright(!hidden);
        }
        LogUtil.i(TAG, "onHiddenChanged --> hidden=" + hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "onResume -->");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // REQUEST_SCAN_QR is the request code the scan menu item uses.
        if (requestCode == IntentAction.CODE.REQUEST_SCAN_QR) {// 扫一扫返回
            if (Activity.RESULT_OK == resultCode) {
                Bundle bundle = data.getExtras();
                String result = bundle.getString("result");
                // Any 36-character result is taken as a user id, even one that starts with http.
                if (!TextUtils.isEmpty(result) && result.length() == 36) {// 好友
                    Intent intent = new Intent("android.intent.action.xiangyu_friend_add");
                    intent.putExtra("EXTRA_USER_ID", result);
                    startActivity(intent);
                } else if (result.startsWith("http://") || result.startsWith("https://")) {// 网页
                    // isShow=1 is appended as an extra query parameter, after '?' or '&'.
                    result += (result.contains("?") ? "&" : "?") + "isShow=1";
                    Intent intent = new Intent("android.intent.action.xiangyu_web_view");
                    intent.putExtra("EXTRA_URL", result);
                    // The JSON branches are tested in order, so a payload holding both the login
                    // keys and groupId is treated as a login.
                    startActivity(intent);
                } else if (result.startsWith("{")
                        && result.endsWith("}")
                        && result.contains("MainKey")
                        && result.contains("WebXYLogin")) {// 扫描屏幕二维码自动登录
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // If Online_Id is missing, getString throws. The catch below then shows
                        // the unrecognised code dialog.
                        final String Online_Id = jsonObject.getString("Online_Id");

                        SXManager.getInstance().ScanLogin(Online_Id, IHttpPost.getInstance().getUserID(), IHttpPost.getInstance().getUser().getUser_IM_Number(), new SXCallback<BaseEntity>() {
                            @Override
                            public void onResponseSuccess(BaseEntity entity) {
                                startActivity(new Intent("android.intent.xiangyu_action_qr_login").putExtra("EXTRA_QRLOGIN_CHANNEL", Online_Id));
                            }

                            @Override
                            public void onResponseFailure(BaseEntity entity) {
                                ExtAlertDialog.showDialog(mAct, entity.getCode() + "", "网络请求失败：" + entity.getMessage());
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ExtAlertDialog.showDialog(mAct, "!", "无法识别的二维码");
                    }
                } else if (result.startsWith("{") && result.endsWith("}") && result.contains("type") && result.contains("groupId")) {// 群二维码
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String groupId = jsonObject.getString("groupId");
                        // managerId is also required. Without it the catch below shows the
                        // unrecognised code dialog.
                        String groupManagerId = jsonObject.getString("managerId");
                        SXManager.getInstance().groupQrCodeJoin(groupId, groupManagerId, new SXCallback<BaseEntity>() {
                            @Override
                            public void onResponseSuccess(BaseEntity entity) {
                                ExtAlertDialog.showDialog(getActivity(), R.string.prompt, R.string.apply_join_the_group_submit_success);
                            }

                            @Override
                            public void onResponseFailure(BaseEntity entity) {
                                ExtAlertDialog.showDialog(getActivity(), entity.getCode() + "", "网络请求失败：" + entity.getMessage());
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ExtAlertDialog.showDialog(mAct, "!", "无法识别的二维码");
                    }
                } else if (result.startsWith("{") && result.endsWith("}") && result.contains("type") && result.contains("QRCodePay")) {// 收款码

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        final String toUserId = jsonObject.getString("userId");
                        PersonalManager.getInstance().getAvatarAndNameByScanCode(toUserId, new IPersonalCallback<AvatarAndNameEntity>() {

                            @Override
                            public void onResponseSuccess(AvatarAndNameEntity baseEntity) {
                                IUserInfo userInfo = baseEntity.getResult();
                                // If the result is null, nothing opens and no dialog is shown.
                                if (userInfo != null) {
                                    Intent toPayMoneyAc = new Intent("com.seltenex.jianghuaitong.activity.me.pay_money");
                                    toPayMoneyAc.putExtra("EXTRA_PARCELABLE", userInfo);
                                    startActivity(toPayMoneyAc);
                                }
                            }

                            @Override
                            public void onResponseFailure(BaseEntity entity) {
                                ExtAlertDialog.showDialog(mAct, entity.getCode() + "", "网络请求失败：" + entity.getMessage());
                            }

                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ExtAlertDialog.showDialog(mAct, "!", "无法识别的二维码");
                }
            }
        }

    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StatusBarCompat.translucentStatusBar(getActivity(), true);

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);

    }

    private View.OnClickListener menuClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The menu is dismissed before any action runs.
            mPopWinMenu.dismiss();
            switch (v.getId()) {
                case R.id.layout_station://创建新群
                    startActivity(new Intent("android.intent.action.xiangyu_create_new_group"));
                    break;
                case R.id.layout_ride_code://乘车码
                    PersonalManager.getInstance().queryBalanceBF(new IPersonalCallback<BFChangeData>() {
                        @Override
                        public void onResponseSuccess(final BFChangeData bfChangeData) {
                            // The pay code opens only when the balance parses to at least 1. Null
                            // data, an empty balance or a lower amount asks for a recharge
                            // instead.
                            if (bfChangeData != null && !TextUtils.isEmpty(bfChangeData.getBalance()) && Float.parseFloat(bfChangeData.getBalance()) >= 1) {
                                startActivity(new Intent("com.seltenex.jianghuaitong.bf_wallet_pay_qr"));
                            } else {
                                ExtAlertDialog.showSureDlg(getActivity(), getString(R.string.prompt), getString(R.string.your_balance_too_less_please_recharge), "充值", new ExtAlertDialog.IExtDlgClick() {
                                    @Override
                                    public void Oclick(int num) {
                                        // Only choice 1 opens the recharge screen.
                                        if (num == 1) {
                                            Intent changeIntent = new Intent("android.intent.xiangyu_action_wallet_change");
                                            // Without data, the recharge screen receives "0.00"
                                            // and an empty password flag.
                                            String balance = bfChangeData != null ? bfChangeData.getBalance() : "0.00";
                                            String isSetPsw = bfChangeData != null ? bfChangeData.getIs_set_psw() : "";
                                            changeIntent.putExtra("EXTRA_BALANCE", balance);
                                            changeIntent.putExtra("EXTRA_IS_SET_PSW", isSetPsw);
                                            startActivity(changeIntent);
                                        }

                                    }
                                });
                            }
                        }

                        @Override
                        public void onResponseFailure(BaseEntity entity) {
                            ExtAlertDialog.showDialog(getActivity(), String.valueOf(entity.getCode()), entity.getMessage());
                        }
                    });
                    break;
                case R.id.layout_schedule://我的日程
                    startActivity(new Intent("android.intent.xiangyu_action_schedule_show"));
                    break;
                case R.id.layout_pay://钱包
                    startActivity(new Intent("android.intent.xiangyu_action_wallet"));
                    break;
                case R.id.layout_company://搜索公司
                    startActivity(new Intent("android.intent.xiangyu_action_company_search"));
                    break;
                case R.id.layout_disease://扫一扫
                    // The result comes back to onActivityResult under REQUEST_SCAN_QR.
                    startActivityForResult(new Intent("android.intent.action.xiangyu_scan_qr_code"), IntentAction.CODE.REQUEST_SCAN_QR);
                    break;
                case R.id.layout_drug://添加朋友
                    startActivity(new Intent("android.intent.xiangyu_action_xiangyu_friend_add"));
                    break;
                default:
                    break;
            }
        }
    };

}
