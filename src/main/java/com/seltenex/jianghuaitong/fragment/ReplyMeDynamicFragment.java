/*
 * Shows a paged, pull-to-refresh list of card entries fetched with GetNotReadReplyList, and lets
 * the user like cards and replies, reply, forward, delete or report a card, and copy or collect
 * text, pictures and videos. The fragment is itself the callback for the list request, the
 * adapter, the reply input, the popup list and the list's refresh, touch and scroll events, so
 * every user action comes back into a method here. All of them share mList, which backs the
 * adapter: each successful request changes mList or an entry inside it and then calls
 * notifyDataSetChanged. pageIndex and mFirstPageTime choose the page to fetch. A page-1 response
 * replaces the list, and any other page appends to it. onResume reloads page 1 unless a video was
 * just opened from the list.
 */
package com.seltenex.jianghuaitong.fragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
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

public class ReplyMeDynamicFragment extends BaseFragment implements SXCallback<ICardListEntity>, PullToRefreshListView.OnRefreshListener, UserDynamicAdapter.UserDynamicAdapterCallback, ReplyInputLayout.ReplyListener, PopupListUtils.IPopupListCallback, PullToRefreshListView.OnRefreshTouchListener, AbsListView.OnScrollListener {
    private ReplyInputLayout mInputView;
    private PullToRefreshListView mListView;
    private UserDynamicAdapter mAdapter;
    private List<ICardListEntity.ICardInfo> mList;
    /**
     * One-based page number sent with the list request. Page 1 means a refresh, and higher pages
     * mean load-more. onLoadMore raises it before the request, and onResponseFailure lowers it
     * again, so a failed load-more asks for the same page next time.
     */
    private int pageIndex = 1;
    /**
     * Stays null until the first page-1 response arrives, then holds that response's
     * firstPageTime. It is sent with every later request, including the next refresh, until
     * another page-1 response replaces it.
     */
    private String mFirstPageTime = null;
    private boolean mIsNoneData = false;
    private LinearLayout mLlNoData;
    /**
     * Created on first use by whichever long-click handler runs first, then shared by the reply,
     * picture and content long-clicks. onRefreshTouch hides it only if it already exists.
     */
    private PopupListUtils mPopListUtils;
    /**
     * Read in initViews from the EXTRA_USER_ID argument. It is null when the fragment has no
     * arguments.
     */
    private String mUserID;
    /**
     * PRAISE and PRAISE_CANCEL are the type codes passed to cardOtherAdd and cardOtherCancel.
     */
    private final int PRAISE = 1;
    private final int PRAISE_CANCEL = -1;
    /**
     * mDialog and the three views below are looked up once in initViews. onPopupListDelete reuses
     * them, switching between a progress state and a done state.
     */
    private Dialog mDialog;
    private View mDlgProgress, mDlgOk;
    private TextView mDlgTxt;
    /**
     * Set to true just before the video player starts. The next onResume clears it and skips the
     * page-1 reload, so coming back from a video keeps the list as it was.
     */
    private boolean isNeedUpdate;

    @Override
    protected int addLayoutResID() {
        return R.layout.fragment_work_circle;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mInputView = (ReplyInputLayout) mView.findViewById(R.id.reply_input_layout);
        mListView = (PullToRefreshListView) mView.findViewById(R.id.job_related_list);

        mList = new ArrayList<>();
        mAdapter = new UserDynamicAdapter(mAct, mList);
        mAdapter.setUserDynamicAdapterCallback(this);
        mListView.setAdapter(mAdapter);
        mListView.setCanPullUpAndDowm(true, true,true);
        // The fragment receives pull-down refresh and pull-up load-more here. The scroll listener
        // hides the reply input whenever the list starts to move.
        mListView.setOnRefreshListener(this);
        mListView.setOnScrollListener(this);

        // The request-tip dialog is built once. Its progress view, ok image and text are kept in
        // fields so deletion can change them without another lookup.
        mDialog = ExtAlertDialog.createRequestTipDialog(mAct);
        mDlgProgress = mDialog.findViewById(R.id.dlg_progress);
        mDlgOk = mDialog.findViewById(R.id.dlg_img);
        mDlgTxt = (TextView) mDialog.findViewById(R.id.dlg_text);

        mLlNoData = (LinearLayout) mView.findViewById(R.id.ll_no_data);
        mUserID = getArguments() == null ? null : getArguments().getString("EXTRA_USER_ID");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is consumed exactly once. After a video it only resets the flag; in every other
        // case onResume starts again from page 1.
        if (isNeedUpdate) {
            isNeedUpdate = false;
        } else {
            pageIndex = 1;
            initData();
        }
    }

