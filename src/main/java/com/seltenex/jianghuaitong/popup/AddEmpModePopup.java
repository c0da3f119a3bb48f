/*
 * Shows a bottom-anchored list popup of add-employee options and starts the matching screen or
 * share flow when one is tapped. The base constructor inflates the layout and runs initViews, so
 * the adapter exists before any other call. The caller then passes the options (string resource
 * ids) and optionally a department id and name through onCreate, and calls showPopupWindow.
 * Tapping an item, the outside area or the cancel view hides the popup.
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
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.utils.ShareSDKUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加员工 popup
 */
public class AddEmpModePopup extends BasePopupWindow implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * mListView and mMoveAdapter are assigned in initViews, which runs inside the base
     * constructor. They must stay without initializers, because a field initializer runs after
     * super() returns and would wipe those assignments.
     */
    private ListView mListView;

    /**
     * These stay null unless the three-argument onCreate is used, in which case the manual-input
     * option sends null extras.
     */
    private String mDeptId;
    private String mDeptName;

    private GroupMoveAdapter mMoveAdapter;

    public AddEmpModePopup(Context context) {
        super(context);
    }

    @Override
    protected int addLayoutResID() {
        return R.layout.popup_regist;
    }

    @Override
    protected void initViews() {
        mListView = (ListView) mViewContent.findViewById(R.id.lv_popup_list);

        // The adapter's items are string resource ids, matched against R.string constants in
        // onItemClick.
        mMoveAdapter = new GroupMoveAdapter(mContext);
        mListView.setAdapter(mMoveAdapter);

        mListView.setOnItemClickListener(this);
        mViewContent.findViewById(R.id.rl_popup_outside).setOnClickListener(this);
        mViewContent.findViewById(R.id.tv_popup_cancel).setOnClickListener(this);
    }

    @Override
    public void showPopupWindow() {
        // The isShowing guard makes repeated calls harmless; the popup sits at the bottom, centred
        // horizontally, with zero offsets.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void hidePopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is hidden first on every path, including an item that matches no case.
        hidePopupWindow();
        // Any id other than these three does nothing beyond hiding the popup.
        switch (mMoveAdapter.getItem(position)) {
            case R.string.add_by_manual_input:
                // Starts the screen by a custom action string and passes the department stored by
                // onCreate under EXTRA_DEPT_ID and EXTRA_DEPT.
                Intent editEmp = new Intent("android.intent.action.xiangyu_edit_emp");
                editEmp.putExtra("EXTRA_DEPT_ID", mDeptId);
                editEmp.putExtra("EXTRA_DEPT", mDeptName);
                mContext.startActivity(editEmp);
                break;
            case R.string.add_by_phone_contact:
                Intent phoneContacts = new Intent("android.intent.action.xiangyu_phone_contacts");
                // Only the EXTRA_SELECT flag is sent on this path; no department goes along.
                phoneContacts.putExtra("EXTRA_SELECT", true);
                mContext.startActivity(phoneContacts);
                break;
            case R.string.add_colleague_to_dept:
                // Passes the current user's company code, id, name and logo, plus the user id and
                // name, all read from the IHttpPost singleton, to the share helper.
                ShareSDKUtil.getInstance().showStructureShare(
                        mContext, IHttpPost.getInstance().getUser().getCompany_Code(),
                        IHttpPost.getInstance().getUser().getCompany_Id(),
                        IHttpPost.getInstance().getUser().getCompany_Name(),
                        IHttpPost.getInstance().getUserID(),
                        IHttpPost.getInstance().getUser().getUser_Name(),
                        IHttpPost.getInstance().getUser().getCompany_Logo());
                break;
            default:

                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The outside area and the cancel view share one branch; other ids are ignored.
        switch (v.getId()) {
            case R.id.rl_popup_outside:
            case R.id.tv_popup_cancel:
                hidePopupWindow();
                break;
            default:

                break;
        }
    }

    /**
     * Copies the options into a new list for the adapter and returns this, so a call such as new
     * AddEmpModePopup(ctx).onCreate(items).showPopupWindow() can chain. The department fields keep
     * whatever they held before.
     */
    public AddEmpModePopup onCreate(List<Integer> data) {
        List<Integer> pData = new ArrayList<Integer>();
        pData.addAll(data);
        mMoveAdapter.updateAdapter(pData);
        return this;
    }

    /**
     * Works like the one-argument form, but first stores the department id and name that the
     * manual-input option forwards.
     */
    public AddEmpModePopup onCreate(List<Integer> data, String deptId, String deptName) {
        mDeptId = deptId;
        mDeptName = deptName;

        List<Integer> pData = new ArrayList<Integer>();
        pData.addAll(data);
        mMoveAdapter.updateAdapter(pData);
        return this;
    }
}
