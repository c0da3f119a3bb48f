package com.seltenex.jianghuaitong.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hyphenate.chat.EMMessage;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.adapter.DeptDataAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.contact.bean.StructureBean;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录
 */
public class DeptDataFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Lists one level of the organisation structure. EXTRA_IS_COMPANY selects the company query
     * for the current user's company; otherwise EXTRA_DEPT_ID selects the department query.
     */
    private DeptDataAdapter mAdapter;
    private ListView mListview;
    private List<StructureBean> mList;
    private Dialog mRequestDialog;
    private Object label;
    private boolean isMsgForward;
    private EMMessage mEMMessage;

    @Override
    protected int addLayoutResID() {
        return R.layout.fragment_dept_data;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Arguments must be set before the view is built, because every read here uses
        // getArguments().
        isMsgForward = getArguments().getBoolean("EXTRA_FORWARD");
        mEMMessage = getArguments().getParcelable("EXTRA_MESSAGE");
        mListview = (ListView) mView.findViewById(R.id.listview);
        mList = new ArrayList<>();
        mAdapter = new DeptDataAdapter(mAct, mList);
        mAdapter.isForward(isMsgForward);
        mListview.setAdapter(mAdapter);
        mListview.setOnItemClickListener(this);
        // The dialog is created here, so initData must not run before initViews.
        mRequestDialog = ExtAlertDialog.creatRequestDialog(mAct, getString(R.string.requesting));
    }

    @Override
    public void onAutoRefresh(boolean showDialog) {
        // Each refresh reloads from the server and replaces the list.
        initData();
    }

    private void initData() {
        mRequestDialog.show();
        boolean isCompany = getArguments().getBoolean("EXTRA_IS_COMPANY");
        if (isCompany) {//公司节点
            ContactManager.getInstance().companyQuery(IHttpPost.getInstance().getUser().getCompany_Id(), companyCallback);
        } else {//部门节点
            String departmentID = getArguments().getString("EXTRA_DEPT_ID");
            ContactManager.getInstance().departmentQuery(departmentID, deptCallback);
        }
    }

    private OnDeptItemClickListener listener;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks are ignored until a listener is set.
        if (listener != null) {
            StructureBean item = (StructureBean) parent.getItemAtPosition(position);
            listener.onDeptItemClick(item);
        }
    }

    public interface OnDeptItemClickListener {
        public void onDeptItemClick(StructureBean deptData);
    }

    public void setOnDeptItemClickListener(OnDeptItemClickListener lis) {
        listener = lis;
    }

    ContactCallback<List<StructureBean>> companyCallback = new ContactCallback<List<StructureBean>>() {
        @Override
        public void onResponseSuccess(List<StructureBean> entities) {
            if (mRequestDialog != null && mRequestDialog.isShowing()) {
                mRequestDialog.dismiss();
            }
            // The adapter holds this same list, so it is cleared and refilled in place. Repeated
            // refreshes therefore never duplicate rows.
            mList.clear();
            mList.addAll(entities);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailure(BaseEntity entity) {
            if (mRequestDialog != null && mRequestDialog.isShowing()) {
                mRequestDialog.dismiss();
            }
            // On failure the list keeps its previous rows.
            ExtAlertDialog.showDialog(getActivity(), entity.getCode() + "", entity.getMessage());
        }
    };
    ContactCallback<List<StructureBean>> deptCallback = new ContactCallback<List<StructureBean>>() {
        @Override
        public void onResponseSuccess(List<StructureBean> entities) {
            if (mRequestDialog != null && mRequestDialog.isShowing()) {
                mRequestDialog.dismiss();
            }
            // Same handling as companyCallback, so department and company results render alike.
            mList.clear();
            mList.addAll(entities);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailure(BaseEntity entity) {
            if (mRequestDialog != null && mRequestDialog.isShowing()) {
                mRequestDialog.dismiss();
            }
            ExtAlertDialog.showDialog(getActivity(), entity.getCode() + "", entity.getMessage());
        }
    };

    /**
     * The label is kept for the owner and is not read in this class.
     */
    public Object getLabel() {
        return label;
    }

    public void setLabel(Object label) {
        this.label = label;
    }
}
