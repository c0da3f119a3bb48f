/*
 * Shows a paged list of cards fetched with SXManager.cardList and handles the pull-to-refresh and
 * load-more gestures on it. User actions raised by the adapter and the popups include praise,
 * reply, forward, delete or complain, collect and copy. Each sends a request and, on success,
 * edits the shared in-memory list and calls notifyDataSetChanged instead of reloading. Forwarding
 * is the exception: it reloads from page 1. The fields pageIndex, mFirstPageTime and mIsNoneData
 * carry the paging state between requests and responses. isNeedUpdate lets one onResume skip the
 * reload after the video player has been opened.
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
import com.seltenex.jianghuaitong.adapter.WorkCircleAdapter;
import com.seltenex.jianghuaitong.anim.AnimHelper;
import com.seltenex.jianghuaitong.anim.PulseAnimator;
import com.seltenex.jianghuaitong.anim.SlideOutUpAnimator;
import com.seltenex.jianghuaitong.dialog.ComplaintDialog;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.dialog.ViewImgDialog;
import com.seltenex.jianghuaitong.event.UpdateDuKeCircleEvent;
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

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as its own callback for the card-list request, the list gestures, the adapter events, the
 * reply input and the long-press popup, so every one of those paths ends in a method here.
 */
public class WorkCircleFragment extends BaseFragment implements SXCallback<ICardListEntity>, PullToRefreshListView.OnRefreshListener, WorkCircleAdapter.WorkCircleAdapterCallback, ReplyInputLayout.ReplyListener, PopupListUtils.IPopupListCallback, PullToRefreshListView.OnRefreshTouchListener, AbsListView.OnScrollListener {
    private ReplyInputLayout mInputView;
    private PullToRefreshListView mListView;
    private WorkCircleAdapter mAdapter;
    private List<ICardListEntity.ICardInfo> mList;
    /**
     * One-based page number sent with each list request. A value of 1 marks a refresh, which
     * clears the list before the new cards are added.
     */
    private int pageIndex = 1;
    /**
     * Null until the first page answers. It is then replaced from every page-1 response and sent
     * with every later request, including refreshes.
     */
    private String mFirstPageTime = null;
    /**
     * Set on each successful response. While true, a pull-up finishes at once without calling the
     * server.
     */
    private boolean mIsNoneData = false;
    /**
     * Sent as the type argument to cardOtherAdd, while PRAISE_CANCEL goes to cardOtherCancel.
     */
    private final int PRAISE = 1;
    private final int PRAISE_CANCEL = -1;
    /**
     * Created on the first long press and reused for later ones.
     */
    private PopupListUtils mPopListUtils;
    /**
     * One progress dialog is built in initViews and reused for every reply deletion; its three
     * child views are toggled between a progress state and a done state.
     */
    private Dialog mDialog;
    private View mDlgProgress;
    private View mDlgOk;
    private TextView mDlgTxt;
    private LinearLayout mLlNoData;
    /**
     * Set just before the video player starts, so the next onResume skips the reload once and
     * clears the flag.
     */
    private boolean isNeedUpdate;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Changes the soft-input mode of the whole hosting activity's window, not just this
        // fragment, so the window pans instead of resizing when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected int addLayoutResID() {
        return R.layout.fragment_work_circle;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mInputView = (ReplyInputLayout) mView.findViewById(R.id.reply_input_layout);
        mListView = (PullToRefreshListView) mView.findViewById(R.id.job_related_list);

        // The adapter holds this same list instance. Every later change edits mList in place and
        // then calls notifyDataSetChanged.
        mList = new ArrayList<>();
        mAdapter = new WorkCircleAdapter(mAct, mList);
        mAdapter.setWorkCircleAdapterCallback(this);
        mListView.setAdapter(mAdapter);
        mListView.setCanPullUpAndDowm(true, true, true);
        mListView.setOnRefreshListener(this);
        mListView.setOnRefreTouchListener(this);
        mListView.setOnScrollListener(this);

