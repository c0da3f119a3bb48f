/*
 * Lists the project experiences of one resume, lets the user delete them with a swipe menu, and
 * opens an add screen for new ones. The resume id comes from the launching intent and is used by
 * the adapter, the add button and the list request. After a delete succeeds, or when the add
 * screen returns, getServerData runs again and replaces the shared list. The list is the one
 * source of rows for both the adapter and the delete handler, which picks its item by adapter
 * position.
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
import com.seltenex.jianghuaitong.adapter.ProjectExperienceAdapter;
import com.seltenex.jianghuaitong.bean.ProjectExperienceBean;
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

public class ProjectExperienceActivity extends BaseTitleAct {
    private SwipeMenuRecyclerView rv;
    private ProjectExperienceAdapter projectExperienceAdapter;
    /**
     * Shared with the adapter and with the delete handler, which looks up the item to delete in it
     * by adapter position.
     */
    List<ProjectExperienceBean>  projectExperienceBeanList=new ArrayList<>();
    private TextView add_work_tv;
    /**
     * Taken from the launching intent's "user_resume_id" extra and passed to the adapter, the add
     * screen and the list request.
     */
    private String user_resume_id;
    @Override
    protected int setLayout() {
        return R.layout.activity_project_experience;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText("项目经验");
    }

    @Override
    protected void init() {
        super.init();
        // Read before initView because the adapter constructor and the add button's intent both
        // use it.
        user_resume_id=getIntent().getStringExtra("user_resume_id");
        initView();
        initListener();
        getServerData();
    }
    void initView(){
        rv=findViewById(R.id.rv);
        add_work_tv=findViewById(R.id.add_work_tv);
        // add_work_tv is looked up on the line above, so it is set before its click listener is
        // attached here.
        initListener();
        projectExperienceAdapter=new ProjectExperienceAdapter(this,projectExperienceBeanList,user_resume_id);
        // The swipe creator and item click listener are set before the adapter is attached, so
        // each row comes with its delete menu.
        rv.setSwipeMenuCreator(mSwipeMenuCreator);
        rv.setSwipeMenuItemClickListener(mMenuItemClickListener);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(projectExperienceAdapter);
    }
    void initListener(){
        add_work_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(ProjectExperienceActivity.this, com.seltenex.jianghuaitong.activity.me.AddProjectExperienceActivity.class);
                // The add screen gets "state" "1" and the resume id; request code 11 is the one
                // onActivityResult checks.
                intent.putExtra("state","1");
                intent.putExtra("user_resume_id",user_resume_id);
                startActivityForResult(intent,11);
            }
        });
    }

    /***
     * 从网络获取数据
     */
    public void getServerData() {
        showLoading(R.string.loading);
        // Fetches the projects for the current user and this resume; the loading dialog stays up
        // until a callback dismisses it.
        PersonalManager.getInstance().projectList(IHttpPost.getInstance().getUserID(), user_resume_id, new IPersonalCallback<ResultEntity<List<ProjectExperienceBean>>>() {
            @Override
            public void onResponseSuccess(ResultEntity<List<ProjectExperienceBean>> result) {
                dismissDialog();
                // Clearing first makes each reload replace the rows instead of appending, so a
                // refresh after a delete or an add shows no duplicates.
                projectExperienceBeanList.clear();
                projectExperienceBeanList.addAll(result.getData());
                // The adapter is notified on the main thread, because views may only be changed
                // there, whatever thread the callback runs on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        projectExperienceAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                dismissDialog();
                ExtAlertDialog.showDialog(ProjectExperienceActivity.this, getString(R.string.tip), entity.getMessage());
            }
        });
    }
    /**
     * Every row gets a single right-side menu item labelled 删除, sized from the dp_100 and dp_70
     * dimension resources.
     */
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_100);
            int height = getResources().getDimensionPixelSize(R.dimen.dp_70);
            SwipeMenuItem deleteItem = new SwipeMenuItem(ProjectExperienceActivity.this)
                    .setBackground(R.color.colorPrimary)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧侧菜单。
        }
    };
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(final SwipeMenuBridge menuBridge) {
            // The menu is closed before the confirm dialog appears, so the row slides back
            // whatever the user answers.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            // Made final so the confirm dialog's callback can use it later as the index into
            // projectExperienceBeanList.
            final int adapterPosition = menuBridge.getAdapterPosition();
            int menuPosition = menuBridge.getPosition();
            new DialogUtil(ProjectExperienceActivity.this).showConfirmDialog("", "是否删除？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    showLoading(R.string.loading);
                    // Deletes by the project's id for the current user; on success the whole list
                    // is fetched again instead of removing the row locally.
                    PersonalManager.getInstance().deleteProject(projectExperienceBeanList.get(adapterPosition).getProiect_experience_id(), IHttpPost.getInstance().getUserID(), new IPersonalCallback<BaseEntity>() {
                        @Override
                        public void onResponseSuccess(BaseEntity result) {
                            dismissDialog();
                            getServerData();
                        }

                        @Override
                        public void onResponseFailure(BaseEntity entity) {
                            dismissDialog();
                            ExtAlertDialog.showDialog(ProjectExperienceActivity.this, getString(R.string.tip), entity.getMessage());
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked, so the list reloads with any result code, including
        // when the user backs out of the add screen.
        if (requestCode==11){
            getServerData();
        }
    }
}
