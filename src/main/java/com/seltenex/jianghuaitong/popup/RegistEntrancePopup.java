/*
 * Shows a bottom-anchored popup whose list offers kinds of registration, each item being a string
 * resource id held by GroupMoveAdapter. initViews wires the list, the outside area and the cancel
 * button, and onCreate fills the adapter and returns this for chaining, so it relies on initViews
 * having created the adapter. Tapping a known item closes the popup and starts the registration
 * activity by intent action, passing the chosen kind.
 */
package com.seltenex.jianghuaitong.popup;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.adapter.GroupMoveAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册入口弹出框
 * */
public class RegistEntrancePopup extends BasePopupWindow implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView mListView;
    private GroupMoveAdapter mMoveAdapter;
    
    
    public RegistEntrancePopup(Context context) {
        super(context);
    }

    @Override
    protected int addLayoutResID() {
        return R.layout.popup_regist;
    }

    @Override
    protected void initViews() {
        mListView   = (ListView) mViewContent.findViewById(R.id.lv_popup_list);
        mMoveAdapter = new GroupMoveAdapter(mContext);
        mListView.setAdapter(mMoveAdapter);
        mListView.setOnItemClickListener(this);
        mViewContent.findViewById(R.id.rl_popup_outside).setOnClickListener(this);
        mViewContent.findViewById(R.id.tv_popup_cancel).setOnClickListener(this);
    }
    

    @Override
    public void showPopupWindow() {
        // Does nothing when there is no window or it is already showing, so repeated calls do not
        // show it again.
        if(mPopupWindow != null){
            if(!mPopupWindow.isShowing()){
                mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    }

    @Override
    public void hidePopupWindow() {
        if(mPopupWindow != null && mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }
    }

    /*
     * 点击注册类型的item
     * */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup closes on any item tap, including items that match no case.
        hidePopupWindow();
        // Items are string resource ids. company_regist sends EXTRA_REGIST_TYPE "company" and
        // emp_regist sends "emp", both to the same intent action.
        switch (mMoveAdapter.getItem(position)) {
        case R.string.company_regist:     //跳转到注册
            Intent intent = new Intent("android.intent.action.xiangyu_regist_validatenum");
            intent.putExtra("EXTRA_REGIST_TYPE", "company");
            mContext.startActivity(intent);
            break;
            
        case R.string.emp_regist:
            Intent intent2 = new Intent("android.intent.action.xiangyu_regist_validatenum");
            intent2.putExtra("EXTRA_REGIST_TYPE", "emp");
            mContext.startActivity(intent2);
            break;
        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_popup_outside:
        // Tapping outside the list and tapping cancel both only close the popup.
        case R.id.tv_popup_cancel:        //取消，弹框消失
            hidePopupWindow();
            break;

        default:
            break;
        }
    }
    

    /**
     * 绑定创建参数
     * */
   public RegistEntrancePopup onCreate(List<Integer> list){
    // The caller's list is copied into a new list before it reaches the adapter, so the adapter
    // never holds the caller's instance.
    List<Integer> move = new ArrayList<Integer>();  
    move.addAll(list);
    mMoveAdapter.updateAdapter(move);
    return this;
    }
}
