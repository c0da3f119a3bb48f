/*
 * Shows the locally collected custom expressions in a grid, lets the user toggle any number of
 * them, and deletes the chosen ones in one batch. onCreate binds the title bar and grid in initUi,
 * then loads rows from EaseDBImpl in initData. That order matters because initData attaches the
 * adapter to the grid that initUi looks up. The activity and ExpressionAdapter hold the same two
 * list objects. Each toggle reported through onItemClick updates the selection and whether the
 * delete button shows. Deleting reports RESULT_OK and closes the screen.
 */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.adapter.ExpressionAdapter;
import com.hyphenate.easeui.bean.CollectedExpressionBean;
import com.hyphenate.easeui.utils.DB.EaseDBImpl;

import java.util.ArrayList;

/**
 * 表情管理界面
 *
 */
public class ManageExpressionAct extends Activity implements View.OnClickListener,ExpressionAdapter.OnItemClickListener{
    private TextView mTvLeft,mTvCenter,mTvRight;
    private GridView mGv;

    private ExpressionAdapter mAdapter;

    private ArrayList<CollectedExpressionBean> dataList;//所有数据源
    /**
     * The same list object is handed to the adapter, so the adapter sees these changes after
     * notifyDataSetChanged.
     */
    private ArrayList<CollectedExpressionBean> selectedList;//选中数据源

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_manage_expression);
        initUi();
        initData();
    }

    private void initUi() {
        mTvLeft = (TextView) findViewById(R.id.tv_titlebar_left);
        mTvCenter = (TextView) findViewById(R.id.tv_titlebar_name);
        mTvRight = (TextView) findViewById(R.id.tv_titlebar_right);
        mGv = (GridView) findViewById(R.id.expression_gv);

        // Back arrow on the left (direction 0), drawn in a 30 by 50 pixel box from (0,0) to
        // (30,50), with 20 pixels between icon and text.
        setDrawable(mTvLeft,R.drawable.e_back_arrow,0,0,30,50,20,0);
        mTvCenter.setText("表情管理");
        mTvRight.setText("删除");
        // Stays hidden until the first item is selected, so a delete always starts with a
        // non-empty selection.
        mTvRight.setVisibility(View.GONE);

        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }

    private void initData() {
        // The cast holds because getAllCollectedExpression builds an ArrayList; the adapter
        // receives this same list.
        dataList = (ArrayList<CollectedExpressionBean>) EaseDBImpl.getInstance().getAllCollectedExpression();
        selectedList = new ArrayList<>();

        mAdapter = new ExpressionAdapter(this,dataList,selectedList);
        mAdapter.setOnItemClickListener(this);

        mGv.setAdapter(mAdapter);

    }

    /**
     * 设置文本右上左下位置的图片，并设置图片大小和文本间距
     * @param v
     * @param res
     * @param l
     * @param t
     * @param r
     * @param b
     * @param padding
     * @param drawableDerction  位置
     */
    private void setDrawable(TextView v, int res, int l, int t, int r, int b, int padding, int drawableDerction) {
        Drawable drawable = ContextCompat.getDrawable(v.getContext(), res);
        // setCompoundDrawables draws with the drawable's current bounds, so they must be set first
        // or the icon has zero size.
        drawable.setBounds(l,t,r,b);

        //drawableRight drawableLeft drawableBottom drawableTop 选择显示图片位置
        switch (drawableDerction) {
            case 0:
                v.setCompoundDrawables(drawable, null, null, null);
                break;
            case 1:
                v.setCompoundDrawables(null, drawable, null, null);
                break;
            case 2:
                v.setCompoundDrawables(null, null, drawable, null);
                break;
            case 3:
                v.setCompoundDrawables(null, null, null, drawable);
                break;
        }
        v.setCompoundDrawablePadding(padding);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.tv_titlebar_left){//返回
            finish();
        }else if(view.getId() == R.id.tv_titlebar_right){//删除
            excuteDeleteSelectedExpression();
        }
    }

    private void excuteDeleteSelectedExpression() {
        EaseDBImpl.getInstance().deleteExpressions(selectedList);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onItemClick(ToggleButton view, int position, boolean isChecked, ImageView chooseBt) {
        if(isChecked){//选中
            selectedList.add(dataList.get(position));
        }else{//取消
            // ArrayList.remove drops the first element equal to this bean, which is the same
            // object added when it was checked.
            selectedList.remove(dataList.get(position));
        }
        mAdapter.notifyDataSetChanged();

        //选中项
        if(selectedList != null && selectedList.size() >0){
            mTvRight.setVisibility(View.VISIBLE);
        }else{
            mTvRight.setVisibility(View.GONE);
        }
    }


}
