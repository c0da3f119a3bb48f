/*
 * Shows the work-experience entries of one resume in a swipeable list, loaded from the server with
 * the resume id passed in the launching intent. init reads that id, builds the list and its
 * adapter, wires the add button and then loads the data. The load callback refills the shared list
 * in place and notifies the adapter on the UI thread. Adding an entry opens another screen with
 * request code 11, and returning from it reloads the list. Deleting goes through the swipe menu: a
 * confirmation dialog, a server call, and a reload on success.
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
import com.seltenex.jianghuaitong.adapter.WorkExperienceAdapter;
import com.seltenex.jianghuaitong.bean.WorkExperienceBean;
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

public class WorkExperienceActivity extends BaseTitleAct {
    /**
     * Backing list passed to the adapter by reference; it is cleared and refilled, never
     * reassigned, so the adapter always reads this same instance.
     */
    List<WorkExperienceBean> workExperienceBeanList = new ArrayList<>();
    private WorkExperienceAdapter workExperienceAdapter;
    private SwipeMenuRecyclerView rv;
    private TextView add_work_tv;
    private String user_resume_id;

    @Override
    protected int setLayout() {
        return R.layout.activity_work_experience;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText("工作/实习经历");
    }

    @Override
    protected void init() {
        super.init();
        // Read first because both the adapter and the add-screen intent take this id; if the extra
        // is absent it stays null and is passed on as null.
        user_resume_id = getIntent().getStringExtra("user_resume_id");
        initView();
        initListener();
        // Runs last because its callback notifies the adapter that initView creates.
        getServerData();
    }
    void initView(){
        rv = (SwipeMenuRecyclerView)findViewById(R.id.rv);
        add_work_tv = (TextView)findViewById(R.id.add_work_tv);

        // The adapter gets the resume id as well as the list, so rows can carry it on to screens
        // they open.
        workExperienceAdapter = new WorkExperienceAdapter(WorkExperienceActivity.this, workExperienceBeanList,user_resume_id);
        // Both the creator and the listener are field initializers, so they are already assigned
        // when init runs.
        rv.setSwipeMenuCreator(mSwipeMenuCreator);
        rv.setSwipeMenuItemClickListener(mMenuItemClickListener);
        rv.setLayoutManager(new LinearLayoutManager(this));// 布局管理器。
        rv.setItemAnimator(new DefaultItemAnimator());// 设置Item默认动画，加也行，不加也行。
        rv.setAdapter(workExperienceAdapter);// 设置适配器。
    }
    void initListener(){
        add_work_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WorkExperienceActivity.this, AddWorkExperienceActivity.class);
                intent.putExtra("state","1");
                intent.putExtra("user_resume_id",user_resume_id);
                // Request code 11 is the one onActivityResult checks, so returning here for any
                // reason, including cancel, triggers a reload.
                startActivityForResult(intent,11);
            }
        });
    }
    public void getServerData(){
        showLoading(R.string.loading);
        // On success the list contents are replaced by result.getData(); on failure the loading
        // view is hidden and the server message is shown in a tip dialog.
        PersonalManager.getInstance().workExperienceList(IHttpPost.getInstance().getUserID(), user_resume_id, new IPersonalCallback<ResultEntity< List<WorkExperienceBean> >>(){
            @Override
            public void onResponseSuccess(ResultEntity< List<WorkExperienceBean> > result) {
                dismissDialog();
                workExperienceBeanList.clear();
                workExperienceBeanList.addAll(result.getData());
                // The list is changed on the callback's thread, but the adapter notification is
                // posted to the UI thread.
                WorkExperienceActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        workExperienceAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {

                dismissDialog();
                ExtAlertDialog.showDialog(WorkExperienceActivity.this, getString(R.string.tip), entity.getMessage());
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 11 reloads; resultCode and data are not examined.
        if(requestCode==11){
            getServerData();
        }
    }
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // viewType is ignored, so every row gets the same right-side delete item with these
            // pixel sizes.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_100);
            int height = getResources().getDimensionPixelSize(R.dimen.dp_92);

            SwipeMenuItem deleteItem = new SwipeMenuItem(WorkExperienceActivity.this)

                    .setBackground(R.color.colorPrimary)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            rightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
        }
    };
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();
            // 左侧还是右侧菜单。
            int direction = menuBridge.getDirection();
            // RecyclerView的Item的position。
            final int adapterPosition = menuBridge.getAdapterPosition();
            // 菜单在Item中的Position。
            int menuPosition = menuBridge.getPosition();

            new DialogUtil(WorkExperienceActivity.this).showConfirmDialog("", "是否删除？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    showLoading(R.string.loading);
                    // adapterPosition was captured when the menu was tapped, and the list is
                    // indexed with it only once the user confirms.
                    PersonalManager.getInstance().deleteWorkExperience(workExperienceBeanList.get(adapterPosition).getWork_experience_id(), IHttpPost.getInstance().getUserID(),new IPersonalCallback<BaseEntity>() {
                        @Override
                        public void onResponseSuccess(BaseEntity result) {
                            dismissDialog();
                            // Reloads from the server instead of removing the row locally, so the
                            // list matches the server after a delete.
                            getServerData();
                        }

                        @Override
                        public void onResponseFailure(BaseEntity entity) {
                            dismissDialog();
                            ExtAlertDialog.showDialog(WorkExperienceActivity.this, getString(R.string.tip), entity.getMessage());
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
}
