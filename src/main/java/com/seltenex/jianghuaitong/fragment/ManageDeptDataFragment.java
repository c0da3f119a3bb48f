/*
 * Lists the company or department entries the user can open or check. initViews reads the
 * arguments and binds an adapter over mList. Each onAutoRefresh runs initData, which either shows
 * one entry for the user's own company or asks ContactManager for the company or department list.
 * Both request callbacks refill mList in place. The adapter's clicks and check changes are passed
 * to an outside listener along with the StructureBean at that position.
 */
package com.seltenex.jianghuaitong.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.adapter.ManageSelectAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.contact.bean.StructureBean;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class ManageDeptDataFragment extends BaseFragment implements ManageSelectAdapter.OnItemClickOrCheckChangeListener {

    private Dialog mRequestDialog;
    /**
     * Read from EXTRA_VISI_TYPE and passed through to both queries.
     */
    private boolean mIsPartialy;
    private boolean mIsSelEmp;
    private List<StructureBean> mList;
    private ManageSelectAdapter mAdapter;

    private ListView mListview;

    private OnItemClickOrCheckeChangedListener listener;

    /**
     * Opaque value kept only for callers through setLabel and getLabel; nothing in this class
     * reads it.
     */
    private Object label;

    /**
     * The last button checked, used to uncheck it when a different one is checked.
     */
    private CompoundButton curCompound;

    @Override
    protected int addLayoutResID() {
        return R.layout.fragment_dept_data;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Both flags are false when the fragment has no arguments.
        mIsPartialy = getArguments() == null ? false : getArguments().getBoolean("EXTRA_VISI_TYPE");
        mIsSelEmp = getArguments() != null && getArguments().getBoolean("EXTRA_IS_SEL_EMP");
        mListview = (ListView) mView.findViewById(R.id.listview);
        mList = new ArrayList<StructureBean>();
        // The adapter keeps a reference to mList, so the list is cleared and refilled rather than
        // replaced, and then notified.
        mAdapter = new ManageSelectAdapter(mAct, mList, mIsSelEmp, this);
        mListview.setAdapter(mAdapter);
        mRequestDialog = ExtAlertDialog.creatRequestDialog(mAct, getString(R.string.requesting));
    }

    @Override
    public void onAutoRefresh(boolean isFocused) {
        initData();
    }

    private void initData() {

        // Without arguments no request is made; the list becomes one entry of data type 4 built
        // from the user's company name and id.
        if (getArguments() == null) {
            StructureBean bean = new StructureBean();
            bean.setDataType(4);
            bean.setDepartment_Name(IHttpPost.getInstance().getUser().getCompany_Name());
            bean.setDepartment_Id(IHttpPost.getInstance().getUser().getCompany_Id());
            mList.clear();
            mList.add(bean);
            mAdapter.notifyDataSetChanged();
        } else {
            mRequestDialog.show();
            // EXTRA_IS_COMPANY chooses a query on the user's company id; otherwise the department
            // id from EXTRA_DEPT_ID is queried.
            boolean isCompany = getArguments().getBoolean("EXTRA_IS_COMPANY");
            if (isCompany) {
                ContactManager.getInstance().companyQuery(IHttpPost.getInstance().getUser().getCompany_Id(),
                        mIsPartialy, companyCallback);
            } else {
                String departmentID = getArguments().getString("EXTRA_DEPT_ID");
                ContactManager.getInstance().departmentQuery(
                        departmentID, mIsPartialy, deptCallback);
            }
        }

    }

    /**
     * The dialog is dismissed only if it is still showing, and then the list is replaced with the
     * response.
     */
    ContactCallback<List<StructureBean>> companyCallback = new ContactCallback<List<StructureBean>>() {
        @Override
        public void onResponseSuccess(List<StructureBean> list) {
            if (null != mRequestDialog && mRequestDialog.isShowing()) {
                mRequestDialog.dismiss();
            }

            mList.clear();
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailure(BaseEntity entity) {
            if (null != mRequestDialog && mRequestDialog.isShowing()) {
                mRequestDialog.dismiss();
            }
            // The dialog title is the numeric error code as text.
            ExtAlertDialog.showDialog(getActivity(), entity.getCode() + "", entity.getMessage());
        }
    };
    ContactCallback<List<StructureBean>> deptCallback = new ContactCallback<List<StructureBean>>() {

        @Override
        public void onResponseSuccess(List<StructureBean> list) {
            if (null != mRequestDialog && mRequestDialog.isShowing()) {
                mRequestDialog.dismiss();
            }

            mList.clear();
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailure(BaseEntity entity) {
            if (null != mRequestDialog && mRequestDialog.isShowing()) {
                mRequestDialog.dismiss();
            }
            ExtAlertDialog.showDialog(getActivity(), entity.getCode() + "", entity.getMessage());
        }
    };

    public void setOnItemClickOrCheckeChangedListener(OnItemClickOrCheckeChangedListener l) {
        listener = l;
    }

    public void setLabel(Object label) {
        this.label = label;
    }

    public Object getLabel() {
        return label;
    }

    @Override
    public void onNextDeptClicked(int position) {
        if (listener != null) {
            listener.onDeptItemClick(mList.get(position));
        }
    }

    @Override
    public void onCheckChanged(int position, boolean b, CompoundButton compoundButton) {
        // Only a change to checked moves curCompound. If A is current and B gets checked, A is
        // unchecked and B becomes current. Unchecking a button does not clear curCompound.
        if (b) {
            if (curCompound != null && curCompound != compoundButton) {
                curCompound.setChecked(false);
            }
            curCompound = compoundButton;
        }

        // The listener receives both checks and unchecks, with the entry at that position.
        if (listener != null) {
            listener.onCheckChanged(mList.get(position), b);
        }
    }

    //监听点击事件
    public interface OnItemClickOrCheckeChangedListener {
        /**
         * Called when an entry's next-level link is clicked, with the entry from mList.
         */
        void onDeptItemClick(StructureBean bean);

        void onCheckChanged(StructureBean bean, boolean ischeck);
    }

}
