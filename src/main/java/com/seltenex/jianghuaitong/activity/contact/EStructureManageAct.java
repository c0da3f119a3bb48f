/*
 * Browses a company's department tree one level at a time, with a row of breadcrumb labels above a
 * fragment container. mDeptList acts as a stack of EManageDeptDataFragment instances. Index 0 is
 * the company root built in initData, and each department row tapped pushes a new fragment while
 * the previous one is hidden, not removed. Tapping an earlier crumb, the back title or the back
 * key pops the stack through onDeptClicked, which removes deeper fragments and shows the chosen
 * one. After every change updateDeptContainer rebuilds the crumbs, toggles the close button and
 * scrolls the row to its end, and the add-member, add-department and edit-department actions all
 * act on the top of the stack.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltenex.jianghuaitong.IntentAction;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.fragment.EManageDeptDataFragment;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.contact.bean.StructureBean;
import com.seltenex.jianghuaitong.module.login.entity.IUserInfo;
import com.seltenex.jianghuaitong.popup.AddEmpModePopup;
import com.seltenex.jianghuaitong.utils.ShareSDKUtil;
import com.seltenex.jianghuaitong.utils.TextViewDrawableUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * -企业架构 管理
 */

public class EStructureManageAct extends BaseAct implements View.OnClickListener, EManageDeptDataFragment.OnDeptItemClickListener {

    private TextView mTitleCenter;
    private TextView mTitleLeft;
    private TextView mTitleLeftCenter;
    private TextView mTitleRight;

    private HorizontalScrollView mHScrollView;
    private ViewGroup mDeptContainer;
    private FrameLayout mDataContainer;

    /**
     * The fragment currently shown; it is hidden before a new level is pushed, and after each push
     * or pop it is the last element of mDeptList.
     */
    private EManageDeptDataFragment fragmentCurrent;
    /**
     * Navigation stack, root first; the last element is the department the action buttons work on.
     * It is never empty after initData, since pops keep at least the selected index.
     */
    private List<EManageDeptDataFragment> mDeptList;

    /**
     * Main-thread handler used to post ScrollRunnable.
     */
    private final Handler mHandler = new Handler();
    /**
     * Scrolls the breadcrumb row 30 px every 100 ms toward its right end so the newest crumb comes
     * into view. off is how far the crumbs overflow: 900 px of crumbs in a 720 px view give 180,
     * reached in six steps. Reposting stops once scrollX reaches off or no longer moves, and when
     * off <= 0 nothing scrolls.
     */
    private Runnable ScrollRunnable = new Runnable() {
        @Override
        public void run() {
            int off = mDeptContainer.getMeasuredWidth() - mHScrollView.getWidth();
            if (off > 0) {
                int before = mHScrollView.getScrollX();
                mHScrollView.scrollBy(30, 0);
                int after = mHScrollView.getScrollX();
                if (after != before && after < off)
                    mHandler.postDelayed(this, 100);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_structure_manage);

        initUi();
    }


    private void initUi() {
        mTitleCenter = (TextView) findViewById(R.id.tv_titlebar_name);
        mTitleLeft = (TextView) findViewById(R.id.tv_titlebar_left);
        mTitleLeftCenter = (TextView) findViewById(R.id.tv_titlebar_left_center);
        mTitleRight = (TextView) findViewById(R.id.tv_titlebar_right);
        mHScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
        mDeptContainer = (ViewGroup) findViewById(R.id.dept_container);
        mDataContainer = (FrameLayout) findViewById(R.id.data_container);
        findViewById(R.id.manage_add_emp).setOnClickListener(this);
        findViewById(R.id.manage_add_dept).setOnClickListener(this);
        findViewById(R.id.manage_dept_set).setOnClickListener(this);

        mTitleLeft.setOnClickListener(this);
        mTitleLeftCenter.setOnClickListener(this);
        mTitleRight.setOnClickListener(this);
        // onChangTitleBar runs before initData, so mDeptList is still null and setCloseStatus
        // hides the close button; it is checked again once the root is pushed.
        onChangTitleBar();
        initData();
    }

    private void onChangTitleBar() {
        mTitleCenter.setText(IHttpPost.getInstance().getUser().getCompany_Name());
        mTitleLeft.setText(getString(R.string.return_back));
        TextViewDrawableUtil.setDrawable(mTitleLeft, R.drawable.back_chevron, 0, 0, 30, 50, 10, TextViewDrawableUtil.LEFT);
        mTitleRight.setText(getString(R.string.more));
        setCloseStatus();
    }

    private void setCloseStatus() {
        // Close is offered only below the company root; it finishes the whole activity rather than
        // going up one level.
        if (mDeptList != null && mDeptList.size() > 1) {
            mTitleLeftCenter.setVisibility(View.VISIBLE);
            mTitleLeftCenter.setText(getString(R.string.close));
        } else mTitleLeftCenter.setVisibility(View.GONE);
    }

    private void initData() {
        mDeptList = new ArrayList<>();
        EManageDeptDataFragment fragment = new EManageDeptDataFragment();
        Bundle bundle = new Bundle();
        // The root fragment is flagged as company level and gets the company id as both its own
        // and its parent id, which lets the edit check in onClick recognise it.
        bundle.putBoolean("EXTRA_IS_COMPANY", true);
        fragment.setArguments(bundle);
        fragment.setOnDeptItemClickListener(this);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.data_container, fragment).show(fragment);
        // commitAllowingStateLoss schedules the transaction, so the setters below still configure
        // the instance before it attaches.
        transaction.commitAllowingStateLoss();

        fragmentCurrent = fragment;

        fragment.setDeptId(IHttpPost.getInstance().getUser().getCompany_Id());
        fragment.setLabel(IHttpPost.getInstance().getUser().getCompany_Name());
        fragment.setParentDeptId(IHttpPost.getInstance().getUser().getCompany_Id());
        fragment.setParentDeptName(IHttpPost.getInstance().getUser().getCompany_Name());

        mDeptList.add(fragment);
        updateDeptContainer();
    }

