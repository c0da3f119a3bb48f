/*
 * Shows one level of the contact structure as a list of StructureBean entries to pick from. On
 * refresh it shows a request dialog and asks ContactManager for either the current user's company
 * level or the department whose id came in the arguments. The matching callback closes the dialog,
 * swaps the fetched entries into the list the adapter was built with, and refreshes the adapter.
 * Row taps and check changes from the adapter come back here and are passed on to an optional
 * outside listener as the bean at that row.
 */
package com.seltenex.jianghuaitong.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ListView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.adapter.SelectContactDeptDataAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.contact.bean.StructureBean;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class SelectContactDeptDataFragment extends BaseFragment
        implements SelectContactDeptDataAdapter.OnItemClickOrCheckChangeListener {
    private ListView mListview;
    private SelectContactDeptDataAdapter mAdapter;
    private List<StructureBean> mList;
    private Dialog mRequestDialog;
    /**
     * Opaque tag that callers set and read; nothing in this class reads it.
     */
    private Object label;

    /**
     * Receives row events; while it is null, row taps and check changes are dropped.
     */
    private OnItemClickOrCheckeChangedListener listener;

    private boolean mIsPartialy;
    private boolean mOnlyMember;


    /**
     * Handles the company-level query. On success it replaces the list contents in place rather
     * than assigning a new list, then notifies the adapter. On failure it shows the BaseEntity
     * code, turned into a string, together with its message in an alert. The dialog is dismissed
     * only if it exists and is still showing, so a dialog already closed is left alone.
     */
    ContactCallback<List<StructureBean>> companyCallback = new ContactCallback<List<StructureBean>>() {
        @Override
        public void onResponseSuccess(List<StructureBean> list) {
            if (SelectContactDeptDataFragment.this.mRequestDialog != null && SelectContactDeptDataFragment.this.mRequestDialog.isShowing()) {
                SelectContactDeptDataFragment.this.mRequestDialog.dismiss();
            }
            SelectContactDeptDataFragment.this.mList.clear();
            SelectContactDeptDataFragment.this.mList.addAll(list);
            SelectContactDeptDataFragment.this.mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailure(BaseEntity baseEntity) {
            if (SelectContactDeptDataFragment.this.mRequestDialog != null && SelectContactDeptDataFragment.this.mRequestDialog.isShowing()) {
                SelectContactDeptDataFragment.this.mRequestDialog.dismiss();
            }
            ExtAlertDialog.showDialog(SelectContactDeptDataFragment.this.getActivity(), baseEntity.getCode() + "", baseEntity.getMessage());
        }
    };

    /**
     * Handles the department-level query in the same way as companyCallback.
     */
    ContactCallback<List<StructureBean>> deptCallback = new ContactCallback<List<StructureBean>>() {
        @Override
        public void onResponseSuccess(List<StructureBean> list) {
            if (SelectContactDeptDataFragment.this.mRequestDialog != null && SelectContactDeptDataFragment.this.mRequestDialog.isShowing()) {
                SelectContactDeptDataFragment.this.mRequestDialog.dismiss();
            }
            SelectContactDeptDataFragment.this.mList.clear();
            SelectContactDeptDataFragment.this.mList.addAll(list);
            SelectContactDeptDataFragment.this.mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailure(BaseEntity baseEntity) {
            if (SelectContactDeptDataFragment.this.mRequestDialog != null && SelectContactDeptDataFragment.this.mRequestDialog.isShowing()) {
                SelectContactDeptDataFragment.this.mRequestDialog.dismiss();
            }
            ExtAlertDialog.showDialog(SelectContactDeptDataFragment.this.getActivity(), baseEntity.getCode() + "", baseEntity.getMessage());
        }
    };

    @Override
    protected int addLayoutResID() {
        return R.layout.fragment_dept_data;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Both flags read as false when their keys are missing; the only-member flag is also
        // handed to the adapter.
        mIsPartialy = getArguments().getBoolean("EXTRA_VISI_TYPE");
        mOnlyMember = getArguments().getBoolean("EXTRA_ONLY_MEMBER");
        mListview = (ListView) mView.findViewById(R.id.listview);
        // The list, adapter and dialog are created here, so initViews must run before
        // onAutoRefresh, which uses all three.
        mList = new ArrayList<>();
        mAdapter = new SelectContactDeptDataAdapter(mAct, mList, mOnlyMember, this);
        mListview.setAdapter(mAdapter);

        mRequestDialog = ExtAlertDialog.creatRequestDialog(mAct, getString(R.string.requesting));
    }

    @Override
    public void onAutoRefresh(boolean isFirstRefresh) {
        initData();
    }

    /**
     * Each call shows the dialog, and only one of the callbacks dismisses it. When
     * EXTRA_IS_COMPANY is absent or false, the department branch runs, and a missing EXTRA_DEPT_ID
     * is passed on as null.
     */
    private void initData() {
        mRequestDialog.show();
        boolean isCompanyLevel = getArguments().getBoolean("EXTRA_IS_COMPANY");
        if (isCompanyLevel) {
            ContactManager.getInstance().companyQuery(IHttpPost.getInstance().getUser().getCompany_Id(), mIsPartialy, companyCallback);
        } else {//获取下级部门
            String departmentID = getArguments().getString("EXTRA_DEPT_ID");
            ContactManager.getInstance().departmentQuery(departmentID, mIsPartialy, deptCallback);
        }
    }

    public void setOnItemClickOrCheckeChangedListener(OnItemClickOrCheckeChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The adapter's position is used directly as an index into mList.
     */
    @Override
    public void onNextDeptClicked(int position) {
        if (listener != null) {
            listener.onDeptItemClick(mList.get(position));
        }
    }

    @Override
    public void onCheckChanged(int position, boolean isChecked) {
        if (listener != null) {
            listener.onCheckChanged(mList.get(position), isChecked);
        }
    }

    public void setLabel(Object label) {
        this.label = label;
    }

    public Object getLabel() {
        return label;
    }

    public interface OnItemClickOrCheckeChangedListener {
        void onDeptItemClick(StructureBean bean);

        void onCheckChanged(StructureBean bean, boolean isChecked);
    }
}
