/*
 * Shows one user's posts (cards) in a paged pull-to-refresh list, and handles the likes, replies,
 * deletes, complaints, collects, copies and forwards started from that list. Pages come from
 * SXManager.cardSingleList, and this fragment is the callback for that request. pageIndex and
 * mFirstPageTime carry paging between calls: page 1 replaces the list and records the server's
 * first-page time, which is sent with every later request. Every action goes through an SXManager
 * request. On success, the matching entry in mList is patched in place and the adapter is told to
 * redraw, so mList is the shared state behind every handler here.
 */
package com.seltenex.jianghuaitong.fragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMMessage;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.adapter.GridAdapter;
import com.seltenex.jianghuaitong.adapter.UserDynamicAdapter;
import com.seltenex.jianghuaitong.anim.AnimHelper;
import com.seltenex.jianghuaitong.anim.PulseAnimator;
import com.seltenex.jianghuaitong.anim.SlideOutUpAnimator;
import com.seltenex.jianghuaitong.dialog.ComplaintDialog;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.dialog.ViewImgDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.message.entity.ICardAddEntity;
import com.seltenex.jianghuaitong.module.message.entity.ICardListEntity;
import com.seltenex.jianghuaitong.module.message.entity.IPointEntity;
import com.seltenex.jianghuaitong.module.message.entity.IReplyEntity;
import com.seltenex.jianghuaitong.module.message.entity.OReplyAdd;
import com.seltenex.jianghuaitong.module.message.http.SXCallback;
import com.seltenex.jianghuaitong.module.message.http.SXManager;
import com.seltenex.jianghuaitong.popup.PopupListUtils;
import com.seltenex.jianghuaitong.popup.PopupUtil;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.view.ReplyInputLayout;
import com.seltenex.jianghuaitong.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户动态Fragment
 */

