/*
 * Shows context-menu popups over a list: comment and post menus for a feed list, and per-message
 * menus for chat messages of the com.hyphenate EMMessage library. Each popup kind lives in a fixed
 * slot of mViews. It is inflated once from a ViewStub in the hosting activity and afterwards only
 * made visible again, and its two arrow images sit at indices position*2 and position*2+1 of
 * mRectangles. A public show call records the target (reply, positions or message) and the type,
 * hides every slot, then opens one slot and places it next to the anchor view. A later tap on a
 * menu item reaches onClick, which hides all popups and passes the recorded target to
 * IPopupListCallback, so each click reads the fields written by the most recent show call.
 */
package com.seltenex.jianghuaitong.popup;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.seltenex.jianghuaitong.AppContext;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseAct;
import com.seltenex.jianghuaitong.module.message.entity.ICardListEntity;
import com.seltenex.jianghuaitong.view.refresh.PullToRefreshListView;

public class PopupListUtils implements View.OnClickListener{
    /**
     * Number of popup slots. The show methods use slots 0 to 8 and 11, and mRectangles holds two
     * arrows per slot, so slot 11 uses arrow indices 22 and 23.
     */
    private static final int COUNT = 12;
    
    
    private BaseAct mAct;
    private IPopupListCallback mCallback;
    /**
     * Pixel height subtracted from the anchor's screen y when both positioning methods set the
     * popup's Y; it is computed once in the constructor.
     */
    private int mBarHeight;
    /**
     * Scratch buffer shared by both positioning methods. getLocationOnScreen first fills it with
     * screen x and y, then onMeasurePopupList overwrites it with the popup's measured width and
     * height.
     */
    private int[] mLocations = new int[]{0,0};
    /**
     * Inflated popup per slot, null until that slot is first shown; hidePopupListView() walks
     * every entry.
     */
    private View[] mViews = new View[COUNT];
    /**
     * Two arrows per slot: index position*2 is the top arrow and position*2+1 is the down arrow of
     * that slot's layout.
     */
    private ImageView[] mRectangles = new ImageView[COUNT * 2];
    private TextView[] mTvRemarks = new TextView[COUNT];
    private int mScreenWidth;
    
    
    /**
     * 我的评论
     * */
    public static final int TYPE_MY_REPLY = 0;
    /**
     * 他人评论
     * */
    public static final int TYPE_OTHER_REPLY = 1;

    /**
     * 动态内容
     * */
    public static final int TYPE_CONTENT = 4;
    /**
     * 多图
     * */
    public static final int TYPE_PIC = 5;
    /**
     * 视频
     * */
    public static final int TYPE_VIDEO = 6;
    
    
    /**
     * 环信图片消息
     * */
    public static final int TYPE_IM_IMAGE = 7;
    
    /**
     * 环信普通文本消息
     * */
    public static final int TYPE_IM_TEXT = 2;
    /**
     * 环信非文本消息
     * */
    public static final int TYPE_IM_OTHER = 3;
    
    /**
     * 环信位置消息显示框
     * */
    public static final int TYPE_IM_LOCATION = 9;
    
    /**
     * 环信视频显示框
     * */
    public static final int TYPE_IM_VIDEO = 8;
    
    
    /**
     * 收藏类型   文字
     * */
    public static final int COLLECTION_TYPE_CONTENT = 1;
    
    
    
    
    /**
     * 收藏类型   图片
     * */
    public static final int COLLECTION_TYPE_PIC = 0;
    
    /**
     * 收藏类型   视频
     * */
    public static final int COLLECTION_TYPE_VIDEO = 2;
    
    /**
     * 收藏类型   位置
     * */
    public static final int COLLECTION_TYPE_MAP = 3;
    
    
    /**
     * 收藏类型   gif表情
     * */
    public static final int COLLECTION_TYPE_GIF = 4;
    
    
    /**
     * Type from the last show call; onClick combines it with isIM to choose which callback to
     * invoke.
     */
    private int mType;
    private int mDynamicPosition;
    private ICardListEntity.ReplyInfo mReplyInfo;
    private View mRlTouchAnim;
    private TextView mTvCopy;
    private TextView mTvCollection;
    private TextView mTvForward;
    private TextView mTvBoldface;
    /**
     * True after a chat-message show call, so onClick forwards mMessage instead of mReplyInfo and
     * the positions.
     */
    private boolean isIM;
    private EMMessage mMessage;
    
    
    
