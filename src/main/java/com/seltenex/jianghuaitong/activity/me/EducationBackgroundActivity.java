/*
 * Shows the education entries of one resume in a swipeable list, where a swipe reveals a delete
 * button and a text button opens AddEducationBackgroundActivity to add an entry. init reads the
 * resume id from the launching intent before anything else, because the adapter, the add screen
 * and the list request all use it. getServerData reloads the whole list from the server into
 * educationBackgroundBeanList, the same list object the adapter was built on, and refills it in
 * place. The reload runs at start, after a successful delete and whenever the add screen returns
 * under request code 11.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.EducationBackgroundAdapter;
import com.seltenex.jianghuaitong.bean.EducationBackgroundBean;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.DialogUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class EducationBackgroundActivity extends BaseTitleAct {

    private SwipeMenuRecyclerView rv;
    private EducationBackgroundAdapter educationBackgroundAdapter;
    /**
     * The adapter holds this exact instance, so the code only clears and refills it and never
     * assigns a new list, or the adapter would keep showing stale rows.
     */
    List<EducationBackgroundBean> educationBackgroundBeanList = new ArrayList<>();
    private TextView add_work_tv;
    private String user_resume_id;

    @Override
    protected int setLayout() {
        return R.layout.activity_education_background;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText("教育背景");
    }

    @Override
    protected void init() {
        super.init();
        // getStringExtra returns null when the caller passed no such extra, and that null is then
        // handed to the adapter and to the server requests.
        user_resume_id = getIntent().getStringExtra("user_resume_id");
        initView();
        initListener();
        getServerData();
    }

    void initView() {
        rv = (SwipeMenuRecyclerView) findViewById(R.id.rv);
        add_work_tv = (TextView) findViewById(R.id.add_work_tv);
        // The adapter is given the shared list and the resume id, so rows reflect whatever
        // getServerData later puts into the list.
        educationBackgroundAdapter = new EducationBackgroundAdapter(this, educationBackgroundBeanList, user_resume_id);
        // 设置监听器。
        rv.setSwipeMenuCreator(mSwipeMenuCreator);

        // 菜单点击监听。
        rv.setSwipeMenuItemClickListener(mMenuItemClickListener);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setItemAnimator(new DefaultItemAnimator());//item增删时的动画
        rv.setAdapter(educationBackgroundAdapter);
    }

    void initListener() {
        add_work_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EducationBackgroundActivity.this, AddEducationBackgroundActivity.class);
                intent.putExtra("state", "1");
                intent.putExtra("user_resume_id", user_resume_id);
                // Request code 11 is what onActivityResult matches to trigger a reload once the
                // add screen closes.
                startActivityForResult(intent, 11);
            }
        });
    }


    /**
     * 菜单创建器，在Item要创建菜单的时候调用。
     */
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Each delete button is sized from dimension resources, so it scales with screen
            // density.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_100);
            int height = getResources().getDimensionPixelSize(R.dimen.dp_92);
            SwipeMenuItem addItem = new SwipeMenuItem(EducationBackgroundActivity.this)
                    .setBackground(R.color.colorPrimary)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            // Only one button is added to the right menu, so any menu click on a row is treated as
            // a delete.
            swipeRightMenu.addMenuItem(addItem); // 添加一个按钮到右侧菜单。
        }
    };

    /**
     * RecyclerView的Item的Menu点击监听
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge swipeMenuBridge) {
            // The menu is closed first so the row slides back before the confirm dialog appears.
            swipeMenuBridge.closeMenu();
            int direction = swipeMenuBridge.getDirection();
            // Final so the confirm callback can use it; the list entry at this position is only
            // looked up after the user confirms.
            final int adapterPosition = swipeMenuBridge.getAdapterPosition();
            int menuPosition = swipeMenuBridge.getPosition();
            new DialogUtil(EducationBackgroundActivity.this).showConfirmDialog("", "是否删除？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    showLoading(R.string.loading);
                    // The entry is deleted by its education_background_id together with the
                    // current user id; nothing is removed locally.
                    PersonalManager.getInstance().deleteEducationBackground(educationBackgroundBeanList.get(adapterPosition).getEducation_background_id(), IHttpPost.getInstance().getUserID(), new IPersonalCallback<BaseEntity>() {
                        @Override
                        public void onResponseSuccess(BaseEntity result) {
                            dismissDialog();
                            // On success the whole list is fetched again, so the row disappears
                            // only when the server's list no longer contains it.
                            getServerData();
                        }

                        @Override
                        public void onResponseFailure(BaseEntity entity) {
                            dismissDialog();
                            ExtAlertDialog.showDialog(EducationBackgroundActivity.this, getString(R.string.tip), entity.getMessage());
                        }
                    });
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    };

    /**
     * 获得服务器数据
     */
    public void getServerData() {
        showLoading(R.string.loading);
        PersonalManager.getInstance().educationBackgroundList(IHttpPost.getInstance().getUserID(), user_resume_id, new IPersonalCallback<ResultEntity<List<EducationBackgroundBean>>>() {
            @Override
            public void onResponseSuccess(ResultEntity<List<EducationBackgroundBean>> result) {
                dismissDialog();
                // Clearing before adding means each reload replaces the old entries instead of
                // appending duplicates after them.
                educationBackgroundBeanList.clear();
                educationBackgroundBeanList.addAll(result.getData());
                // Adapter notifications must run on the main thread, so the refresh is posted
                // there from the network callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        educationBackgroundAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                dismissDialog();
                ExtAlertDialog.showDialog(EducationBackgroundActivity.this, getString(R.string.tip), entity.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so even a cancelled add screen causes a reload.
        if (requestCode == 11) {
            getServerData();
        }
    }
}