    @Override
    public void onDeptItemClick(StructureBean bean) {
        // Department rows drill down, person rows open the member editor, share rows open the
        // structure share sheet; any other type is ignored.
        if (bean.getDataType() == 1/*根-->数据类型(1部 2人3分享全局)*/) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Hiding keeps the parent level alive, so returning through a crumb shows it again
            // without rebuilding it.
            if (fragmentCurrent != null)
                transaction.hide(fragmentCurrent);

            EManageDeptDataFragment fragment = new EManageDeptDataFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("EXTRA_IS_COMPANY", false);
            bundle.putString("EXTRA_DEPT_ID", bean.getDepartment_Id());
            fragment.setArguments(bundle);
            fragment.setOnDeptItemClickListener(this);
            transaction.add(R.id.data_container, fragment).show(fragment);
            transaction.commitAllowingStateLoss();

            fragmentCurrent = fragment;

            fragment.setLabel(bean.getDepartment_Name());
            fragment.setManagerId(bean.getDepartment_Manager_Id());
            fragment.setManagerName(bean.getDepartment_Manager_Name());
            fragment.setParentDeptId(bean.getParent_Department_Id());
            fragment.setParentDeptName(bean.getParent_Department_Name());

            mDeptList.add(fragment);
            updateDeptContainer();

        } else if (bean.getDataType() == 2) {
            Intent intent = new Intent("android.intent.action.xiangyu_edit_emp");
            intent.putExtra("EXTRA_USER_ID", bean.getUser_Id());
            intent.putExtra("EXTRA_USER_NAME", bean.getUser_Name());
            intent.putExtra("EXTRA_ACCOUNT", bean.getMobile());
            intent.putExtra("EXTRA_POSITION", bean.getJob_Name());

            // The person is edited in the context of the department currently shown, the top of
            // the stack.
            intent.putExtra("EXTRA_DEPT", (String) mDeptList.get(mDeptList.size() - 1).getLabel());
            intent.putExtra("EXTRA_DEPT_ID", mDeptList.get(mDeptList.size() - 1).getDeptId());

            startActivity(intent);
        } else if (bean.getDataType() == 3) {
            IUserInfo mUser = IHttpPost.getInstance().getUser();
            ShareSDKUtil.getInstance().showStructureShare(this, mUser.getCompany_Code(), mUser.getDepartment_Id(), mUser.getCompany_Name(),
                    mUser.getUser_Id(), mUser.getUser_Name(), mUser.getCompany_Logo());
        }
    }

    private void updateDeptContainer() {
        // Crumbs are rebuilt from scratch each time, so the indices captured in their click
        // listeners always match mDeptList.
        mDeptContainer.removeAllViews();
        for (int i = 0; i < mDeptList.size(); i++) {
            addDeptView(i, (String) mDeptList.get(i).getLabel());
        }
        setCloseStatus();

        // Posted rather than run directly, so it runs after this call returns, once the new crumbs
        // have been added.
        mHandler.post(ScrollRunnable);
    }

    private void addDeptView(int i, String text) {
        // Inflated without a parent, so layout params are set explicitly below.
        final TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_dept_btn, null);
        textView.setText(text);
        TextViewDrawableUtil.setDrawable(textView, R.drawable.disclosure_indicator, 0, 0, 20, 34, 20, TextViewDrawableUtil.RIGHT);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(30, 0, 0, 0);
        textView.setLayoutParams(params);

        // Only ancestor crumbs are clickable; the last one is the current level and is disabled.
        if (i != mDeptList.size() - 1) {
            final int position = i;
            textView.setEnabled(true);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDeptClicked(position);
                }
            });
        } else textView.setEnabled(false);
        mDeptContainer.addView(textView);
    }

    /**
     * Pops every level above selectPosition. With stack [root, A, B, C] and selectPosition 1, B
     * and C are dropped from the manager and the list, and A is shown and becomes current.
     * Selecting the last index removes nothing and just shows it again.
     */
    private void onDeptClicked(int selectPosition) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        List<EManageDeptDataFragment> list = new ArrayList<>();
        for (int i = selectPosition + 1; i < mDeptList.size(); i++) {
            list.add(mDeptList.get(i));
            // Only fragments still attached are removed from the manager, but every deeper entry
            // is dropped from the list.
            if (mDeptList.get(i).isAdded()) {
                transaction.remove(mDeptList.get(i));
            }
        }
        mDeptList.removeAll(list);

        transaction.show(mDeptList.get(selectPosition));
        transaction.commitAllowingStateLoss();
        fragmentCurrent = mDeptList.get(selectPosition);

        updateDeptContainer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.manage_add_emp:
                //添加成员
                List<Integer> list = new ArrayList<>();
                list.add(R.string.add_by_manual_input);
                list.add(R.string.add_by_phone_contact);
                list.add(R.string.add_colleague_to_dept);
                // The popup gets the id and label of the current department, so new members are
                // added there.
                new AddEmpModePopup(this).onCreate(list, mDeptList.get(mDeptList.size() - 1).getDeptId(),
                        (String) mDeptList.get(mDeptList.size() - 1).getLabel()).showPopupWindow();
                break;
            case R.id.manage_add_dept:
                //添加部门
                Intent intent = new Intent("android.intent.action.xiangyu_add_dept");
                intent.putExtra("EXTRA_DEPT_ID", mDeptList.get(mDeptList.size() - 1).getDeptId());
                intent.putExtra("EXTRA_DEPT_NAME", (String) mDeptList.get(mDeptList.size() - 1).getLabel());
                startActivity(intent);
                break;
            case R.id.manage_dept_set:
                //编辑部门
                if (mDeptList.get(mDeptList.size() - 1).getDeptId().equals(IHttpPost.getInstance().getUser().getCompany_Id())) {
                    ExtAlertDialog.showDialog(this, null, getString(R.string.can_not_update_company_info));
                    return;
                }

                Intent intent2 = new Intent("android.intent.action.xiangyu_edit_dept");
                intent2.putExtra("EXTRA_DEPT_ID", mDeptList.get(mDeptList.size() - 1).getDeptId());
                intent2.putExtra("EXTRA_DEPT_NAME", (String) mDeptList.get(mDeptList.size() - 1).getLabel());

                intent2.putExtra("EXTRA_MANAGER_ID", mDeptList.get(mDeptList.size() - 1).getManagerId());
                intent2.putExtra("EXTRA_MANAGER_NAME", mDeptList.get(mDeptList.size() - 1).getManagerName());
                intent2.putExtra("EXTRA_PARENT_DEPT_ID", mDeptList.get(mDeptList.size() - 1).getParentDeptId());
                intent2.putExtra("EXTRA_PARENT_DEPT_NAME", mDeptList.get(mDeptList.size() - 1).getParentDeptName());

                // The outcome is handled in onActivityResult.
                startActivityForResult(intent2, IntentAction.CODE.REQUEST_EDIT_DEPT);
                break;
            case R.id.tv_titlebar_left:
                onKeyBack();
                break;
            case R.id.tv_titlebar_left_center:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful edit the stack is cut back to the root, which discards fragments that
        // may show the old department data.
        if (requestCode == IntentAction.CODE.REQUEST_EDIT_DEPT && resultCode == RESULT_OK) {
            if (mDeptList != null && mDeptList.size() != 0) {
                onDeptClicked(0);
            }
        }
    }

    private void onKeyBack() {
        // A stack of size 1 gives -1 and finishes; size 3 gives 1, so back pops exactly one level.
        int praviousIndex = mDeptList.size() - 2;
        if (praviousIndex < 0) finish();
        else onDeptClicked(praviousIndex);
    }

    @Override
    protected boolean executeKeyDownBack(int keyCode, KeyEvent event) {
        onKeyBack();
        return true;
    }
}