    /**
     * Picture index inside the post, reported on collection for TYPE_PIC and TYPE_VIDEO; it is 0
     * when the six-argument overload is used.
     */
    private int mPicPosition;
    
    
    
    
    
    /**
     * Screen width and bar height are read once here, so a later change of display size is not
     * picked up. Example: a title bar of 150 and a status bar of 63 give mBarHeight 214.
     */
    public PopupListUtils(BaseAct act, IPopupListCallback callback) {
        mAct = act;
        this.mCallback = callback;
        mScreenWidth = AppContext.getInstance().getDisplayWidth();
        mBarHeight = mAct.titlebarHeight(R.dimen.dp_50) + mAct.statusHeight() + 1;
    }

    public void showPopupListView(PullToRefreshListView listView, 
            ICardListEntity.ReplyInfo replyInfo, int dynamicPosition, View rlTouchAnim, View barrier, int type) {
        // Delegates with picture position 0, for types that do not refer to one picture.
        showPopupListView(listView, replyInfo, dynamicPosition, 0, rlTouchAnim, barrier, type);       
    }
  
  
    /**
     * Records the target for later clicks, then maps the type to a slot: my reply 0, other reply
     * 1, content 6, picture 7, video 8. Any other type leaves every popup hidden.
     */
    public void showPopupListView(PullToRefreshListView listView, 
            ICardListEntity.ReplyInfo replyInfo, int dynamicPosition, int pic_position, View rlTouchAnim, View barrier, int type) {
        isIM = false;
        mRlTouchAnim = rlTouchAnim;
        mReplyInfo = replyInfo;
        mDynamicPosition = dynamicPosition;
        mPicPosition = pic_position;
        mType = type;
        // Runs before the chosen slot is shown so that only one popup is visible and the new one
        // is not hidden again.
        hidePopupListView();
        if(mType == TYPE_MY_REPLY){
            showPopupListViewMyReply(listView, barrier, 0);
        }else if(mType == TYPE_OTHER_REPLY){
            showPopupListViewOtherReply(listView, barrier, 1);
        }else if(mType == TYPE_CONTENT){
            showPopupListViewContent(listView, barrier,  6);
        }else if(mType == TYPE_PIC){
            showPopupListViewPic(listView, barrier, 7);
        }else if(mType == TYPE_VIDEO){
            showPopupListViewVideo(listView, barrier, 8);
        }else if(mType == TYPE_CONTENT){
        }
    }        
    
    
    /**
     * Hides each inflated slot; slots never shown are still null and are skipped.
     */
    public void hidePopupListView(){
        for (int i = 0; i < mViews.length; i++) {
            hidePopupListView(mViews[i]);
        }
    }

