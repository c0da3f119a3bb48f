/*
 * Shows an organization list of StructureBean rows fetched through ContactManager. The
 * EXTRA_IS_COMPANY argument decides whether it loads the whole company of the current user or the
 * contents of the department named by EXTRA_DEPT_ID. initViews builds the list, adapter and
 * progress dialog. initData then runs on every onStart and each time the fragment is shown again:
 * it opens the dialog and issues one query, and that query's callback dismisses the dialog and
 * replaces the list contents. Item taps go unchanged to one OnDeptItemClickListener set by the
 * host, and the remaining fields are plain holders used through accessors.
 */
package com.seltenex.jianghuaitong.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.adapter.EDeptManageAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.contact.bean.StructureBean;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门管理
 */
public class EManageDeptDataFragment extends BaseFragment implements
        AdapterView.OnItemClickListener {

    private ListView mListview;
    /**
     * Backing list shared with the adapter; the callbacks change it in place and then notify, so
     * the adapter must keep this same instance.
     */
    private List<StructureBean> mList;
    private EDeptManageAdapter mAdapter;
    private Dialog mRequestDialog;
    private OnDeptItemClickListener listener;

    /**
     * Opaque tag kept for the host through setLabel and getLabel; nothing in the fragment reads
     * it.
     */
    private Object label;

    /**
     * In department mode initData overwrites this from the EXTRA_DEPT_ID argument on every load,
     * so a value given through setDeptId lasts only until the next onStart or show.
     */
    private String deptId;
    private String managerId;
    private String managerName;
    private String parentDeptId;
    private String parentDeptName;

    @Override
    protected int addLayoutResID() {
        return R.layout.fragment_dept_data;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mListview = (ListView) mView.findViewById(R.id.listview);
        mList = new ArrayList<>();
        mAdapter = new EDeptManageAdapter(mAct, mList);
        mListview.setAdapter(mAdapter);
        mListview.setOnItemClickListener(this);

        mRequestDialog = ExtAlertDialog.creatRequestDialog(mAct,
                getString(R.string.requesting));
    }

    @Override
    public void onAutoRefresh(boolean isFocused) {

    }

    @Override
    public void onStart() {
        super.onStart();
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initData();
        }
    }

    // 初始化列表数据，公司及根据id查询部门信息
    private void initData() {
        // Relies on initViews having created the dialog already; each of the two callbacks
        // dismisses it on both success and failure.
        mRequestDialog.show();

        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments Bundle; a missing key reads as false and selects the department query.
        boolean isCompany = getArguments()
                .getBoolean("EXTRA_IS_COMPANY");
        if (isCompany) {
            ContactManager.getInstance().companyQuery(
                    IHttpPost.getInstance().getUser().getCompany_Id(), true,
                    companyCallback);
        } else {
            deptId = getArguments().getString("EXTRA_DEPT_ID");
            ContactManager.getInstance()
                    .departmentQuery(deptId, true, deptCallback);
        }
    }

    ContactCallback<List<StructureBean>> companyCallback = new ContactCallback<List<StructureBean>>() {

        @Override
        public void onResponseSuccess(List<StructureBean> result) {
            if (mRequestDialog != null && mRequestDialog.isShowing())
                mRequestDialog.dismiss();

            // Clearing before adding makes each reload replace the rows, so the repeated loads
            // from onStart and onHiddenChanged never stack duplicates.
            mList.clear();
            mList.addAll(result);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailure(BaseEntity error) {
            if (mRequestDialog != null && mRequestDialog.isShowing())
                mRequestDialog.dismiss();

            // The numeric code is joined with an empty string only to turn it into the dialog's
            // title text.
            ExtAlertDialog.showDialog(getActivity(), error.getCode() + "",
                    error.getMessage());
        }
    };

    ContactCallback<List<StructureBean>> deptCallback = new ContactCallback<List<StructureBean>>() {

        @Override
        public void onResponseSuccess(List<StructureBean> result) {
            if (mRequestDialog != null && mRequestDialog.isShowing()) {
                mRequestDialog.dismiss();
            }

            mList.clear();
            mList.addAll(result);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailure(BaseEntity error) {
            if (mRequestDialog != null && mRequestDialog.isShowing()) {
                mRequestDialog.dismiss();
            }

            ExtAlertDialog.showDialog(getActivity(), error.getCode() + "",
                    error.getMessage());
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (listener != null) {
            // The cast assumes every adapter item is a StructureBean; when no listener is set the
            // tap is simply ignored.
            listener.onDeptItemClick((StructureBean) parent.getItemAtPosition(position));
        }
    }

    /**
     * Holds a single listener; a later call replaces the earlier one, and passing null turns
     * forwarding off.
     */
    public void setOnDeptItemClickListener(OnDeptItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnDeptItemClickListener {

        void onDeptItemClick(StructureBean bean);
    }

    public void setLabel(Object label) {
        this.label = label;
    }

    public Object getLabel() {
        return label;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getManagerId() {
        return managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getParentDeptId() {
        return parentDeptId;
    }

    public void setParentDeptId(String parentDeptId) {
        this.parentDeptId = parentDeptId;
    }

    public String getParentDeptName() {
        return parentDeptName;
    }

    public void setParentDeptName(String parentDeptName) {
        this.parentDeptName = parentDeptName;
    }
}