public class UserDynamicFragment extends BaseFragment implements SXCallback<ICardListEntity>,
        PullToRefreshListView.OnRefreshListener,
        UserDynamicAdapter.UserDynamicAdapterCallback, ReplyInputLayout.ReplyListener,
        PopupListUtils.IPopupListCallback, PullToRefreshListView.OnRefreshTouchListener,
        AbsListView.OnScrollListener {


    /**
     * Reply bar. displayInputView shows or hides it, and it is given its target through setData
     * before a reply is typed.
     */
    private ReplyInputLayout mInputView;
    private PullToRefreshListView mListView;
    /**
     * Backing list given to UserDynamicAdapter in initViews. Every handler changes it in place and
     * then calls notifyDataSetChanged, and positions from adapter callbacks are indexes into it.
     */
    private List<ICardListEntity.ICardInfo> mList;
    private UserDynamicAdapter mAdapter;

    private LinearLayout mLlNoData;         //无数据时 显示的无数据提示

    /**
     * One-based page number sent as a string. The value 1 means a full refresh, and any higher
     * value means load more.
     */
    private int pageIndex = 1;
    private String mUserID;

    private PopupListUtils mPopListUtils;

    /**
     * Request-tip dialog built once in initViews. Its progress, ok-image and text views are cached
     * so onPopupListDelete can switch it from a deleting state to a done state.
     */
    private Dialog mDialog;
    private View mDlgProgress;
    private View mDlgOk;
    private TextView mDlgTxt;

    /**
     * 记录 第一页的页面数据请求时间 用于翻页
     */
    private String mFirstPageTime = null;
    /**
     * 判断 是否还有更多数据
     */
    private boolean mIsNoneData = false;
    /**
     * Type sent with cardOtherAdd when a card is liked, while PRAISE_CANCEL is sent with
     * cardOtherCancel.
     */
    private final int PRAISE = 1;           //点赞
    private final int PRAISE_CANCEL = -1;    //取消点赞

    /**
     * Set just before the video player is started. The next onResume then clears it and skips its
     * reload, so only that one resume is skipped.
     */
    private boolean isNeedUpdate;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Changes the host activity's whole window, not only this fragment. With adjust-pan the
        // soft keyboard pans the window instead of resizing it.
        getActivity().getWindow().
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected int addLayoutResID() {
        // initViews looks up reply_input_layout, job_related_list and ll_no_data in this layout.
        return R.layout.fragment_work_circle;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Wires the list, adapter, listeners and tip dialog once, and reads the user id whose
        // posts are listed.
        mInputView = (ReplyInputLayout) mView.findViewById(R.id.reply_input_layout);
        mListView = (PullToRefreshListView) mView.findViewById(R.id.job_related_list);
        mList = new ArrayList<>();
        mAdapter = new UserDynamicAdapter(mAct, mList);
        mAdapter.setUserDynamicAdapterCallback(this);   //回调接口
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);

        mListView.setCanPullUpAndDowm(true, true, true);
        mListView.setOnRefreshListener(this);

        // The dialog's child views are looked up right after it is created and kept in fields for
        // later reuse.
        mDialog = ExtAlertDialog.createRequestTipDialog(mAct);
        mDlgProgress = mDialog.findViewById(R.id.dlg_progress);
        mDlgOk = mDialog.findViewById(R.id.dlg_img);
        mDlgTxt = (TextView) mDialog.findViewById(R.id.dlg_text);

        mLlNoData = (LinearLayout) mView.findViewById(R.id.ll_no_data);

        // The id is null when no arguments were given, and it is passed to cardSingleList as it
        // is.
        mUserID = getArguments() == null ? null : getArguments().getString("EXTRA_USER_ID");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume reloads page 1 unless isNeedUpdate was set. mFirstPageTime is not cleared
        // here, so the old value goes with the page-1 request and is then replaced from its
        // response.
        if (isNeedUpdate) {
            isNeedUpdate = false;
        } else {
            pageIndex = 1;
            initData();
        }
    }

    /**
     * 网络请求数据  加载列表信息
     */
    private void initData() {

        // pageIndex is turned into a string by concatenation. mFirstPageTime is still null until a
        // page-1 request has succeeded.
        SXManager.getInstance().cardSingleList(mUserID, "" + pageIndex, mFirstPageTime, this);
    }

    @Override
    public void onAutoRefresh(boolean fromPause) {

    }

    /**
     * The single response handler for both refresh and load-more; pageIndex tells the two apart.
     */
    @Override
    public void onResponseSuccess(ICardListEntity response) {
        dismissDialog();
        // A page with fewer than DEFAULT_PAGE_SIZE rows, or none, is taken as the last page, so onLoadMore stops
        // asking for more. The page size of DEFAULT_PAGE_SIZE is assumed here and must match what cardSingleList
        // returns.
        mIsNoneData = response.result == null || response.result.size() < IParams.Constant.DEFAULT_PAGE_SIZE ? true : false;
        // This only tells whether this page returned any rows. A short but non-empty page still
        // counts as having data and finishes with SUCCEED.
        boolean hasList = response.result != null && response.result.size() != 0;

        // Page 1 clears the list and takes the new first-page time, while later pages append. For
        // example, a page-1 reply of DEFAULT_PAGE_SIZE rows followed by a pull-up sends page 2,
        // and its rows are added after the first ones.
        if (pageIndex == 1) {
            mList.clear();
            mFirstPageTime = response.firstPageTime;
        }
        if (response.result != null) {
            mList.addAll(response.result);
        }
        mAdapter.notifyDataSetChanged();
        // When a load-more page comes back empty, it finishes with NO_MORE. When a refresh comes
        // back empty, it finishes with FAIL even though the request succeeded.
        if (pageIndex != 1) {
            mListView.loadmoreFinish(hasList ? PullToRefreshListView.SUCCEED : PullToRefreshListView.NO_MORE);
        } else {
            // Scrolls back to the first row after a refresh.
            mListView.setSelection(0);

            mListView.refreshFinish(hasList ? PullToRefreshListView.SUCCEED : PullToRefreshListView.FAIL);

            // 没有数据时显示 的无数据提示
            if (mList == null || mList.size() == 0) {
                mLlNoData.setVisibility(View.VISIBLE);
            } else {
                mLlNoData.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onResponseFailure(BaseEntity response) {
        dismissDialog();
        // A failed load-more rolls pageIndex back, so the next pull-up asks for the same page
        // again. For example, when page 3 fails, pageIndex goes back to 2 and the next onLoadMore
        // moves it to 3 again.
        if (pageIndex != 1) {
            pageIndex -= 1;
            mListView.loadmoreFinish(PullToRefreshListView.FAIL);
        } else {
            mListView.refreshFinish(PullToRefreshListView.FAIL);
        }
        // The error dialog uses the response code as its title and the server message as its body.
        ExtAlertDialog.showDialog(mAct, response.getCode() + "", response.getMessage());
    }

    @Override
    public void onRefresh(PullToRefreshListView refreshView) {
        // mIsNoneData is not reset here, only by the next successful response. So after a short
        // page, load-more stays blocked until this refresh succeeds.
        pageIndex = 1;
        initData();
    }

    @Override
    public void onLoadMore(PullToRefreshListView refreshView) {
        // pageIndex only advances when a request is really sent. After a short page, a pull-up
        // just finishes with NO_MORE and asks for nothing.
        if (mIsNoneData) {
            mListView.loadmoreFinish(PullToRefreshListView.NO_MORE);
        } else {
            pageIndex++;
            initData();
        }
    }

    /**
     * 点赞或回复
     *
     * @param view
     */
    @Override
    public void onPraiseReplyLayoutClick(final View view) {
        // 需要 判断是否赞过该用户
        final int position = (int) view.getTag();
        // isPraise true means the popup will offer to like the card. The loop looks for the
        // current user's own like entry, and when it finds one, that entry becomes cancelPoint and
        // the popup offers to cancel instead.
        boolean isPraise = true;
        ICardListEntity.PointInfo cancelPoint = null;
        if (mList.get(position).point != null) {
            List<ICardListEntity.PointInfo> point = mList.get(position).point;
            for (ICardListEntity.PointInfo info : point) {
                if (info.Action_User_Id.equals(IHttpPost.getInstance().getUserID())) {
                    isPraise = false;
                    cancelPoint = info;
                    break;
                }

            }
        }
        PopupUtil.showshowPariseReplyPop(mAct, view, isPraise, cancelPoint, new PopupUtil.PraiseReplyListener() {
            @Override
            public void onPraise(boolean isPraise, ICardListEntity.PointInfo cancelPoint) {
                sendPraiseRequest(position, isPraise, cancelPoint);
            }

            @Override
            public void onReply() {
                // The reply target is set at once, while showing the input bar and toggling the
                // keyboard are posted 200 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        displayInputView(true);
                        openOrCloseKeyboard();
                    }
                }, 200);
                // Passes no ReplyInfo. onReplyItemClick, by contrast, passes the comment that was
                // tapped.
                mInputView.setData(null, position,
                        -1, UserDynamicFragment.this);
            }
        });
    }

    @Override
    public void onForwardDynamic(final ICardListEntity.ICardInfo info) {

        // A forward happens only after the confirm dialog is accepted.
        ExtAlertDialog.showSureDlg(mAct, R.string.tip, R.string.whether_forward, R.string.forward,
                new ExtAlertDialog.IExtDlgClick() {
                    @Override
                    public void Oclick(int what) {
                        // BTN_SURE is the confirm button.
                        if (what == ExtAlertDialog.BTN_SURE) {
                            forwardDynamic(info);
                        }
                    }
                });
    }

    @Override
    public void onShareContentItemClick(ICardListEntity.ICardInfo info) {
        // Starts an activity through a custom action string, with the card's sharing URL in
        // EXTRA_URL.
        Intent intent = new Intent("android.intent.xiangyu_action_wv");
        intent.putExtra("EXTRA_URL", info.Card_Sharing_Url);
        startActivity(intent);
    }

    /**
     * 转发消息（非录音、视频）
     *
     * @param info
     */
    private void forwardDynamic(final ICardListEntity.ICardInfo info) {
        // A card with neither a sharing title nor a sharing URL is reposted as a new card from its
        // own text, pictures and video. Any other card is shared again by its title and URL
        // through cardShareOther. Both ways show the success dialog and reload page 1.
        if (TextUtils.isEmpty(info.Card_Sharing_Title) && TextUtils.isEmpty(info.Card_Sharing_Url)) {
            String card_text = info.Card_Text;
            if (!TextUtils.isEmpty(card_text)) {
                // The text is trimmed only when it is non-empty, so null text is passed through as
                // null.
                card_text = card_text.trim();
            }
            SXManager.getInstance().cardAdd(card_text, info.Card_Picture, info.Card_Video, null,
                    String.valueOf(0), null, null, new SXCallback<ICardAddEntity>() {
                        @Override
                        public void onResponseSuccess(ICardAddEntity response) {
                            showCreateOkDialog();
                            pageIndex = 1;
                            initData();
                        }

                        @Override
                        public void onResponseFailure(BaseEntity response) {
                            ExtAlertDialog.showDialog(mAct, R.string.tip, R.string.forward_fail);
                        }
                    });
        } else {
            SXManager.getInstance().cardShareOther(info.Card_Sharing_Title, info.Card_Sharing_Url,
                    null, new SXCallback<ICardAddEntity>() {
                        @Override
                        public void onResponseSuccess(ICardAddEntity response) {
                            showCreateOkDialog();
                            pageIndex = 1;
                            initData();
                        }

                        @Override
                        public void onResponseFailure(BaseEntity response) {
                            ExtAlertDialog.showDialog(mAct, R.string.tip, R.string.forward_fail);
                        }
                    });
        }
    }

    /**
     * 点击 评论item 回复
     *
     * @param info            回复内容
     * @param dynamicPosition 动态位置
     * @param Publisher       动态发布者id
     * @param Card_ID         动态id
     */
    @Override
    public void onReplyItemClick(ICardListEntity.ReplyInfo info, int dynamicPosition, String Publisher, String Card_ID) {
        // Shows the reply bar, toggles the keyboard and targets the tapped comment, all at once
        // and with no delay.
        displayInputView(true);
        openOrCloseKeyboard();
        mInputView.setData(info, dynamicPosition, -1, this);
    }

    @Override
    public void onReplyItemLongClick(ICardListEntity.ReplyInfo info, int dynamicPosition, View view) {
        // The popup helper is created on the first long press. It is then shared by the content,
        // reply and picture menus and hidden by onRefreshTouch.
        if (mPopListUtils == null) {
            mPopListUtils = new PopupListUtils(mAct, this);
        }
        int replyType = -1;
        // TYPE_MY_REPLY for the current user's own reply, TYPE_OTHER_REPLY for anyone else's reply.
        if (!TextUtils.equals(info.Replyer_Id, IHttpPost.getInstance().getUserID())) {
            replyType = PopupListUtils.TYPE_OTHER_REPLY;
        } else if (TextUtils.equals(info.Replyer_Id, IHttpPost.getInstance().getUserID())) {
            replyType = PopupListUtils.TYPE_MY_REPLY;
        }
        mPopListUtils.showPopupListView(mListView, info, dynamicPosition, view,
                view, replyType);
    }

    @Override
    public void onDeleteDynamic(final ICardListEntity.ICardInfo info) {
        // The current user's own card is deleted after a confirm dialog. For anyone else's card, a
        // complaint dialog opens, and the entered text is sent through complaintAdd with the card
        // id and type "1".
        if(TextUtils.equals(IHttpPost.getInstance().getUserID(), info.User_Id)) {
            ExtAlertDialog.showSureDlg(mAct, null, getString(R.string.delete_tip),
                    getString(R.string.delete), new ExtAlertDialog.IExtDlgClick() {
                        @Override
                        public void Oclick(int result) {
                            if (result == ExtAlertDialog.BTN_SURE) {
                                excuteDeleteDynamic(info);
                            }
                        }
                    });
        } else {
            ComplaintDialog dialog = new ComplaintDialog(mAct);
            dialog.setOnInputFinishCallback(new ComplaintDialog.OnInputFinishCallback() {
                @Override
                public void onInputFinish(String content) {
                    SXManager.getInstance().complaintAdd(info.Card_Id, content, "1", new SXCallback<BaseEntity>() {
                        @Override
                        public void onResponseSuccess(BaseEntity response) {
                            // The acceptance dialog closes itself after 1000 ms.
                            final Dialog dlg = ExtAlertDialog.createOkDialog(mAct, "投拆已受理");
                            dlg.show();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dlg.dismiss();
                                }
                            }, 1000);
                        }

                        @Override
                        public void onResponseFailure(BaseEntity response) {
                            Toast.makeText(mAct, response.getCode() + " 请求失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            dialog.show();
        }
    }

    private void excuteDeleteDynamic(final ICardListEntity.ICardInfo info) {
        SXManager.getInstance().cardDelete(info.Card_Id, new SXCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity response) {
                // Removes the entry by object through equals, not by index, so the item is still
                // found if the list changed while the request was running.
                mList.remove(info);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseFailure(BaseEntity response) {
                ExtAlertDialog.showDialog(mAct, response.getCode() + "", response.getMessage());
            }
        });
    }

    /**
     * 动态item 图片点击监听事件
     *
     * @param position      item 位置
     * @param dynamicPos    动态 位置
     * @param showImgDialog 查看大图时用
     */
    @Override
    public void onPicLayoutItemClick(AdapterView<?> parent, int position, int dynamicPos, ViewImgDialog showImgDialog) {
        // A card that has a video opens the player with the video URL, and Card_Picture is sent as
        // the thumbnail. Otherwise the image viewer opens at the tapped index, and the parent's
        // adapter must be a GridAdapter.
        if (!TextUtils.isEmpty(mList.get(dynamicPos).Card_Video)) {
            Intent intent = new Intent("android.intent.action.xiangyu_play_video");
            intent.putExtra("EXTRA_URL", mList.get(dynamicPos).Card_Video);
            intent.putExtra("EXTRA_THUMB", mList.get(dynamicPos).Card_Picture);

            // Set before leaving, so coming back from the player does not reload the list.
            isNeedUpdate = true;
            startActivity(intent);
        } else {
            showImgDialog.showImg(((GridAdapter) parent.getAdapter()).getSource(), position);
        }

    }

    /**
     * 动态item 图片长按点击监听事件
     *
     * @param dynamicPos 动态 位置
     * @param position   item 位置
     * @param isVideo    是否是视频 则删除或收藏视频
     */
    @Override
    public void onPicLayoutItemLongClick(AdapterView<?> parent, int dynamicPos, int position, boolean isVideo, View longClickView) {
        if (mPopListUtils == null) {
            mPopListUtils = new PopupListUtils(mAct, UserDynamicFragment.this);
        }

        // Popup type TYPE_PIC is for a picture, TYPE_VIDEO for a video.
        int type = PopupListUtils.TYPE_PIC;
        if (isVideo) {
            type = PopupListUtils.TYPE_VIDEO;
        }
        // This callback receives dynamicPos before position, the reverse of onPicLayoutItemClick,
        // and the popup gets them in that order.
        mPopListUtils.showPopupListView(mListView, null, dynamicPos, position,
                longClickView, longClickView, type);
    }

    /**
     * 动态文字内容长按
     *
     * @param info 动态信息
     * @param view 长按点击view
     */
    @Override
    public void onContentLongClick(ICardListEntity.ICardInfo info, View view) {
        if (mPopListUtils == null) {
            mPopListUtils = new PopupListUtils(mAct, UserDynamicFragment.this);
        }
        // The card's position is found with indexOf, which gives -1 when info is not in mList.
        mPopListUtils.showPopupListView(mListView, null, mList.indexOf(info),
                view, view, PopupListUtils.TYPE_CONTENT);
    }

    /**
     * 动态事件 item点赞
     *
     * @param info        点赞事件
     * @param likePic     点赞图片
     * @param likeNum     点赞数量
     * @param isUnLikeNow 是否是取消点赞
     */
    @Override
    public void onReplyItemLikeClick(ICardListEntity.ReplyInfo info, ImageView likePic, TextView likeNum, boolean isUnLikeNow) {
        LogUtil.i("jason", "isReplyPraise=" + isUnLikeNow + ",info.isPrase=" + info.isPraise + ",Reply_Id=" + info.Reply_Id);
        // Count must hold a decimal integer string, or parseInt throws. The icon, text and info
        // are all changed before the request is sent, and the request callbacks only redraw the
        // list or show an error.
        int count = Integer.parseInt(info.Count);
        if (isUnLikeNow) {
            likePic.setImageResource(R.drawable.ic_like_unclick);
            likeNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_tip_light_gray_text));
            count -= 1;
            // Keeps the count from going negative. For example, Count "0" with an unlike gives -1,
            // which is set to 0.
            if (count <= 0) {
                count = 0;
            }
            likeNum.setText("" + count);
            info.isPraise = "0";   //设置成未点赞状态

        } else {
            likePic.setImageResource(R.drawable.ic_like_click);
            likeNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_button_back));
            count += 1;
            likeNum.setText("" + count);
            info.isPraise = "1";  //设置成已点赞状态
        }
        // Written back to info so the adapter shows the same number when it redraws.
        info.Count = String.valueOf(count);
        //点赞动画
        AnimHelper.with(new PulseAnimator()).duration(1000).playOn(likePic);
        AnimHelper.with(new SlideOutUpAnimator()).duration(1000).playOn(likeNum);

        // isUnLikeNow true sends a cancel request, and false sends a like request.
        sendReplyPraiseRequest(info.Reply_Id, !isUnLikeNow);
    }


    /**
     * 点赞或取消点赞动态
     *
     * @param dynamicPos
     * @param isPraise
     * @param cancelPoint
     */
    private void sendPraiseRequest(int dynamicPos, boolean isPraise,
                                   ICardListEntity.PointInfo cancelPoint) {
        // A like goes through cardOtherAdd with PRAISE, and a cancel goes through cardOtherCancel
        // with PRAISE_CANCEL and the user's own like entry.
        if (isPraise) {
            executePraise(dynamicPos, PRAISE);
        } else {
            executePraiseCancel(dynamicPos, PRAISE_CANCEL, cancelPoint);
        }
    }

    /**
     * 点赞评论信息
     *
     * @param replyId
     * @param isPraise
     */
    private void sendReplyPraiseRequest(String replyId, boolean isPraise) {
        if (isPraise) {
            executeReplyPraise(replyId);
        } else {
            executeReplyPraiseCancel(replyId);
        }
    }

    /**
     * 取消点赞动态
     *
     * @param dynamicPos
     * @param type
     */
    private void executePraiseCancel(final int dynamicPos, final int type, final ICardListEntity.PointInfo cancelPoint) {
        // When cancelPoint is null, no request is sent. On success, the same PointInfo object is
        // removed from the card's like list.
        if (cancelPoint != null) {
            SXManager.getInstance().cardOtherCancel(type, mList.get(dynamicPos).Card_Id, new SXCallback<BaseEntity>() {
                @Override
                public void onResponseSuccess(BaseEntity response) {
                    mList.get(dynamicPos).point.remove(cancelPoint);
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onResponseFailure(BaseEntity response) {
                    ExtAlertDialog.showDialog(mAct, response.getCode() + "", response.getMessage());
                }
            });
        }

    }

    /**
     * 点赞动态
     *
     * @param dynamicPos
     * @param type
     */
    private void executePraise(final int dynamicPos, int type) {
        SXManager.getInstance().cardOtherAdd(type, mList.get(dynamicPos).Card_Id, null, new SXCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity response) {
                // The success response must be an IPointEntity. The new like entry it holds is
                // added to the card, and the like list is created first when it is null.
                IPointEntity info = (IPointEntity) response;
                if (mList.get(dynamicPos).point == null) {
                    mList.get(dynamicPos).point = new ArrayList<>();
                }
                mList.get(dynamicPos).point.add(info.result);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseFailure(BaseEntity response) {
                ExtAlertDialog.showDialog(mAct, response.getCode() + "", response.getMessage());
            }
        });
    }

    /**
     * 取消点赞评论信息
     *
     * @param replyId
     */
    private void executeReplyPraiseCancel(String replyId) {
        SXManager.getInstance().replyPraiseCancel(replyId, new SXCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity response) {
                // The count and icon were already changed in onReplyItemLikeClick, so success only
                // redraws the list.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseFailure(BaseEntity response) {
                ExtAlertDialog.showDialog(mAct, response.getCode() + "", response.getMessage());
            }
        });
    }

    /**
     * 点赞评论信息
     *
     * @param replyId
     */
    private void executeReplyPraise(String replyId) {
        SXManager.getInstance().replyPraise(replyId, new SXCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity response) {
                // The count and icon were already changed in onReplyItemLikeClick, so success only
                // redraws the list.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseFailure(BaseEntity response) {
                ExtAlertDialog.showDialog(mAct, response.getCode() + "", response.getMessage());
            }
        });
    }

    @Override
    public void onReplyToPublisher(String replyInfo, int dynamicPosition) {
        // The keyboard is toggled as soon as the request is sent. The reply bar is hidden later,
        // and only if executeReplyAdd succeeds.
        final OReplyAdd info = IHttpPost.getInstance().putReplyPublisher(replyInfo, mList.get(dynamicPosition));
        executeReplyAdd(info, dynamicPosition);
        openOrCloseKeyboard();
    }

    @Override
    public void onReplyToOther(String replyInfo, ICardListEntity.ReplyInfo dynimcInfo, int dynamicPosition) {
        // Builds the request from the typed text, the comment being answered and the card, then
        // sends it in the same way as onReplyToPublisher.
        final OReplyAdd info = IHttpPost.getInstance().putReplyOther(replyInfo, dynimcInfo, mList.get(dynamicPosition));
        executeReplyAdd(info, dynamicPosition);
        openOrCloseKeyboard();
    }

    /**
     * 添加点评
     *
     * @param info
     */
    private void executeReplyAdd(final OReplyAdd info, final int dynaimcPosition) {
        // On success the bar is hidden and the reply returned by the server is added to that card.
        // The reply list is created first when it is null.
        SXManager.getInstance().replyAdd(info, new SXCallback<IReplyEntity>() {
            @Override
            public void onResponseSuccess(IReplyEntity response) {
                displayInputView(false);
                if (mList.get(dynaimcPosition).reply == null) {
                    mList.get(dynaimcPosition).reply = new ArrayList<>();
                }
                mList.get(dynaimcPosition).reply.add(response.result);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseFailure(BaseEntity response) {
                ExtAlertDialog.showDialog(mAct, response.getCode() + "", response.getMessage());
            }
        });
    }

    /**
     * 打开/关闭键盘
     */
    private void openOrCloseKeyboard() {
        // toggleSoftInput shows a hidden keyboard and hides a shown one, so each call must match
        // the keyboard's real state.
        InputMethodManager imm = (InputMethodManager) mAct.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void displayInputView(boolean isDisplay) {
        // Showing only changes visibility, while hiding also calls hideSoftInput before the bar is
        // set to GONE.
        if (isDisplay) {
            mInputView.setVisibility(View.VISIBLE);
        } else {
            hideSoftInput();
            mInputView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPopupListCopy(ICardListEntity.ReplyInfo replyInfo) {
        //得到剪贴板管理器
        ClipboardManager cm = (ClipboardManager) mAct.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the comment text to the system clipboard as plain text under the label "Label".
        ClipData mClipData = ClipData.newPlainText("Label", replyInfo.Reply_Text);
        //将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);

        Toast.makeText(mAct, R.string.copied, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPopupListCopy(int dynamicPosition) {
        //得到剪贴板管理器
        ClipboardManager cm = (ClipboardManager) mAct.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the card's own text to the system clipboard in the same way as the reply version.
        ClipData mClipData = ClipData.newPlainText("Label", mList.get(dynamicPosition).Card_Text);
        //将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);

        Toast.makeText(mAct, R.string.copied, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPopupListCollection(int dynamicPosition, final ICardListEntity.ReplyInfo reply, final int type) {
        LogUtil.d("WorkCircleFragment", "位置：" + dynamicPosition + " 内容：" +
                (reply == null ? "" : (reply.Reply_Text + " 类型：" + type)));
        // Only COLLECTION_TYPE_CONTENT is handled. Without a reply, the card's own text is collected.
        if (type == PopupListUtils.COLLECTION_TYPE_CONTENT) {
            // The collection is sent under the card owner's id, with the type number turned into a
            // string.
            String content = reply == null ? mList.get(dynamicPosition).Card_Text : reply.Reply_Text;
            SXManager.getInstance().cardCollect(
                    mList.get(dynamicPosition).User_Id, null, content, type + "",
                    null, null, new SXCallback<BaseEntity>() {
                        @Override
                        public void onResponseSuccess(BaseEntity response) {
                            ExtAlertDialog.showDialog(mAct, null, "收藏成功！");
                        }

                        @Override
                        public void onResponseFailure(BaseEntity response) {
                            ExtAlertDialog.showDialog(mAct, response.getCode() + "", response.getMessage());
                        }
                    });
        }
    }

    @Override
    public void onPopupListCollection(int dynamicPosition, int picPosition, int type) {
        LogUtil.d("WorkCircleFragment", "位置：" + dynamicPosition + " 内容：" +
                mList.get(dynamicPosition).Card_Picture);

        if (type == PopupListUtils.COLLECTION_TYPE_PIC) {
            // Card_Picture holds comma-separated entries, and picPosition picks one of them. For
            // example, "a,b,c" with picPosition 1 collects "b". An index past the end throws.
            String[] pics = mList.get(dynamicPosition).Card_Picture.split(",");
            String content = pics[picPosition];

            SXManager.getInstance().cardCollect(
                    mList.get(dynamicPosition).User_Id, null, content, type + "",
                    null, null, new SXCallback<BaseEntity>() {
                        @Override
                        public void onResponseSuccess(BaseEntity response) {
                            ExtAlertDialog.showDialog(mAct, null, "收藏成功！");
                        }

                        @Override
                        public void onResponseFailure(BaseEntity response) {
                            ExtAlertDialog.showDialog(mAct, response.getCode() + "", response.getMessage());
                        }
                    });
        } else if (type == PopupListUtils.COLLECTION_TYPE_VIDEO) {
            // For a video, the entry at picPosition is sent as the thumbnail and Card_Video as the
            // content.
            String[] pics = mList.get(dynamicPosition).Card_Picture.split(",");
            String video_pic = pics[picPosition];
            String video = mList.get(dynamicPosition).Card_Video;
            SXManager.getInstance().cardCollect(
                    mList.get(dynamicPosition).User_Id, video_pic, video, type + "",
                    null, null, new SXCallback<BaseEntity>() {
                        @Override
                        public void onResponseSuccess(BaseEntity response) {
                            ExtAlertDialog.showDialog(mAct, null, "收藏成功！");
                        }

                        @Override
                        public void onResponseFailure(BaseEntity response) {
                            ExtAlertDialog.showDialog(mAct, response.getCode() + "", response.getMessage());
                        }
                    });
        }

    }

    /**
     * The popup interface's IM message callbacks do nothing in this fragment.
     */
    @Override
    public void onPopupListCollectionIM(EMMessage message) {

    }

    @Override
    public void onPopupListExpressionIM(EMMessage message) {

    }

    @Override
    public void onPopupListForwardIM(EMMessage message) {

    }

    @Override
    public void onPopupListDelete(final ICardListEntity.ReplyInfo replyInfo, final int position) {
        // The dialog shows its progress state before the request is sent. Success switches it to
        // the done state, and failure closes it at once.
        mDialog.show();
        mDlgProgress.setVisibility(View.VISIBLE);
        mDlgOk.setVisibility(View.GONE);
        mDlgTxt.setText(R.string.deleting);


        SXManager.getInstance().replyDelete(replyInfo.Reply_Id, new SXCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity response) {
                mDlgProgress.setVisibility(View.GONE);
                mDlgOk.setVisibility(View.VISIBLE);
                mDlgTxt.setText(R.string.deleted);
                // The done state stays on screen for one second before the dialog closes.
                dismissDialog(false);
                // The comment is removed by object and only when the card's reply list is
                // non-empty.
                if (mList.get(position).reply != null && mList.get(position).reply.size() > 0) {
                    mList.get(position).reply.remove(replyInfo);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseFailure(BaseEntity response) {
                dismissDialog(true);
                ExtAlertDialog.showDialog(mAct, response.getCode() + "", response.getMessage());
            }
        });
    }

    @Override
    public void onPopupListCopyIM(EMMessage message) {

    }

    @Override
    public void onPopupListDeleteIM(EMMessage message) {

    }

    @Override
    public void onPopupListIMWithdraw(EMMessage message) {

    }

    @Override
    public void onRefreshTouch() {
        // Touching the list during a pull hides any open long-press popup.
        if (mPopListUtils != null) {
            mPopListUtils.hidePopupListView();
        }
    }

    /**
     * With isRightNow false, dismissal waits 1000 ms and then runs on the activity's UI thread.
     * If the fragment is no longer attached by then, nothing is done.
     */
    private void dismissDialog(boolean isRightNow) {
        // With isRightNow true, the dialog is dismissed at once on the calling thread.
        if (isRightNow) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                        }
                    });
                }
            }, 1000);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any drag or fling hides the reply bar, and through displayInputView the soft keyboard
        // too.
        if (scrollState != SCROLL_STATE_IDLE) {
            displayInputView(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    private void showCreateOkDialog() {
        // The forward-success dialog closes itself after 1000 ms.
        final Dialog dlg = ExtAlertDialog.createModifyPasswordOkDialog(mAct, getString(R.string.forward_success));
        dlg.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dlg.dismiss();
            }
        }, 1000);
    }
}