    /** 我自己的评论 */
    private void showPopupListViewMyReply(PullToRefreshListView listView, View barrier, int position){
        // A ViewStub can be inflated only once, and it is then replaced in the layout by its
        // content. The inflated view is therefore cached in the slot, and every later call takes
        // the else branch and only makes it visible.
        if(mViews[position] == null){
            mViews[position] = ((ViewStub) mAct.findViewById(R.id.vs_popuplist_my_reply)).inflate();
            mRectangles[0] = (ImageView) mViews[position].findViewById(R.id.tv_popuplist_top);
            mRectangles[1] = (ImageView) mViews[position].findViewById(R.id.tv_popuplist_down);
            mTvCopy = (TextView) mViews[position].findViewById(R.id.tv_popuplist_copy);
            mTvCopy.setOnClickListener(this);
            mTvCollection = (TextView) mViews[position].findViewById(R.id.tv_popuplist_collection);
            mTvCollection.setOnClickListener(this);
            // Among the feed popups, only this one registers a delete button; onClick then passes
            // mReplyInfo and mDynamicPosition to onPopupListDelete.
            mViews[position].findViewById(R.id.tv_popuplist_delete).setOnClickListener(this);
        } else{
            mViews[position].setVisibility(View.VISIBLE);
        }
        markPopupListView(mViews[position], listView, barrier, mRectangles[0], mRectangles[1]);
    }
    
    
/** 环信相关弹出框 start*/    
    public void showPopupListView(ListView listView, EMMessage message,  View rlTouchAnim, 
            View barrier, int type, boolean isGroup) {
        // Chat entry point. Messages whose em_is_big_expression attribute is true, and every
        // TYPE_IM_IMAGE message, go to slot 11. Otherwise, with isGroup false, text, video and
        // location use slot 2 and TYPE_IM_OTHER uses slot 3. With isGroup true they use slots 4
        // and 5. A type that matches none of these leaves all popups hidden.
        isIM = true;
        mRlTouchAnim = rlTouchAnim;
        mMessage = message;
        mType = type;
        hidePopupListView();
        // The default false means a message without the attribute counts as not being a big
        // expression.
        if(!message.getBooleanAttribute("em_is_big_expression", false) && mType != TYPE_IM_IMAGE){
            if( (mType == TYPE_IM_TEXT && !isGroup) || (mType == TYPE_IM_IMAGE && !isGroup) || (mType == TYPE_IM_VIDEO && !isGroup)
                    || (mType == TYPE_IM_LOCATION && !isGroup) ){
               showPopupListViewMyIMTxt(listView, barrier, 2, isGroup);
            }else if(mType == TYPE_IM_OTHER && !isGroup){
                showPopupListViewMyIMOther(listView, barrier, 3, isGroup);
            }else if( (mType == TYPE_IM_TEXT && isGroup) || (mType == TYPE_IM_IMAGE && isGroup) || (mType == TYPE_IM_VIDEO && isGroup)
                    || (mType == TYPE_IM_LOCATION && isGroup)){
                showPopupListViewOthersIMTxt(listView, barrier, 4, isGroup);
            }else if(mType == TYPE_IM_OTHER && isGroup){
                showPopupListViewOthersIMOther(listView, barrier, 5, isGroup);
            }
        }else{
            // Slot 11 chooses its layout from isGroup on first inflation only.
            showPopupListViewMyExpression(listView, barrier, 11, isGroup);
        }
    }
    
    
  
    /** 他人评论 */
    private void showPopupListViewOtherReply(PullToRefreshListView listView, View barrier, int position){
        // Same inflate-once pattern as slot 0, with copy and collection buttons but no delete.
        if(mViews[position] == null){
            mViews[position] = ((ViewStub) mAct.findViewById(R.id.vs_popuplist_others_reply)).inflate();
            mRectangles[position * 2] = (ImageView) mViews[position].findViewById(R.id.tv_popuplist_top);
            mRectangles[position * 2 + 1] = (ImageView) mViews[position].findViewById(R.id.tv_popuplist_down);
            mTvCopy = (TextView) mViews[position].findViewById(R.id.tv_popuplist_copy);
            mTvCopy.setOnClickListener(this);
            mTvCollection = (TextView) mViews[position].findViewById(R.id.tv_popuplist_collection);
            mTvCollection.setOnClickListener(this);
        }else{
            mViews[position].setVisibility(View.VISIBLE);
        }
        markPopupListView(mViews[position], listView, barrier, mRectangles[position * 2], mRectangles[position * 2 + 1]);
    }
    
    
   /** 动态中的单个内容 */
    private void showPopupListViewContent(PullToRefreshListView listView, View barrier, int position){
        // Post-text popup; for TYPE_CONTENT, copy sends mDynamicPosition instead of a reply.
        if(mViews[position] == null){
            mViews[position] = ((ViewStub) mAct.findViewById(R.id.vs_popuplist_content)).inflate();
            mRectangles[position * 2] = (ImageView) mViews[position].findViewById(R.id.tv_popuplist_top);
            mRectangles[position * 2 + 1] = (ImageView) mViews[position].findViewById(R.id.tv_popuplist_down);
            mTvCopy = (TextView) mViews[position].findViewById(R.id.tv_popuplist_copy);
            mTvCopy.setOnClickListener(this);
            mTvCollection = (TextView) mViews[position].findViewById(R.id.tv_popuplist_collection);
            mTvCollection.setOnClickListener(this);
        }else{
            mViews[position].setVisibility(View.VISIBLE);
        }
        markPopupListView(mViews[position], listView, barrier, mRectangles[position * 2], mRectangles[position * 2 + 1]);
    }
    
    
  
    
    