    private void initData() {
        // Refresh, load-more, resume and a successful forward all come through here. The page
        // number goes as a string, and the fragment itself is the callback, so the results land in
        // onResponseSuccess or onResponseFailure.
        SXManager.getInstance().GetNotReadReplyList(""+pageIndex, mFirstPageTime, this);
    }

    @Override
    public void onAutoRefresh(boolean isFocused) {

    }

    @Override
    public void onResponseSuccess(ICardListEntity listEntity) {
        // A page with fewer than DEFAULT_PAGE_SIZE items, or no result at all, counts as the last page. After
        // that, onLoadMore finishes at once without sending a request.
        mIsNoneData = listEntity.result == null || listEntity.result.size() < IParams.Constant.DEFAULT_PAGE_SIZE;

        // Separate from mIsNoneData: a short but non-empty page still counts as hasList and
        // finishes with SUCCEED. For example, with DEFAULT_PAGE_SIZE of 10, a page 2 with 4 items
        // appends 4 rows, reports SUCCEED and sets mIsNoneData, so the next pull-up ends with
        // NO_MORE without a request.
        boolean hasList = listEntity.result != null && listEntity.result.size() != 0;
        // A page-1 response replaces the old content and records the new firstPageTime. Later
        // pages keep what is there.
        if (pageIndex == 1) {
            mList.clear();
            mFirstPageTime = listEntity.firstPageTime;
        }
        if (listEntity.result != null) {
            // Runs after the clear on page 1, so a refresh that returns a null result leaves the
            // list empty.
            mList.addAll(listEntity.result);
        }
        mAdapter.notifyDataSetChanged();
        if (pageIndex != 1) {
            // Load-more finishes with SUCCEED when items arrived and NO_MORE when the page was empty. Refresh
            // finishes with SUCCEED or FAIL in the same way.
            mListView.loadmoreFinish(hasList ? PullToRefreshListView.SUCCEED : PullToRefreshListView.NO_MORE);
        } else {
            // A refresh scrolls back to the top.
            mListView.setSelection(0);
            mListView.refreshFinish(hasList ? PullToRefreshListView.SUCCEED : PullToRefreshListView.FAIL);
            // The empty-state layout is updated only after page-1 responses; load-more never shows
            // or hides it.
            if (mList == null || mList.size() == 0) {
                mLlNoData.setVisibility(View.VISIBLE);
            } else {
                mLlNoData.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        // Undoes the increment from onLoadMore. For example, pageIndex 3 falls back to 2, so the
        // next pull-up requests page 3 again. A failed refresh leaves pageIndex at 1.
        if (pageIndex != 1) {
            pageIndex--;
            mListView.loadmoreFinish(PullToRefreshListView.FAIL);
        } else {
            mListView.refreshFinish(PullToRefreshListView.FAIL);
        }
        // Both failure paths show the server code and message.
        ExtAlertDialog.showDialog(mAct, "" + entity.getCode(), entity.getMessage());
    }

    @Override
    public void onRefresh(PullToRefreshListView refreshView) {
        pageIndex = 1;
        initData();
    }

    @Override
    public void onLoadMore(PullToRefreshListView refreshView) {
        // Once a short page has been seen, pull-up finishes with NO_MORE until a refresh updates
        // mIsNoneData.
        if (mIsNoneData) {
            mListView.loadmoreFinish(PullToRefreshListView.NO_MORE);
        } else {
            pageIndex++;
            initData();
        }
    }

    @Override
    public void onPraiseReplyLayoutClick(final View v) {
        // The adapter stores the card's position in mList as the view tag. The popup callbacks
        // below capture it.
        final int position = (int) v.getTag();
        boolean isPraise = true;
        ICardListEntity.PointInfo cancelPoint = null;
//        判断是赞还是消除点赞
        if (mList.get(position).point != null) {
            List<ICardListEntity.PointInfo> list = mList.get(position).point;
            for (ICardListEntity.PointInfo info : list) {
                if (info.Action_User_Id.equals(IHttpPost.getInstance().getUserID())) {
                    isPraise = false;
                    cancelPoint = info;
                    break;
                }
            }
        }
        // The popup hands the chosen mode and point back through onPraise, and those values go on
        // to the request unchanged.
        PopupUtil.showshowPariseReplyPop(mAct, v, isPraise, cancelPoint, new PopupUtil.PraiseReplyListener() {
            @Override
            public void onPraise(boolean isPraise, ICardListEntity.PointInfo cancelPoint) {
                sendPraiseRequest(position, isPraise, cancelPoint);
            }

            @Override
            public void onReply() {
                // setData below runs at once, while the input only becomes visible and the
                // keyboard is toggled 200 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        displayInputView(true);
                        openOrCloseKeyboard();
                    }
                }, 200);
                // Passes null reply info and -1 with the card position, which is the form used
                // when replying from the card's praise/reply popup.
                mInputView.setData(null, position, -1, ReplyMeDynamicFragment.this);
            }
        });

    }

    @Override
    public void onForwardDynamic(final ICardListEntity.ICardInfo info) {
        ExtAlertDialog.showSureDlg(mAct, R.string.tip, R.string.whether_forward, R.string.forward, new ExtAlertDialog.IExtDlgClick() {
            @Override
            public void Oclick(int index) {
                // Index BTN_SURE is the confirming button.
                if (index == ExtAlertDialog.BTN_SURE) {
                    forwardDynamic(info);
                }
            }
        });
    }

    @Override
    public void onShareContentItemClick(final ICardListEntity.ICardInfo info) {
        // Starts an activity by an implicit action string and passes the card's sharing URL as
        // EXTRA_URL.
        Intent intent = new Intent("android.intent.xiangyu_action_wv");
        intent.putExtra("EXTRA_URL", info.Card_Sharing_Url);
        startActivity(intent);
    }

    private void forwardDynamic(final ICardListEntity.ICardInfo info) {
        // A card with neither a sharing title nor a sharing URL is reposted from its own text,
        // picture and video through cardAdd. Otherwise only the title and URL are shared through
        // cardShareOther. On either success the ok dialog shows and page 1 reloads.
        if (TextUtils.isEmpty(info.Card_Sharing_Title) && TextUtils.isEmpty(info.Card_Sharing_Url)) {
            String cardText = info.Card_Text;
            // Text is trimmed only when it is non-empty, so a null text is sent as null.
            if (!TextUtils.isEmpty(cardText)) {
                cardText = cardText.trim();
            }
            SXManager.getInstance().cardAdd(cardText, info.Card_Picture, info.Card_Video, null, String.valueOf(0), null, null, new SXCallback<ICardAddEntity>() {
                @Override
                public void onResponseSuccess(ICardAddEntity iCardAddEntity) {
                    showCreateOkDialog();
                    pageIndex = 1;
                    initData();
                }

                @Override
                public void onResponseFailure(BaseEntity entity) {
                    ExtAlertDialog.showDialog(mAct, R.string.tip, R.string.forward_fail);
                }
            });
        } else {
            SXManager.getInstance().cardShareOther(info.Card_Sharing_Title, info.Card_Sharing_Url, null, new SXCallback<ICardAddEntity>() {
                @Override
                public void onResponseSuccess(ICardAddEntity iCardAddEntity) {
                    showCreateOkDialog();
                    pageIndex = 1;
                    initData();
                }

                @Override
                public void onResponseFailure(BaseEntity entity) {
                    ExtAlertDialog.showDialog(mAct, R.string.tip, R.string.forward_fail);
                }
            });
        }
    }

    @Override
    public void onReplyItemClick(ICardListEntity.ReplyInfo info, int dynamicPosition, String publisherID, String Card_ID) {
        // Unlike the popup reply path, the input shows and the keyboard toggles at once. The
        // clicked reply is passed so the input targets that reply.
        displayInputView(true);
        openOrCloseKeyboard();
        mInputView.setData(info, dynamicPosition, -1, this);
    }

    @Override
    public void onReplyItemLongClick(ICardListEntity.ReplyInfo info, int dynamicPosition, View v) {
        if (mPopListUtils == null) {
            mPopListUtils = new PopupListUtils(mAct, this);
        }
        int type = -1;
        // The two conditions are complements, so type ends as TYPE_OTHER_REPLY for someone else's reply and TYPE_MY_REPLY for
        // the user's own.
        if (!TextUtils.equals(info.Replyer_Id, IHttpPost.getInstance().getUserID())) {
            type = PopupListUtils.TYPE_OTHER_REPLY;
        } else if (TextUtils.equals(info.Replyer_Id, IHttpPost.getInstance().getUserID())) {
            type = PopupListUtils.TYPE_MY_REPLY;
        }
        // The same view is passed as both anchor arguments. The type computed above picks the menu
        // shown for own or other replies.
        mPopListUtils.showPopupListView(mListView, info, dynamicPosition, v, v, type);
    }

    @Override
    public void onDeleteDynamic(final ICardListEntity.ICardInfo info) {
        // Only the card's author gets the delete confirmation. Anyone else gets a complaint dialog
        // for the card instead.
        if (TextUtils.equals(IHttpPost.getInstance().getUserID(), info.User_Id)) {
            ExtAlertDialog.showSureDlg(mAct, null, getString(R.string.delete_tip), getString(R.string.delete), new ExtAlertDialog.IExtDlgClick() {
                @Override
                public void Oclick(int index) {
                    if (index == ExtAlertDialog.BTN_SURE){
                        excuteDeleteDynamic(info);
                    }
                }
            });
        } else {
            ComplaintDialog dialog = new ComplaintDialog(mAct);
            dialog.setOnInputFinishCallback(new ComplaintDialog.OnInputFinishCallback() {
                @Override
                public void onInputFinish(String inputContent) {
                    // The typed complaint text is sent with the card id. On success a confirmation
                    // dialog shows for 1000 ms; on failure a toast shows the error code.
                    SXManager.getInstance().complaintAdd(info.Card_Id, inputContent, "1", new SXCallback<BaseEntity>() {
                        @Override
                        public void onResponseSuccess(BaseEntity baseEntity) {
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
                        public void onResponseFailure(BaseEntity entity) {
                            Toast.makeText(mAct, ""+entity.getCode()+" 请求失败", Toast.LENGTH_SHORT).show();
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
            public void onResponseSuccess(BaseEntity baseEntity) {
                // Removes the card by object equality, so the entry captured when delete was
                // chosen goes even if other rows moved meanwhile.
                mList.remove(info);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                ExtAlertDialog.showDialog(mAct, "" + entity.getCode(), entity.getMessage());
            }
        });
    }

    @Override
    public void onPicLayoutItemClick(AdapterView<?> parent, int position, int dynamicPos, ViewImgDialog showImgDialog) {
        // A card with a video opens the video player with its video and picture as thumbnail.
        // Without a video, the tapped grid's image sources open in the viewer at the tapped index.
        if (!TextUtils.isEmpty(mList.get(dynamicPos).Card_Video)) {
            Intent it = new Intent("android.intent.action.xiangyu_play_video");
            it.putExtra("EXTRA_URL", mList.get(dynamicPos).Card_Video);
            it.putExtra("EXTRA_THUMB", mList.get(dynamicPos).Card_Picture);
            isNeedUpdate = true;
            startActivity(it);
        } else {
            // The grid's adapter is cast to GridAdapter to get its image source array.
            String[] sources = ((GridAdapter) parent.getAdapter()).getSource();
            showImgDialog.showImg(sources, position);
        }
    }

    @Override
    public void onPicLayoutItemLongClick(AdapterView<?> parent, int dynamicPos, int position, boolean isVideo, View v) {
        if (mPopListUtils == null) {
            mPopListUtils = new PopupListUtils(mAct, this);
        }
        int type;
        if (isVideo) {
            // Popup type codes used in this class: TYPE_VIDEO for a video, TYPE_PIC for a picture, TYPE_CONTENT for card
            // text, and TYPE_MY_REPLY or TYPE_OTHER_REPLY for replies.
            type = PopupListUtils.TYPE_VIDEO;
        } else {
            type = PopupListUtils.TYPE_PIC;
        }
        // Both the card position and the tapped picture index are passed, so the collection
        // callback can pick one entry from the card's picture list.
        mPopListUtils.showPopupListView(mListView, null, dynamicPos, position, v, v, type);
    }

    @Override
    public void onContentLongClick(ICardListEntity.ICardInfo iCardInfo, View textView) {
        if (mPopListUtils == null) {
            mPopListUtils = new PopupListUtils(mAct, this);
        }
        // The card's position is found with indexOf, which gives -1 if the card is no longer in
        // mList.
        mPopListUtils.showPopupListView(mListView, null, mList.indexOf(iCardInfo), textView, textView, PopupListUtils.TYPE_CONTENT);
    }

    /**
     * isReplyPraise is true when the reply is already liked. The icon, count text and replyInfo
     * fields change before any request is sent. The request callbacks only refresh the adapter or
     * show an error.
     */
    @Override
    public void onReplyItemLikeClick(ICardListEntity.ReplyInfo replyInfo, ImageView ivLike, TextView tvLike, boolean isReplyPraise) {
        LogUtil.i("jason", "isReplyPraise="+isReplyPraise+",info.isPrase="+ replyInfo.isPraise+",Reply_Id="+ replyInfo.Reply_Id);
        int count = Integer.parseInt(replyInfo.Count);
        if (isReplyPraise) {
            ivLike.setImageResource(R.drawable.ic_like_unclick);
            tvLike.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_tip_light_gray_text));
            count--;
            // The count never goes below zero. For example, Count "0" on an unlike becomes -1 and
            // is clamped back to 0.
            if (count <= 0) {
                count = 0;
            }
            tvLike.setText(""+count);
            replyInfo.isPraise = "0";

        } else {
            ivLike.setImageResource(R.drawable.ic_like_click);
            tvLike.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_button_back));//单独设置字体颜色
            count++;
            tvLike.setText(""+count);
            replyInfo.isPraise = "1";
        }
        // The count is written back as a string so the adapter shows the new value when it rebinds
        // this row.
        replyInfo.Count = String.valueOf(count);
        AnimHelper.with(new PulseAnimator()).duration(1000).playOn(ivLike);
        AnimHelper.with(new SlideOutUpAnimator()).duration(1000).playOn(tvLike);
        // The flag is inverted: a reply that was liked sends a cancel, and one that was not sends
        // a like.
        sendReplyPraiseRequest(replyInfo.Reply_Id, !isReplyPraise);
    }

    /**
     * Chooses the like or cancel request based on the mode the popup reported.
     */
    private void sendPraiseRequest(int position, boolean isPraise, ICardListEntity.PointInfo cancelPoint) {
//        判断是赞还是消除点赞
        if (isPraise) {
            executePraise(position, PRAISE);
        } else {
            executePraiseCancel(position, PRAISE_CANCEL, cancelPoint);
        }
    }

    private void sendReplyPraiseRequest(String replyId, boolean isPraise) {
        if (isPraise) {
            executeReplyPraise(replyId);
        } else {
            executeReplyPraiseCancel(replyId);
        }
    }

    private void executePraiseCancel(final int position, int type, ICardListEntity.PointInfo cancelPoint) {
        final ICardListEntity.PointInfo finalCancelPoint = cancelPoint;
        // With no recorded point of the current user there is nothing to cancel, so no request is
        // sent.
        if (finalCancelPoint != null) {
            SXManager.getInstance().cardOtherCancel(type, mList.get(position).Card_Id, new SXCallback<BaseEntity>() {
                @Override
                public void onResponseSuccess(BaseEntity baseEntity) {
                    // Removes the same PointInfo found in onPraiseReplyLayoutClick, and only after
                    // the server confirms.
                    mList.get(position).point.remove(finalCancelPoint);
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onResponseFailure(BaseEntity entity) {
                    ExtAlertDialog.showDialog(mAct, "" + entity.getCode(), entity.getMessage());
                }
            });
        }
    }

    private void executePraise(final int position, int type) {
        SXManager.getInstance().cardOtherAdd(type, mList.get(position).Card_Id, null, new SXCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity baseEntity) {
                // The response is cast to IPointEntity. Its point is appended, and the card's
                // point list is created first if the card had none.
                IPointEntity result = (IPointEntity) baseEntity;
                if (mList.get(position).point == null) {
                    mList.get(position).point = new ArrayList<ICardListEntity.PointInfo>();
                }
                mList.get(position).point.add(result.result);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                ExtAlertDialog.showDialog(mAct, "" + entity.getCode(), entity.getMessage());
            }
        });
    }
    private void executeReplyPraiseCancel(String replyId) {
        SXManager.getInstance().replyPraiseCancel(replyId, new SXCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity baseEntity) {
                // The count and icon were already changed in onReplyItemLikeClick, so success only
                // rebinds the rows.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                ExtAlertDialog.showDialog(mAct, "" + entity.getCode(), entity.getMessage());
            }
        });
    }

    private void executeReplyPraise(String replyId) {
        SXManager.getInstance().replyPraise(replyId, new SXCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity baseEntity) {
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                ExtAlertDialog.showDialog(mAct, "" + entity.getCode(), entity.getMessage());
            }
        });
    }

    @Override
    public void onReplyToPublisher(String content, int dynamicPosition) {
        // The request body is built from the text and the card at that position. The keyboard
        // toggle then closes the keyboard that was opened for typing.
        OReplyAdd oReplyAdd = IHttpPost.getInstance().putReplyPublisher(content, mList.get(dynamicPosition));
        executeReplyAdd(oReplyAdd, dynamicPosition);
        openOrCloseKeyboard();
    }

    @Override
    public void onReplyToOther(String content, ICardListEntity.ReplyInfo info, int dynamicPosition) {
        // Same as onReplyToPublisher, but the body also carries the reply being answered.
        OReplyAdd oReplyAdd = IHttpPost.getInstance().putReplyOther(content, info, mList.get(dynamicPosition));
        executeReplyAdd(oReplyAdd, dynamicPosition);
        openOrCloseKeyboard();
    }

    /**
     * On success the input is hidden and the new reply is appended to the dynamic, creating the
     * reply list if needed. On failure the error is shown, and the input stays as it is.
     */
    private void executeReplyAdd(OReplyAdd info, final int dynaimcPosition) {
        SXManager.getInstance().replyAdd(info, new SXCallback<IReplyEntity>() {
            @Override
            public void onResponseSuccess(IReplyEntity iReplyEntity) {
                displayInputView(false);
                // Replies are appended at the end, after any existing ones, using the reply object
                // the server returned.
                if (mList.get(dynaimcPosition).reply == null) {
                    mList.get(dynaimcPosition).reply = new ArrayList<ICardListEntity.ReplyInfo>();
                }
                mList.get(dynaimcPosition).reply.add(iReplyEntity.result);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                ExtAlertDialog.showDialog(mAct, "" + entity.getCode(), entity.getMessage());
            }
        });
    }


    /**
     * toggleSoftInput flips the current keyboard state instead of setting it. Callers rely on the
     * order: the reply paths open the keyboard, and sending a reply closes it again.
     */
    private void openOrCloseKeyboard() {
        InputMethodManager imm = (InputMethodManager) mAct.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * The parameter sets only the input layout's visibility. Showing does not touch the keyboard,
     * while hiding also calls hideSoftInput first.
     */
    private void displayInputView(boolean isKeyboardVis) {
        if (isKeyboardVis) {
            mInputView.setVisibility(View.VISIBLE);
        } else {
            hideSoftInput();
            mInputView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPopupListCopy(ICardListEntity.ReplyInfo info) {
        ClipboardManager cm = (ClipboardManager) mAct.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the reply's text. The overload below copies the card's text by its position
        // instead.
        ClipData mClipData = ClipData.newPlainText("Label", info.Reply_Text);
        cm.setPrimaryClip(mClipData);
        Toast.makeText(mAct, R.string.copied, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPopupListCopy(int position) {
        ClipboardManager cm = (ClipboardManager) mAct.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", mList.get(position).Card_Text);
        cm.setPrimaryClip(mClipData);
        Toast.makeText(mAct, R.string.copied, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPopupListCollection(int index, ICardListEntity.ReplyInfo info, int type) {
        LogUtil.d("WorkCircleFragment", "位置：" + index + " 内容：" + (info == null ? "" : (info.Reply_Text + " 类型：" + type)));

        // Only COLLECTION_TYPE_CONTENT is collected here. The content is the card text when no reply is given,
        // otherwise the reply text.
        if(type==PopupListUtils.COLLECTION_TYPE_CONTENT){
            // The collected content is the reply text when a reply was long-pressed, otherwise the
            // card's text. The card author's User_Id and the type code go with it.
            String content = (info == null ? mList.get(index).Card_Text : info.Reply_Text);
            SXManager.getInstance().cardCollect(mList.get(index).User_Id, null, content, ""+type, null, null, new SXCallback<BaseEntity>() {
                @Override
                public void onResponseSuccess(BaseEntity baseEntity) {
                    ExtAlertDialog.showDialog(mAct, null, "收藏成功！");
                }

                @Override
                public void onResponseFailure(BaseEntity entity) {
                    ExtAlertDialog.showDialog(mAct, "" + entity.getCode(), entity.getMessage());
                }
            });
        }

    }

    @Override
    public void onPopupListCollection(int index, int position, int type) {
        // This log reads Card_Picture before the type is checked.
        LogUtil.d("WorkCircleFragment", "位置：" + index + " 内容：" + mList.get(index).Card_Picture);

        if(type==PopupListUtils.COLLECTION_TYPE_PIC){
            String[] picStr=null;
            // Card_Picture holds comma-separated entries, and position selects one. For example,
            // "a.jpg,b.jpg,c.jpg" with position 1 collects "b.jpg".
            picStr=mList.get(index).Card_Picture.split(",");
            String pic_url=picStr[position];
            SXManager.getInstance().cardCollect(mList.get(index).User_Id,null, pic_url, ""+type, null, null, new SXCallback<BaseEntity>() {
                @Override
                public void onResponseSuccess(BaseEntity baseEntity) {
                    ExtAlertDialog.showDialog(mAct, null, "收藏成功！");
                }

                @Override
                public void onResponseFailure(BaseEntity entity) {
                    ExtAlertDialog.showDialog(mAct, "" + entity.getCode(), entity.getMessage());
                }
            });
        }else if(type==PopupListUtils.COLLECTION_TYPE_VIDEO){
            String[] picStr=null;
            // For a video, the entry of Card_Picture at position is sent as the thumbnail, and
            // Card_Video as the content.
            picStr=mList.get(index).Card_Picture.split(",");
            String video_pic=picStr[position];
            String video_url=mList.get(index).Card_Video;
            SXManager.getInstance().cardCollect(mList.get(index).User_Id,video_pic, video_url, ""+type, null, null, new SXCallback<BaseEntity>() {
                @Override
                public void onResponseSuccess(BaseEntity baseEntity) {
                    ExtAlertDialog.showDialog(mAct, null, "收藏成功！");
                }

                @Override
                public void onResponseFailure(BaseEntity entity) {
                    ExtAlertDialog.showDialog(mAct, "" + entity.getCode(), entity.getMessage());
                }
            });
        }

    }

    @Override
    public void onPopupListDelete(final ICardListEntity.ReplyInfo info, final int position) {
        // The shared dialog is shown in its progress state with the deleting text before the
        // request starts.
        mDialog.show();
        mDlgProgress.setVisibility(View.VISIBLE);
        mDlgOk.setVisibility(View.GONE);
        mDlgTxt.setText(R.string.deleting);
        SXManager.getInstance().replyDelete(info.Reply_Id, new SXCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity baseEntity) {
                // The dialog switches to its done state with the deleted text and closes 1000 ms
                // later.
                mDlgProgress.setVisibility(View.GONE);
                mDlgOk.setVisibility(View.VISIBLE);
                mDlgTxt.setText(R.string.deleted);
                dismissDialog(false);
                // The reply is removed by object equality, and only if the card still has replies.
                if (mList.get(position).reply != null && mList.get(position).reply.size() > 0) {
                    mList.get(position).reply.remove(info);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                // On failure the progress dialog closes at once, before the error dialog appears.
                dismissDialog(true);
                ExtAlertDialog.showDialog(mAct, "" + entity.getCode(), entity.getMessage());
            }
        });
    }

    @Override
    public void onRefreshTouch() {
        // A touch on the refreshable list hides any open popup menu.
        if (mPopListUtils != null) {
            mPopListUtils.hidePopupListView();
        }
    }

    /**
     * isNow closes the dialog immediately. Otherwise it closes after 1000 ms on the UI thread,
     * unless the fragment is no longer attached by then. Both paths first check that it is still
     * showing.
     */
    private void dismissDialog(boolean isNow) {
        if (isNow) {
            if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
        } else {
            // The Handler uses the calling thread's looper. The delayed code then posts the
            // dismiss to the activity's UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
                        }
                    });
                }
            }, 1000);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any drag or fling closes the reply input and its keyboard. Coming back to idle does not
        // reopen them.
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            displayInputView(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * These chat-message actions from the popup interface do nothing in this fragment.
     */
    @Override
    public void onPopupListCollectionIM(EMMessage mMessage) {

    }


    @Override
    public void onPopupListCopyIM(EMMessage mMessage) {

    }

    @Override
    public void onPopupListDeleteIM(EMMessage mMessage) {

    }

    @Override
    public void onPopupListExpressionIM(EMMessage mMessage) {

    }

    @Override
    public void onPopupListForwardIM(EMMessage mMessage) {

    }
    @Override
    public void onPopupListIMWithdraw(EMMessage mMessage) {

    }


    /**
     * Shows the forward-success dialog and closes it after 1000 ms. Both forward paths call it
     * before reloading page 1.
     */
    private void showCreateOkDialog() {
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
