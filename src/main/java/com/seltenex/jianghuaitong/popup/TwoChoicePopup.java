/*
 * A list popup built on BasePopupWindow and shown at the bottom centre of the screen. Rows come
 * from a GroupMoveAdapter that onCreate fills with a list of integers, and onCreate returns the
 * popup so calls can be chained. Tapping a row hides the popup and then reports the row position
 * to the registered listener. Tapping the outside area or the cancel view only hides it. Show and
 * hide both check the current showing state before acting.
 */
package com.seltenex.jianghuaitong.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.adapter.GroupMoveAdapter;

import java.util.ArrayList;
import java.util.List;

public class TwoChoicePopup extends BasePopupWindow implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView mListView;
    private GroupMoveAdapter mMoveAdapter;
    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
    private OnItemClickListener mOnItemClickListener;

    public OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public TwoChoicePopup(Context context) {
        super(context);
    }

    @Override
    protected int addLayoutResID() {
        return R.layout.popup_regist;
    }

    /**
     * The adapter is created here, so onCreate depends on this method having run before it.
     */
    @Override
    protected void initViews() {
        mListView = (ListView) mViewContent.findViewById(R.id.lv_popup_list);
        mMoveAdapter = new GroupMoveAdapter(mContext);
        mListView.setAdapter(mMoveAdapter);
        mListView.setOnItemClickListener(this);
        mViewContent.findViewById(R.id.rl_popup_outside).setOnClickListener(this);
        mViewContent.findViewById(R.id.tv_popup_cancel).setOnClickListener(this);
    }

    @Override
    public void showPopupWindow() {
        // Shows only when the popup is not already showing, so repeated calls do nothing.
        if (null != mPopupWindow && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void hidePopupWindow() {
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is hidden before the callback, and the listener gets the row index rather than
        // the row's value.
        hidePopupWindow();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(position);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.rl_popup_outside:
            case R.id.tv_popup_cancel:
                hidePopupWindow();
                break;
        }
    }

    public TwoChoicePopup onCreate(List<Integer> list) {
        // Copies the caller's list, so changing that list later does not change the adapter's
        // data; list must be non-null.
        List<Integer> l = new ArrayList<>();
        l.addAll(list);
        mMoveAdapter.updateAdapter(l);
        return this;
    }
}