    /** 动态中的图片 */
     private void showPopupListViewPic(PullToRefreshListView listView, View barrier, int position){
         // Picture popup has no copy button; collection reports COLLECTION_TYPE_PIC with
         // mPicPosition.
         if(mViews[position] == null){
             mViews[position] = ((ViewStub) mAct.findViewById(R.id.vs_popuplist_pic)).inflate();
             mRectangles[position * 2] = (ImageView) mViews[position].findViewById(R.id.tv_popuplist_top);
             mRectangles[position * 2 + 1] = (ImageView) mViews[position].findViewById(R.id.tv_popuplist_down);
             mTvCollection = (TextView) mViews[position].findViewById(R.id.tv_popuplist_collection);
             mTvCollection.setOnClickListener(this);
         }else{
             mViews[position].setVisibility(View.VISIBLE);
         }
         markPopupListView(mViews[position], listView, barrier, mRectangles[position * 2], mRectangles[position * 2 + 1]);
     }
     
    
   
   
   /** 动态中的视频 */
    private void showPopupListViewVideo(PullToRefreshListView listView, View barrier, int position){
        // Video popup likewise offers only collection, which is reported as COLLECTION_TYPE_VIDEO.
        if(mViews[position] == null){
            mViews[position] = ((ViewStub) mAct.findViewById(R.id.vs_popuplist_video)).inflate();
            mRectangles[position * 2] = (ImageView) mViews[position].findViewById(R.id.tv_popuplist_top);
            mRectangles[position * 2 + 1] = (ImageView) mViews[position].findViewById(R.id.tv_popuplist_down);
            mTvCollection = (TextView) mViews[position].findViewById(R.id.tv_popuplist_collection);
            mTvCollection.setOnClickListener(this);
        }else{
            mViews[position].setVisibility(View.VISIBLE);
        }
        markPopupListView(mViews[position], listView, barrier, mRectangles[position * 2], mRectangles[position * 2 + 1]);
    }
    
    
  
  
   /** 环信-自己的文字消息 */
    private void showPopupListViewMyIMTxt(ListView listView, View barrier, int position, boolean isGroup){
        if(mViews[position] == null){
            // The gif-or-text layout is decided only when slot 2 is first inflated. Later calls
            // reuse whichever layout was inflated then, whatever the current message is. The gif
            // layout has no copy button.
            if(mMessage.getBooleanAttribute("em_is_big_expression", false)){  //大的gif
                mViews[position] = ((ViewStub) mAct.findViewById(R.id.vs_popuplist_im_gif)).inflate();
                mRectangles[position * 2] = (ImageView) mViews[position].findViewById(R.id.tv_popuplist_top);
                mRectangles[position * 2 + 1] = (ImageView) mViews[position].findViewById(R.id.tv_popuplist_down);
                mViews[position].findViewById(R.id.tv_popuplist_delete).setOnClickListener(this);
                mViews[position].findViewById(R.id.tv_popuplist_withdraw).setOnClickListener(this);
                mViews[position].findViewById(R.id.tv_popuplist_collection).setOnClickListener(this);
                mViews[position].findViewById(R.id.tv_popuplist_forward).setOnClickListener(this);
            }else{
                mViews[position] = ((ViewStub) mAct.findViewById(R.id.vs_popuplist_im_txt)).inflate();
                mRectangles[position * 2] = (ImageView) mViews[position].findViewById(R.id.tv_popuplist_top);
                mRectangles[position * 2 + 1] = (ImageView) mViews[position].findViewById(R.id.tv_popuplist_down);
                mViews[position].findViewById(R.id.tv_popuplist_copy).setOnClickListener(this);
                mViews[position].findViewById(R.id.tv_popuplist_delete).setOnClickListener(this);
                mViews[position].findViewById(R.id.tv_popuplist_withdraw).setOnClickListener(this);
                mViews[position].findViewById(R.id.tv_popuplist_collection).setOnClickListener(this);
                mViews[position].findViewById(R.id.tv_popuplist_forward).setOnClickListener(this);
            }
            
        }else{
            mViews[position].setVisibility(View.VISIBLE);
        }
        markPopupListView(mViews[position], listView, barrier, mRectangles[position * 2], mRectangles[position * 2 + 1], isGroup);
    }
   
    
    
