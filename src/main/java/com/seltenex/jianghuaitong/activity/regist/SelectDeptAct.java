/*
 * Lets the user pick departments from a list seeded with three unchecked entries, and add new ones
 * through AddDeptDialog from the right title button. Each added department is appended already
 * checked, and the adapter is refreshed with the whole list. Leaving by the left title button or
 * the back key returns the checked names, comma-joined, as EXTRA_DEPT_RESULT with RESULT_OK.
 */
package com.seltenex.jianghuaitong.activity.regist;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.DeptSelAdapter;
import com.seltenex.jianghuaitong.bean.DeptSelBean;
import com.seltenex.jianghuaitong.dialog.AddDeptDialog;
import com.seltenex.jianghuaitong.utils.TextViewDrawableUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 填写公司资料之部门选择页
 */
public class SelectDeptAct extends BaseTitleAct implements AddDeptDialog.OnAddDeptCallback {

    private List<DeptSelBean> mList;

    private ListView mListview;
    private DeptSelAdapter mAdapter;
    private AddDeptDialog mAddDialog;

    @Override
    protected int setLayout() {
        return R.layout.activity_select_dept;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        mTvRight.setText("");
        TextViewDrawableUtil.setDrawable(mTvRight,R.drawable.cell_with_stepper,0,0,50,50,20,TextViewDrawableUtil.LEFT);
        mTvCenter.setText(getResources().getString(R.string.company_dept));
    }

    @Override
    protected void init() {
        super.init();
        mListview = (ListView) findViewById(R.id.lv_act_select_dept);
        mList = new ArrayList<>();
        mAdapter = new DeptSelAdapter(this);
        mListview.setAdapter(mAdapter);
        mList.add(new DeptSelBean("研发部",false));
        mList.add(new DeptSelBean("市场部",false));
        mList.add(new DeptSelBean("销售部",false));
        mAdapter.updateAdapter(mList);
    }

    @Override
    protected void onTitleBarClickRight(View view) {
        super.onTitleBarClickRight(view);
        // The dialog and its callback are set up once; later taps reuse the same dialog.
        if (mAddDialog == null) {
            mAddDialog = new AddDeptDialog(this);
            mAddDialog.setOnAddDeptCallback(this);
        }
        mAddDialog.show();
    }

    @Override
    public void onAdded(String deptName) {
        mList.add(new DeptSelBean(deptName,true));
        mAdapter.updateAdapter(mList);
    }

    /**
     * 点击左上角关闭按钮
     * @param view
     */
    @Override
    protected void onTitleBarClickLeft(View view) {
        StringBuilder sb = new StringBuilder();
        for(DeptSelBean bean:mList){
            if(bean.isChecked()){
                // Each name gets a leading comma, and replaceFirst below drops only the first one:
                // checked A and B build ",A,B" and return "A,B"; with nothing checked the result
                // is empty.
                sb.append(","+bean.getName());
            }
        }
        Intent intent = new Intent();
        intent.putExtra("EXTRA_DEPT_RESULT",sb.toString().replaceFirst(",",""));
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected boolean executeKeyDownBack(int keyCode, KeyEvent event) {
        // Back runs the same path, so a result is set before finishing; returning true consumes
        // the key.
        onTitleBarClickLeft(null);
        return true;
    }
}