        // The dialog's progress, image and text views are looked up once here and switched later
        // by onPopupListDelete.
        mDialog = ExtAlertDialog.createRequestTipDialog(mAct);
        mDlgProgress = mDialog.findViewById(R.id.dlg_progress);
        mDlgOk = mDialog.findViewById(R.id.dlg_img);
        mDlgTxt = (TextView) mDialog.findViewById(R.id.dlg_text);
        mLlNoData = (LinearLayout) mView.findViewById(R.id.ll_no_data);
    }

    /**
     * 每次界面显示执行刷新操作
     */
    @Override
    public void onResume() {
        super.onResume();
        // A flag that is set causes exactly one skipped reload; the resume after that reloads
        // again.
        if (isNeedUpdate) {
            isNeedUpdate = false;
        } else {
            // Each resume restarts at page 1, so the list is rebuilt from the first page rather
            // than kept.
            mRequestDialog.show();
            pageIndex = 1;
            initData();
        }
    }

    private void initData() {
        // The page number is sent as text, so page 2 goes out as "2". mFirstPageTime is null on
        // the very first load.
        SXManager.getInstance().cardList(pageIndex + "", mFirstPageTime, this);
    }

    @Override
    public void onAutoRefresh(boolean isFocused) {

    }

    @Override
    public void onResponseSuccess(ICardListEntity iCardListEntity) {
        dismissDialog();

        // Page size is taken to be DEFAULT_PAGE_SIZE: a page with fewer than DEFAULT_PAGE_SIZE cards (for example 7) marks the
        // end, and the next pull-up finishes with NO_MORE without sending a request.
        mIsNoneData = iCardListEntity.result == null || iCardListEntity.result.size() < IParams.Constant.DEFAULT_PAGE_SIZE ? true : false;
        // hasList is false for a null or empty result; it picks the finish state of the pull (SUCCEED on
        // data, otherwise NO_MORE for load-more and FAIL for refresh).
        boolean hasList = iCardListEntity.result == null || iCardListEntity.result.size() == 0 ? false : true;
        // Example: a refresh that returns 10 cards replaces everything shown, while page 3
        // returning 10 cards appends them after the 20 already in the list.
        if (pageIndex == 1) {
            // 在刷新的时候会清除
            mList.clear();
            mFirstPageTime = iCardListEntity.firstPageTime;
        }
        // A null result still reaches notifyDataSetChanged and the finish state below; it just
        // adds nothing.
        if (iCardListEntity.result != null) {
            mList.addAll(iCardListEntity.result);
        }
        mAdapter.notifyDataSetChanged();
        if (pageIndex != 1) {
            // 设置加载是否成功
            mListView.loadmoreFinish(hasList ? PullToRefreshListView.SUCCEED : PullToRefreshListView.NO_MORE);
        } else {
            //刷新工作圈部分
            EventBus.getDefault().post(new UpdateDuKeCircleEvent());
            //默认显示第一个子条目
            mListView.setSelection(0);
            mListView.refreshFinish(hasList ? PullToRefreshListView.SUCCEED : PullToRefreshListView.FAIL);
            //当没有数据的时，显示暂无数据布局
            if (mList == null || mList.size() == 0) {
                mLlNoData.setVisibility(View.VISIBLE);
            } else {
                mLlNoData.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        dismissDialog();
        // A failed load-more rolls the page back. If page 3 fails, pageIndex returns to 2 and the
        // next pull-up asks for page 3 again. A failed refresh leaves pageIndex at 1.
        if (pageIndex != 1) {
            pageIndex -= 1;
            mListView.loadmoreFinish(PullToRefreshListView.FAIL);
        } else {
            mListView.refreshFinish(PullToRefreshListView.FAIL);
        }
        // The error code is shown as the dialog title and the server message as its body.
        ExtAlertDialog.showDialog(mAct, "" + entity.getCode(), entity.getMessage());
    }

    /////////////////以下是上啦刷新，下拉刷新的回调///////////////////
    @Override
    public void onRefresh(PullToRefreshListView pullToRefreshListView) {
        // 刷新回调
        pageIndex = 1;
        initData();
    }

    @Override
    public void onLoadMore(PullToRefreshListView pullToRefreshListView) {
        // 上拉拉加载更多回调
        if (mIsNoneData) {
            mListView.loadmoreFinish(PullToRefreshListView.NO_MORE);
        } else {
            pageIndex += 1;
            initData();
        }
    }

    /**
     * 整个评论点赞点击触发此事件
     *
     * @param v
     */
    @Override
    public void onPraiseReplyLayoutClick(final View v) {
        // The clicked view's tag holds the card's position in mList; it is unboxed straight to
        // int.
        final int position = (int) v.getTag();
        boolean isPraise = true; // 是否是点赞
        ICardListEntity.PointInfo cancelPoint = null;

        // Scans the card's praise entries for one made by the current user. If one is found, the
        // popup offers cancel and that entry is kept as cancelPoint; otherwise it offers praise
        // and cancelPoint stays null. Example: point entries from users A and B, current user B:
        // isPraise ends false and cancelPoint is B's entry.
        if (mList.get(position).point != null) {
            List<ICardListEntity.PointInfo> list = mList.get(position).point;
            for (ICardListEntity.PointInfo info : list) {
                if (info.Action_User_Id.equals(IHttpPost.getInstance().getUserID())) {
                    isPraise = false;
                    cancelPoint = info;
                    break;
                } else {
                    isPraise = true;
                }
            }
        }
        PopupUtil.showshowPariseReplyPop(mAct, v, isPraise, cancelPoint, new PopupUtil.PraiseReplyListener() {
            @Override
            public void onPraise(boolean isPraise, ICardListEntity.PointInfo cancelPoint) {
                sendPraiseRequest(position, isPraise, cancelPoint);
            }

            @Override
            public void onReply() {
                //评论
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        displayInputView(true);
                        openOrCloseKeyboard();
                    }
                }, 200);
                // Passes no reply info, unlike onReplyItemClick, which passes the reply that was
                // tapped.
                mInputView.setData(null, position, -1, WorkCircleFragment.this);
            }
        });
    }

    @Override
    public void onForwardDynamic(final ICardListEntity.ICardInfo info) {
        //转发
        ExtAlertDialog.showSureDlg(mAct, R.string.tip, R.string.whether_forward, R.string.forward,
                new ExtAlertDialog.IExtDlgClick() {
                    @Override
                    public void Oclick(int result) {
                        if (result == ExtAlertDialog.BTN_SURE) {
                            // Only the confirm button forwards; any other result just closes the
                            // dialog.
                            forwardDynamic(info);
                        }
                    }
                });
    }

    @Override
    public void onShareContentItemClick(ICardListEntity.ICardInfo info) {
        //跳转到一个网页中
        Intent intent = new Intent("android.intent.xiangyu_action_wv");
        intent.putExtra("EXTRA_URL", info.Card_Sharing_Url);
        startActivity(intent);
    }

    /**
     * 实现转发操作
     *
     * @param info
     */
    private void forwardDynamic(ICardListEntity.ICardInfo info) {
       // A card with neither sharing title nor sharing URL is reposted from its own text, picture
       // and video. Otherwise the shared link is republished through cardShareOther using its
       // title and URL.
       if (TextUtils.isEmpty(info.Card_Sharing_Title)&&TextUtils.isEmpty(info.Card_Sharing_Url)){//转发一条普通的动态
           String cardText = info.Card_Text;
           // Text is trimmed only when non-empty, so null or empty text goes out unchanged.
           if (!TextUtils.isEmpty(cardText)) {
               cardText = cardText.trim();
           }
           SXManager.getInstance().cardAdd(cardText,info.Card_Picture, info.Card_Video,  null, String.valueOf(0), null, null, new SXCallback<ICardAddEntity>() {
               @Override
               public void onResponseSuccess(ICardAddEntity iCardAddEntity) {
                   // On success the list reloads from page 1, so the reposted card shows in the
                   // feed.
                   showCreateOkDialog();
                   pageIndex = 1;
                   initData();
               }

               @Override
               public void onResponseFailure(BaseEntity entity) {
                   ExtAlertDialog.showDialog(mAct, R.string.tip, R.string.forward_fail);
               }
           });

       }else {//转发跳转到一个网页中的分享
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

    private void showCreateOkDialog() {
        // The confirmation dialog closes on its own after 1000 ms.
        Dialog dlg= ExtAlertDialog.createModifyPasswordOkDialog(mAct,getString(R.string.forward_success));
        dlg.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dlg.dismiss();
            }
        }, 1000);
    }

    /**
     * 在这里评论点赞点击触发此事件 去评论或是点赞
     *
     * @param info
     * @param dynamicPosition
     */
    @Override
    public void onReplyItemClick(final ICardListEntity.ReplyInfo info, final int dynamicPosition, final String publisher, final String Card_ID) {
        //评论
        displayInputView(true);
        openOrCloseKeyboard();
        mInputView.setData(info, dynamicPosition, -1, WorkCircleFragment.this);
    }

    /**
     * 回复item长按
     *
     * @param info
     * @param dynamicPosition
     * @param v
     */
    @Override
    public void onReplyItemLongClick(final ICardListEntity.ReplyInfo info, final int dynamicPosition, final View v) {
        if (mPopListUtils == null) {
            mPopListUtils = new PopupListUtils(mAct, this);
        }
        int type = -1;
        // TYPE_OTHER_REPLY is another user's reply and TYPE_MY_REPLY is the current user's own; one of the two branches
        // always matches, so type never stays -1.
        if (!TextUtils.equals(info.Replyer_Id, IHttpPost.getInstance().getUserID())) {
            type = PopupListUtils.TYPE_OTHER_REPLY;
        } else if (TextUtils.equals(info.Replyer_Id, IHttpPost.getInstance().getUserID())) {
            type = PopupListUtils.TYPE_MY_REPLY;
        }

        // The same view is passed twice, once in each of the two view slots.
        mPopListUtils.showPopupListView(mListView, info, dynamicPosition, v, v, type);
    }

    @Override
    public void onDeleteDynamic(final ICardListEntity.ICardInfo info) {
        // The owner of the card gets a delete confirmation. Anyone else gets a complaint dialog
        // whose text is sent with complaintAdd.
        if (TextUtils.equals(IHttpPost.getInstance().getUserID(), info.User_Id)) {
            ExtAlertDialog.showSureDlg(mAct, null, getString(R.string.delete_tip), getString(R.string.delete),
                    new ExtAlertDialog.IExtDlgClick() {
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
                        public void onResponseSuccess(BaseEntity baseEntity) {
                            // The acknowledgement closes itself after 1000 ms.
                            final Dialog dlg = ExtAlertDialog.createOkDialog(mAct,"投拆已受理");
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
                            Toast.makeText(mAct, entity.getCode() + " 请求失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            dialog.show();
        }

    }

    /**
     * 当为我的动态时
     *
     * @param info
     */
    private void excuteDeleteDynamic(final ICardListEntity.ICardInfo info) {
        SXManager.getInstance().cardDelete(info.Card_Id, new SXCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity baseEntity) {
                // Only the deleted card is removed; the cards after it move up one position.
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
        // A card with a video opens the player with the video URL and its picture as the
        // thumbnail. Any other card opens the image viewer at the tapped picture.
        if (!TextUtils.isEmpty(mList.get(dynamicPos).Card_Video)) {//视频条目
            Intent intent = new Intent("android.intent.action.xiangyu_play_video");
            intent.putExtra("EXTRA_URL", mList.get(dynamicPos).Card_Video);
            intent.putExtra("EXTRA_THUMB", mList.get(dynamicPos).Card_Picture);
            //返回此界面时不再重新获取数据
            isNeedUpdate = true;
            startActivity(intent);
        } else {//图片条目
            // The viewer gets the full picture source of the tapped grid and the index that was
            // tapped.
            showImgDialog.showImg(((GridAdapter) (parent.getAdapter())).getSource(), position);
        }
    }

    @Override
    public void onPicLayoutItemLongClick(AdapterView<?> parent, int dynamicPos, int position, boolean isVideo, View v) {
        if (mPopListUtils == null) {
            mPopListUtils = new PopupListUtils(mAct, this);
        }
        // Popup type TYPE_PIC is an image and TYPE_VIDEO a video.
        int type = PopupListUtils.TYPE_PIC;

        if (isVideo) {
            type = PopupListUtils.TYPE_VIDEO;
        }

        mPopListUtils.showPopupListView(mListView, null, dynamicPos, position, v, v, type);
    }

    @Override
    public void onContentLongClick(ICardListEntity.ICardInfo info, View v) {
        if (mPopListUtils == null) {
            mPopListUtils = new PopupListUtils(mAct, this);
        }
        // indexOf gives the card's current position, or -1 when it is no longer in the list.
        mPopListUtils.showPopupListView(mListView, null, mList.indexOf(info), v, v, PopupListUtils.TYPE_CONTENT);
    }

    @Override
    public void onReplyItemLikeClick(final ICardListEntity.ReplyInfo info, ImageView likePic, TextView likeQuantity, boolean isReplyPraise) {
        LogUtil.i("jason", "isReplyPraise=" + isReplyPraise + ",info.isPrase=" + info.isPraise + ",Reply_Id=" + info.Reply_Id);
        //点赞
        int count = Integer.parseInt(info.Count);
        // The icon, colour, count and isPraise are changed before the request is sent. The request
        // callbacks only refresh the adapter or show an error, so they never undo these changes.
        if (isReplyPraise) {// 取消点赞
            likePic.setImageResource(R.drawable.ic_like_unclick);
            likeQuantity.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_tip_light_gray_text));
            count--;
            if (count <= 0) {
                count = 0;
            }
            likeQuantity.setText("" + count);
            info.isPraise = "0";
        } else {
            likePic.setImageResource(R.drawable.ic_like_click);
            likeQuantity.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_button_back));
            count++;
            likeQuantity.setText("" + count);
            info.isPraise = "1";
        }
        info.Count = String.valueOf(count);
        AnimHelper.with(new PulseAnimator()).duration(1000).playOn(likePic);
        AnimHelper.with(new SlideOutUpAnimator()).duration(1000).playOn(likeQuantity);
        // The flag is inverted: a reply that was praised sends a cancel, and one that was not
        // sends a praise.
        sendReplyPraiseRequest(info.Reply_Id, !isReplyPraise);
    }

    /**
     * 点赞请求
     *
     * @param position
     */
    private void sendPraiseRequest(int position, boolean isPraise, ICardListEntity.PointInfo cancelPoint) {
        // The popup's choice picks the call: praise adds an entry, cancel removes the entry found
        // in onPraiseReplyLayoutClick.
        if (isPraise) {
            executePraise(position, PRAISE);
        } else {
            executePraiseCancel(position, PRAISE_CANCEL, cancelPoint);
        }
    }

    private void sendReplyPraiseRequest(String replyID, boolean isPraise) {
        if (isPraise) {
            executeReplyPraise(replyID);
        } else {
            executeReplyPraiseCancel(replyID);
        }
    }

    /**
     * 取消点赞
     *
     * @param position
     * @param type
     * @param cancelPoint
     */
    private void executePraiseCancel(int position, int type, final ICardListEntity.PointInfo cancelPoint) {
        final int finalPosition = position;
        final ICardListEntity.PointInfo finalCancelPoint = cancelPoint;
        // No request is sent when no entry by the current user was found.
        if (cancelPoint != null) {
            SXManager.getInstance().cardOtherCancel(type, mList.get(position).Card_Id, new SXCallback<BaseEntity>() {
                @Override
                public void onResponseSuccess(BaseEntity baseEntity) {
                    // Removes the exact entry located earlier, so the other users' praise entries
                    // stay.
                    mList.get(finalPosition).point.remove(finalCancelPoint);
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onResponseFailure(BaseEntity entity) {
                    ExtAlertDialog.showDialog(mAct, "" + entity.getCode(), entity.getMessage());
                }
            });
        }
    }

    /**
     * 点赞
     *
     * @param position
     * @param type
     */
    private void executePraise(final int position, int type) {
        SXManager.getInstance().cardOtherAdd(type, mList.get(position).Card_Id, null, new SXCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity baseEntity) {
                // The response is cast to IPointEntity, and its result is appended as the new
                // praise entry. The point list is created first when the card had none.
                IPointEntity data = (IPointEntity) baseEntity;
                if (mList.get(position).point == null) {
                    mList.get(position).point = new ArrayList<ICardListEntity.PointInfo>();
                }
                mList.get(position).point.add(data.result);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                ExtAlertDialog.showDialog(mAct, "" + entity.getCode(), entity.getMessage());
            }
        });
    }

    private void executeReplyPraiseCancel(String replyID) {
        SXManager.getInstance().replyPraiseCancel(replyID, new SXCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity baseEntity) {
                // The reply's count and state were already changed in onReplyItemLikeClick, so
                // success only redraws.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                ExtAlertDialog.showDialog(mAct, "" + entity.getCode(), entity.getMessage());
            }
        });
    }

    private void executeReplyPraise(String replyID) {
        SXManager.getInstance().replyPraise(replyID, new SXCallback<BaseEntity>() {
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
        //回复者的评论
        OReplyAdd oReplyAdd = IHttpPost.getInstance().putReplyPublisher(content, mList.get(dynamicPosition));
        executeReplyAdd(oReplyAdd, dynamicPosition);
        // The keyboard is toggled as soon as the request is sent, without waiting for the
        // response.
        openOrCloseKeyboard();
    }

    @Override
    public void onReplyToOther(String content, ICardListEntity.ReplyInfo info, int dynamicPosition) {
        //评论某个人的评论
        OReplyAdd oReplyAdd = IHttpPost.getInstance().putReplyOther(content, info, mList.get(dynamicPosition));
        executeReplyAdd(oReplyAdd, dynamicPosition);
        openOrCloseKeyboard();
    }

    private void executeReplyAdd(OReplyAdd info, final int dynaimcPosition) {
        SXManager.getInstance().replyAdd(info, new SXCallback<IReplyEntity>() {
            @Override
            public void onResponseSuccess(IReplyEntity response) {
                // The input closes only on success, so after a failure it stays visible. The new
                // reply is appended to the end of the card's reply list, which is created if
                // missing.
                displayInputView(false);
                if (mList.get(dynaimcPosition).reply == null) {
                    mList.get(dynaimcPosition).reply = new ArrayList<>();
                }
                mList.get(dynaimcPosition).reply.add(response.result);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                ExtAlertDialog.showDialog(mAct, "" + entity.getCode(), entity.getMessage());
            }
        });
    }

    private void openOrCloseKeyboard() {
        InputMethodManager m = (InputMethodManager) mAct.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown, so
        // the same method both opens and closes it.
        m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void displayInputView(boolean isVisible) {
        if (isVisible) {
            mInputView.setVisibility(View.VISIBLE);
        } else {
            hideSoftInput();
            mInputView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPopupListCopy(ICardListEntity.ReplyInfo replyInfo) {
        ClipboardManager cm = (ClipboardManager) mAct.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the reply's text is put on the clipboard, under the fixed label "Label".
        ClipData mClipData = ClipData.newPlainText("Label", replyInfo.Reply_Text);
        cm.setPrimaryClip(mClipData);
        Toast.makeText(mAct, R.string.copied, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPopupListCopy(int dynamicPosition) {
        ClipboardManager cm = (ClipboardManager) mAct.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the card's own text instead of a reply.
        ClipData mClipData = ClipData.newPlainText("Label", mList.get(dynamicPosition).Card_Text);
        cm.setPrimaryClip(mClipData);
        Toast.makeText(mAct, R.string.copied, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPopupListForwardIM(EMMessage message) {

    }

    /**
     * 长按条目 -> 收藏
     *
     * @param dynamicPosition
     * @param replyInfo
     */
    @Override
    public void onPopupListCollection(int dynamicPosition, ICardListEntity.ReplyInfo replyInfo, int type) {
        LogUtil.d("WorkCircleFragment", "位置：" + dynamicPosition + " 内容：" + (replyInfo == null ? "" : replyInfo.Reply_Text + " 类型：" + type));

        // Only COLLECTION_TYPE_CONTENT is collected from this popup; other types do nothing.
        if (type == PopupListUtils.COLLECTION_TYPE_CONTENT) {
            // With no reply info the card text is collected, otherwise the reply text. Either way
            // the card owner's User_Id is sent.
            String s = replyInfo == null ? mList.get(dynamicPosition).Card_Text : replyInfo.Reply_Text;
            SXManager.getInstance().cardCollect(mList.get(dynamicPosition).User_Id, null,
                    s, type + "", null, null, new SXCallback<BaseEntity>() {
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

    /**
     * 长按 条目 -> 图片 ，收藏
     *
     * @param dynamicPosition
     * @param picPosition
     * @param type            typePic = COLLECTION_TYPE_PIC; typeVideo = COLLECTION_TYPE_VIDEO; 不收藏其它
     */
    @Override
    public void onPopupListCollection(int dynamicPosition, int picPosition, int type) {
        LogUtil.d("WorkCircleFragment", "位置：" + dynamicPosition + " 内容：" + mList.get(dynamicPosition).Card_Picture);
        // COLLECTION_TYPE_PIC collects one picture URL, COLLECTION_TYPE_VIDEO collects the video with the picture at
        // picPosition as its thumbnail; any other type collects nothing.
        if (type == PopupListUtils.COLLECTION_TYPE_PIC) {// 图片
            // Card_Picture is a comma-separated list and picPosition indexes it. Example:
            // "a.jpg,b.jpg" with picPosition 1 collects "b.jpg". An index past the end throws.
            String[] pics = mList.get(dynamicPosition).Card_Picture.split(",");
            String content = pics[picPosition];
            SXManager.getInstance().cardCollect(mList.get(dynamicPosition).User_Id, null,
                    content, type + "", null, null, new SXCallback<BaseEntity>() {
                        @Override
                        public void onResponseSuccess(BaseEntity baseEntity) {
                            ExtAlertDialog.showDialog(mAct, null, "收藏成功！");
                        }

                        @Override
                        public void onResponseFailure(BaseEntity entity) {
                            ExtAlertDialog.showDialog(mAct, "" + entity.getCode(), entity.getMessage());
                        }
                    });
        } else if (type == PopupListUtils.COLLECTION_TYPE_VIDEO) {// 视频
            // The thumbnail comes from the same split picture list. The collected content is the
            // card's video URL.
            String[] pics = mList.get(dynamicPosition).Card_Picture.split(",");
            String video_pic = pics[picPosition];
            String content = mList.get(dynamicPosition).Card_Video;
            SXManager.getInstance().cardCollect(mList.get(dynamicPosition).User_Id, video_pic,
                    content, type + "", null, null, new SXCallback<BaseEntity>() {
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
    public void onPopupListCollectionIM(EMMessage message) {

    }

    @Override
    public void onPopupListExpressionIM(EMMessage message) {

    }

    @Override
    public void onPopupListDelete(final ICardListEntity.ReplyInfo replyInfo, final int dynamicPosition) {
        // The shared dialog is put into its progress state before the request is sent.
        mDialog.show();
        mDlgProgress.setVisibility(View.VISIBLE);
        mDlgOk.setVisibility(View.GONE);
        mDlgTxt.setText(R.string.deleting);

        SXManager.getInstance().replyDelete(replyInfo.Reply_Id, new SXCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity baseEntity) {
                // On success it switches to the done state and closes after the 1000 ms delay in
                // dismissDialog(false). The reply is removed only when the card's reply list
                // exists and is non-empty.
                mDlgProgress.setVisibility(View.GONE);
                mDlgOk.setVisibility(View.VISIBLE);
                mDlgTxt.setText(R.string.deleted);
                dismissDialog(false);
                if (mList.get(dynamicPosition).reply != null && mList.get(dynamicPosition).reply.size() > 0) {
                    mList.get(dynamicPosition).reply.remove(replyInfo);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                // On failure the dialog closes at once and the error dialog replaces it.
                dismissDialog(true);
                ExtAlertDialog.showDialog(mAct, "" + entity.getCode(), entity.getMessage());
            }
        });
    }

    /**
     * 弹窗消失
     *
     * @param immediately 是否立即消失
     */
    private void dismissDialog(boolean immediately) {
        // true closes now if showing. false waits 1000 ms and then closes on the UI thread, so the
        // done state stays visible for a moment.
        if (immediately) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // getActivity() is read when the delay expires and is null once the fragment
                    // has been detached, in which case nothing is done.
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
        // Any touch that starts a pull hides an open long-press popup.
        if (mPopListUtils != null) {
            mPopListUtils.hidePopupListView();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 隐藏键盘
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            displayInputView(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