    /** 环信-gif表情*/
     private void showPopupListViewMyExpression(ListView listView, View barrier, int position, boolean isGroup){
         if(mViews[position] == null){
             // With isGroup true the inflated layout has no withdraw button; with isGroup false it
             // has withdraw as well as delete, collection, expression and forward.
             if(isGroup){
                 mViews[position] = ((ViewStub) mAct.findViewById(R.id.vs_popuplist_im_other_pic_gif)).inflate();
                 mRectangles[position * 2] = (ImageView) mViews[position].findViewById(R.id.tv_popuplist_top);
                 mRectangles[position * 2 + 1] = (ImageView) mViews[position].findViewById(R.id.tv_popuplist_down);
                 mViews[position].findViewById(R.id.tv_popuplist_delete).setOnClickListener(this);
                 mViews[position].findViewById(R.id.tv_popuplist_collection).setOnClickListener(this);
                 mViews[position].findViewById(R.id.tv_popuplist_expression).setOnClickListener(this);
                 mViews[position].findViewById(R.id.tv_popuplist_forward).setOnClickListener(this);
             }else{
                 mViews[position] = ((ViewStub) mAct.findViewById(R.id.vs_popuplist_im_my_pic_gif)).inflate();
                 mRectangles[position * 2] = (ImageView) mViews[position].findViewById(R.id.tv_popuplist_top);
                 mRectangles[position * 2 + 1] = (ImageView) mViews[position].findViewById(R.id.tv_popuplist_down);
                 mViews[position].findViewById(R.id.tv_popuplist_delete).setOnClickListener(this);
                 mViews[position].findViewById(R.id.tv_popuplist_withdraw).setOnClickListener(this);
                 mViews[position].findViewById(R.id.tv_popuplist_collection).setOnClickListener(this);
                 mViews[position].findViewById(R.id.tv_popuplist_expression).setOnClickListener(this);
                 mViews[position].findViewById(R.id.tv_popuplist_forward).setOnClickListener(this);
             }
         }else{
             mViews[position].setVisibility(View.VISIBLE);
         }
         markPopupListView(mViews[position], listView, barrier, mRectangles[position * 2], mRectangles[position * 2 + 1], isGroup);
     }
    
    
   
   
   /** 环信-自己的非文本消息 */
    private void showPopupListViewMyIMOther(ListView listView, View barrier, int position, boolean isGroup){
        if(mViews[position] == null){
            // Own non-text messages offer only delete and withdraw.
            mViews[position] = ((ViewStub) mAct.findViewById(R.id.vs_popuplist_im_other)).inflate();
            mRectangles[position * 2] = (ImageView) mViews[position].findViewById(R.id.tv_popuplist_top);
            mRectangles[position * 2 + 1] = (ImageView) mViews[position].findViewById(R.id.tv_popuplist_down);
            mViews[position].findViewById(R.id.tv_popuplist_delete).setOnClickListener(this);
            mViews[position].findViewById(R.id.tv_popuplist_withdraw).setOnClickListener(this);
        }else{
            mViews[position].setVisibility(View.VISIBLE);
        }
        markPopupListView(mViews[position], listView, barrier, mRectangles[position * 2], mRectangles[position * 2 + 1], isGroup);
    }
  
    
    /** 他人远程发的文字消息 */ 
    private void showPopupListViewOthersIMTxt(ListView listView, View barrier, int position, boolean isGroup){
        if(mViews[position] == null){
            // As in slot 2, the layout is fixed by the message shown first. Neither variant
            // registers withdraw, and the gif variant has no copy.
            if(mMessage.getBooleanAttribute("em_is_big_expression", false)){ //gif表情
                mViews[position] = ((ViewStub) mAct.findViewById(R.id.vs_popuplist_others_im_gif)).inflate();
                mRectangles[position * 2] = (ImageView) mViews[position].findViewById(R.id.tv_popuplist_top);
                mRectangles[position * 2 + 1] = (ImageView) mViews[position].findViewById(R.id.tv_popuplist_down);
                mViews[position].findViewById(R.id.tv_popuplist_delete).setOnClickListener(this);
                mViews[position].findViewById(R.id.tv_popuplist_collection).setOnClickListener(this);
                mViews[position].findViewById(R.id.tv_popuplist_forward).setOnClickListener(this);
            }else{
                mViews[position] = ((ViewStub) mAct.findViewById(R.id.vs_popuplist_others_im_txt)).inflate();
                mRectangles[position * 2] = (ImageView) mViews[position].findViewById(R.id.tv_popuplist_top);
                mRectangles[position * 2 + 1] = (ImageView) mViews[position].findViewById(R.id.tv_popuplist_down);
                mViews[position].findViewById(R.id.tv_popuplist_copy).setOnClickListener(this);
                mViews[position].findViewById(R.id.tv_popuplist_delete).setOnClickListener(this);
                mViews[position].findViewById(R.id.tv_popuplist_collection).setOnClickListener(this);
                mViews[position].findViewById(R.id.tv_popuplist_forward).setOnClickListener(this);
            }
        }else{
            mViews[position].setVisibility(View.VISIBLE);
        }
        markPopupListView(mViews[position], listView, barrier, mRectangles[position * 2], mRectangles[position * 2 + 1], isGroup);
    }
  
    
    /** 他人远程发的非文本消息 */  
     private void showPopupListViewOthersIMOther(ListView listView, View barrier, int position, boolean isGroup){
         if(mViews[position] == null){
             // Others' non-text messages offer only delete.
             mViews[position] = ((ViewStub) mAct.findViewById(R.id.vs_popuplist_others_im_other)).inflate();
             mRectangles[position * 2] = (ImageView) mViews[position].findViewById(R.id.tv_popuplist_top);
             mRectangles[position * 2 + 1] = (ImageView) mViews[position].findViewById(R.id.tv_popuplist_down);
             mViews[position].findViewById(R.id.tv_popuplist_delete).setOnClickListener(this);
             
         }else{
             mViews[position].setVisibility(View.VISIBLE);
         }
         markPopupListView(mViews[position], listView, barrier, mRectangles[position * 2], mRectangles[position * 2 + 1], isGroup);
     }
    
    
    /**
     * 对弹窗定位
     * */
    private void markPopupListView(View popupListView, View scrolllist, View v, ImageView rectangleTop, ImageView rectangleDown){
        // Compares the anchor's screen y with the list's screen y, picks an arrow, measures the
        // popup and sets its position. The order matters because measuring overwrites mLocations,
        // so every later read of mLocations is the popup's size.
        v.getLocationOnScreen(mLocations);
        int y_view = mLocations[1];
        scrolllist.getLocationOnScreen(mLocations);
        int y_list = mLocations[1];
        // 记录view出现在屏幕上半部还是下半部
        boolean isTop = y_view >= y_list ? true : false;
        // isTop is true when the anchor's top is at or below the list's top. Then only the down
        // arrow shows and the popup is raised by its own height; otherwise only the top arrow
        // shows.
        rectangleTop.setVisibility(isTop ? View.GONE : View.VISIBLE);
        rectangleDown.setVisibility(isTop ? View.VISIBLE : View.GONE);
        // 测量布局
        onMeasurePopupList(popupListView);
        // 设置矩形箭头位置
        int x_rect = Math.min(mLocations[0] / 2, v.getWidth() / 2);
        // Example: popup width 300 and anchor width 500 give x_rect = min(150, 250) = 150, so both
        // arrows sit 150 px in from the popup's left edge.
        rectangleTop.setX(x_rect);
        rectangleDown.setX(x_rect);
        // Example: anchor y 800, popup height 120, mBarHeight 214. With isTop, y_offset = 30 - 120
        // = -90, so Y = 800 - 214 - 90 = 496. Otherwise, with anchor height 200, y_offset = 170
        // and Y = 756.
        int y_offset = isTop ? (30 - mLocations[1]) : (v.getHeight() - 30);
        popupListView.setX(mLocations[0] );
        popupListView.setY(y_view - mBarHeight + y_offset);
    }
    
    
    /**
     * 环信-对弹窗定位
     * */
    private void markPopupListView(View popupListView, View scrolllist, View v, ImageView rectangleTop, ImageView rectangleDown, boolean isGroup){
        // Chat variant. It uses the same above/below rule and measuring order, but the horizontal
        // placement depends on isGroup and the vertical margin is 150 instead of 30.
        scrolllist.getLocationOnScreen(mLocations);
        int y_list = mLocations[1];
        v.getLocationOnScreen(mLocations);
        int y_view = mLocations[1];
        boolean isTop = y_view >= y_list ? true : false;
        rectangleTop.setVisibility(isTop ? View.GONE : View.VISIBLE);
        rectangleDown.setVisibility(isTop ? View.VISIBLE : View.GONE);
        // 测量布局
        onMeasurePopupList(popupListView);
        // 设置矩形箭头位置
        int x_rect = Math.min(mLocations[0] / 2, v.getWidth() / 2);
        // Example with screen 1080, popup width 300, anchor x 400 and width 600: x_rect = 150. The
        // right gap is 1080 - 400 - 600 = 80, so the arrow x is 300 - 150 - 80 = 70, which is kept
        // because it is not below the floor of 50. With isGroup the arrow x is 150 - 20 = 130.
        rectangleTop.setX(isGroup ? x_rect - 20 : (mLocations[0] - x_rect - (mScreenWidth - v.getX() - v.getWidth()) < 50 
                ? 50 : mLocations[0] - x_rect - (mScreenWidth - v.getX() - v.getWidth())));
        rectangleDown.setX(isGroup ? x_rect - 20: (mLocations[0] - x_rect - (mScreenWidth - v.getX() - v.getWidth()) < 50 
                ? 50 : mLocations[0] - x_rect - (mScreenWidth - v.getX() - v.getWidth())));
        int y_offset;
        // With popup height 120, isTop gives y_offset 150 - 120 = 30; otherwise an anchor of
        // height 200 gives 50.
        if(isTop){
        	y_offset = 150 - mLocations[1];
        } else {
        	y_offset = v.getHeight() - 150;
        }
        
        // With isGroup the popup's left edge matches the anchor's X. Otherwise, using the numbers
        // above, it is 1080 - 300 - 600/3 = 580, with integer division on the width.
        popupListView.setX(isGroup ? v.getX() : (mScreenWidth - mLocations[0] - v.getWidth() / 3));
        popupListView.setY(y_view - mBarHeight + y_offset);
    }
    
    
    /**
     * 隐藏弹出框
     * */
    private void hidePopupListView(View popuplistView){
        // Null means the slot was never inflated, so there is nothing to hide.
        if(popuplistView != null){
            popuplistView.setVisibility(View.GONE);
        }
    }
    
    /**
     * UNSPECIFIED specs let the popup report its natural size before it has been laid out. The
     * callers then read mLocations[0] as the width and mLocations[1] as the height.
     */
    private void onMeasurePopupList(View popupListView){
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);  
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);  
        popupListView.measure(w, h);  
        mLocations[0] = popupListView.getMeasuredWidth();
        mLocations[1] = popupListView.getMeasuredHeight();
    }
    
    
    /**
     * Receives menu actions. The feed methods get reply info or positions plus a collection type;
     * the chat methods get the recorded EMMessage.
     */
    public interface IPopupListCallback{
        /** 删除评论 */  
        void onPopupListDelete(ICardListEntity.ReplyInfo replyInfo, int position);
        /** 复制评论 */
        void onPopupListCopy(ICardListEntity.ReplyInfo replyInfo);
        /** 复制动态中的文字 */
        void onPopupListCopy(int position);
        /** 收藏  dynamicPosition 当前收藏时所在的动态列表中的位置  type 收藏类型 */
        void onPopupListCollection(int dynamicPosition, int picPosition, int type);
        /** 收藏评论  dynamicPosition 当前收藏时所在的动态列表中的位置  type 收藏类型 */
        void onPopupListCollection(int dynamicPosition, ICardListEntity.ReplyInfo replyInfo, int type);
        
        
        /** 环信删除消息 */
        void onPopupListDeleteIM(EMMessage message);
        
        /** 环信复制消息 */
        void onPopupListCopyIM(EMMessage message);
        
        /** 环信转发消息 */
        void onPopupListForwardIM(EMMessage message);
        
        /** 环信收藏消息 */
        void onPopupListCollectionIM(EMMessage message);
        
        /** 环信撤回消息 */
        void onPopupListIMWithdraw(EMMessage message);
        
        /**
         * Invoked for the expression button, which only the slot 11 layouts register.
         */
        void onPopupListExpressionIM(EMMessage message);

    }

    @Override
    public void onClick(View v) {
        // Without a callback a tap does nothing, and the popup also stays open, because hiding
        // happens inside this check.
        if(mCallback != null){
            // Every slot is hidden before the callback runs, whatever button was tapped.
            hidePopupListView();
            switch (v.getId()) {
                case R.id.tv_popuplist_collection:   //收藏：我的评论、他人评论、文字内容、图片、视频
                    // Chat messages go to onPopupListCollectionIM. Both reply types and post text
                    // send mReplyInfo with COLLECTION_TYPE_CONTENT, while picture and video send
                    // mPicPosition with their own collection type.
                    if(isIM){
                        mCallback.onPopupListCollectionIM(mMessage);
                    }else if(mType == TYPE_MY_REPLY){
                        mCallback.onPopupListCollection(mDynamicPosition, mReplyInfo,COLLECTION_TYPE_CONTENT);
                    }else if(mType == TYPE_OTHER_REPLY){
                        mCallback.onPopupListCollection(mDynamicPosition, mReplyInfo, COLLECTION_TYPE_CONTENT);
                    }else if(mType == TYPE_CONTENT){
                        mCallback.onPopupListCollection(mDynamicPosition, mReplyInfo, COLLECTION_TYPE_CONTENT);
                    }else if(mType == TYPE_PIC){
                        mCallback.onPopupListCollection(mDynamicPosition, mPicPosition, COLLECTION_TYPE_PIC);
                    }else if(mType == TYPE_VIDEO){
                        mCallback.onPopupListCollection(mDynamicPosition, mPicPosition, COLLECTION_TYPE_VIDEO);
                    }
                    break;
                case R.id.tv_popuplist_copy:    //复制 my_reply,  other_reply 内容
                    // Non-chat copy sends the post position for TYPE_CONTENT and the reply info
                    // for every other type.
                    if(isIM){
                        mCallback.onPopupListCopyIM(mMessage);
                    }else if(mType == TYPE_CONTENT){
                        mCallback.onPopupListCopy(mDynamicPosition);
                    }else{
                        mCallback.onPopupListCopy(mReplyInfo);
                    }
                    break;
                case R.id.tv_popuplist_delete:        //删除 my_reply
                    if(isIM){
                        mCallback.onPopupListDeleteIM(mMessage);
                    }else{
                        // Argument order is reply info first, then the post position, matching
                        // onPopupListDelete(replyInfo, position).
                        mCallback.onPopupListDelete(mReplyInfo, mDynamicPosition);
                    }
                    break;
                case R.id.tv_popuplist_expression:
                	// Not guarded by isIM, because only the chat popups in this class register the
                	// expression and withdraw buttons.
                	mCallback.onPopupListExpressionIM(mMessage);
                	break;
                case R.id.tv_popuplist_forward:
                    // Forward is registered only on chat layouts, so the isIM test always passes
                    // for taps this class listens to.
                    if(isIM){
                        mCallback.onPopupListForwardIM(mMessage);
                    }
                    break;
                case R.id.tv_popuplist_withdraw:    //撤回
                    mCallback.onPopupListIMWithdraw(mMessage);
                    break;
                default:
                    break;
            }
        }
    }
    
    
    
}
