/*
 * Collects a weekly report from five text fields, up to five camera photos and a list of people to
 * copy it to, then submits it. Photos are written by the camera app to a cache file whose path is
 * kept in mPicPaths. Recipients come back from a picker screen into mCopyToList. On commit, the
 * form is validated and any photos are uploaded first. The upload result is then passed to
 * FoundManager.addReport, which reports back through this activity's FoundCallback methods. On
 * success, the report list opens after one second and this screen finishes.
 */
package com.seltenex.jianghuaitong.activity.found;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.CopyToAdapter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.dialog.ViewImgDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.contact.bean.StructureBean;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.FileUtils;
import com.seltenex.jianghuaitong.utils.PicUtils;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.view.views.NoScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WeeklyReportAct extends BaseTitleAct implements View.OnClickListener, FoundCallback<BaseEntity> {

    /**
     * The two request codes let onActivityResult tell a camera result apart from a
     * recipient-picker result.
     */
    private final int REQUEST_CAPTURE_PIC = 1;
    private final int REQUEST_COPY_TO = 2;

    private EditText mEtCompleted;//完成情况
    private EditText mEtUnfinished;//未完成情况
    private EditText mEtNextWeekPlan;//下周计划
    private EditText mEtCoorDination;//需要协调事项
    private EditText mEtRemark;//备注
    private LinearLayout mPicContainer;

    private NoScrollGridView mCopyToGv;
    private CopyToAdapter mCopyToAdapter;
    /**
     * The last element is always an empty placeholder StructureBean that the grid shows as the add
     * cell. Real recipients are kept in front of it: they are inserted at size()-1, the copy-id
     * loop stops before the last entry, and a click on the last position opens the picker.
     */
    private List<StructureBean> mCopyToList;

    /**
     * Holds the absolute paths of captured photos in display order. capturePic refuses new
     * captures once there are five.
     */
    private List<String> mPicPaths;
    private LayoutInflater mInflater;
    private Dialog mRequestDlg;
    /**
     * Set just before the camera is launched and read back in onActivityResult to find where the
     * camera wrote the image.
     */
    private File cameraCacheFile;
    private ViewImgDialog showImgDlg;

    @Override
    protected int setLayout() {

        return R.layout.act_weekly_report;
    }

    @Override
    protected void onChangedTitleBar(TextView tvLeft, TextView tvCenter, TextView tvRight) {

        super.onChangedTitleBar(tvLeft, tvCenter, tvRight);
        tvCenter.setText(R.string.week_report);
    }

    @Override
    protected void init() {

        super.init();
        // The stub is inflated first so that any views in its layout exist when the id lookups
        // below run.
        ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub);
        viewStub.inflate();
        mEtCompleted = (EditText) findViewById(R.id.weekly_report_completed);
        mEtUnfinished = (EditText) findViewById(R.id.weekly_report_unfinished);
        mEtNextWeekPlan = (EditText) findViewById(R.id.weekly_report_next_week);
        mEtCoorDination = (EditText) findViewById(R.id.weekly_report_coordination);
        mEtRemark = (EditText) findViewById(R.id.weekly_report_remark);
        mPicContainer = (LinearLayout) findViewById(R.id.weekly_report_pic_container);

        mCopyToGv = (NoScrollGridView) findViewById(R.id.weekly_report_copy_to);
        mCopyToList = new ArrayList<>();
        // Adds the trailing placeholder that acts as the add-recipient cell.
        mCopyToList.add(new StructureBean());
        mCopyToAdapter = new CopyToAdapter(this, mCopyToList);
        mCopyToGv.setAdapter(mCopyToAdapter);
        mCopyToGv.setOnItemClickListener(CopyToListener);

        mPicPaths = new ArrayList<>();
        mInflater = LayoutInflater.from(this);
        // A single request dialog is reused for every submission. It is dismissed in
        // onResponseSuccess, onResponseFailure or the upload onFailed callback.
        mRequestDlg = ExtAlertDialog.creatRequestDialog(this, getString(R.string.requesting));

        findViewById(R.id.weekly_report_detail).setOnClickListener(this);
        findViewById(R.id.act_weekly_report_commit).setOnClickListener(this);
        findViewById(R.id.weekly_report_picbtn_layout).setOnClickListener(this);
        showImgDlg = new ViewImgDialog(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.weekly_report_detail:
                startActivity(new Intent("android.intent.action.xiangyu_weekly_report_list"));
                break;
            case R.id.weekly_report_picbtn_layout:
                capturePic();
                break;
            case R.id.act_weekly_report_commit:
                excuteWeeklyReportAdd();
                break;
            default:
                break;
        }
    }
    //提交数据
    private void excuteWeeklyReportAdd() {

        // Text is trimmed, so a field holding only whitespace counts as empty in the check below.
        final String complited = mEtCompleted.getText().toString().trim();
        final String unFinished = mEtUnfinished.getText().toString().trim();
        final String nextPlan = mEtNextWeekPlan.getText().toString().trim();
        final String support = mEtCoorDination.getText().toString().trim();
        final String remark = mEtRemark.getText().toString().trim();
        StringBuilder builder = new StringBuilder();
        // Builds a comma-separated id list without the trailing placeholder. Each id is prefixed
        // with a comma and the first comma is then removed. For example, recipients with ids 7 and
        // 9 plus the placeholder give ",7,9", which becomes "7,9". With only the placeholder the
        // result is empty.
        for (StructureBean bean : mCopyToList) {
            if (mCopyToList.indexOf(bean) == (mCopyToList.size() - 1)) {
                break;
            }
            builder.append("," + bean.getUser_Id());
        }
        final String copyUserIds = builder.toString().replaceFirst(",", "");

        // Only the completed-work field is required; the other four may be sent empty.
        if (TextUtils.isEmpty(complited)) {
            ExtAlertDialog.showDialog(this, null, "本周工作内容不能为空");
            return;
        }

        // An empty id string means no recipient was chosen besides the placeholder.
        if (TextUtils.isEmpty(copyUserIds)) {

            ExtAlertDialog.showDialog(this, null, "请选择发送给谁");
            return;
        }
        mRequestDlg.show();
        // With photos, all paths are uploaded in one call and the callback's result string becomes
        // the picture argument of addReport. Without photos, null is passed instead.
        if (mPicPaths.size() > 0) {
            PicUtils.getInstance().uploadFile(mPicPaths.toArray(new String[mPicPaths.size()]),
                    "CardPicture_", new PicUtils.PicUploadCallback() {
                        @Override
                        public void onCallback(String result) {
                            FoundManager.getInstance().addReport(complited,
                                    unFinished, nextPlan, support, remark, "2", result, copyUserIds, WeeklyReportAct.this);
                        }

                        @Override
                        public void onFailed() {
                            // The dialog is dismissed here, but the alert is posted through
                            // runOnUiThread so it is shown on the UI thread whichever thread
                            // reports the failure.
                            if (mRequestDlg != null && mRequestDlg.isShowing()) {
                                mRequestDlg.dismiss();
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ExtAlertDialog.showDialog(WeeklyReportAct.this, null, "图片上传失败，周报未发送");
                                }
                            });
                        }
                    });
        } else {
            FoundManager.getInstance().addReport(complited,
                    unFinished, nextPlan, support, remark, "2", null, copyUserIds, this);
        }
    }
    //照相
    private void capturePic() {
        // The limit is checked before launching the camera, so a sixth capture never starts.
        if (mPicPaths.size() == 5) {
            ExtAlertDialog.showDialog(this, null, "最多上传5张照片！");
            return;
        }
        String state = Environment.getExternalStorageState();  //获取sd卡
        if (Environment.MEDIA_MOUNTED.equals(state)) {  //判断sd卡是否存在
            // The user id plus the current milliseconds gives each capture its own file name.
            // mkdirs creates the cache directory before the camera app tries to write into it.
            cameraCacheFile = new File(FileUtils.getCacheFile(),
                    IHttpPost.getInstance().getUserID() + System.currentTimeMillis() + ".jpg");
            cameraCacheFile.getParentFile().mkdirs();
            startActivityForResult(
                    new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraCacheFile)),
                    REQUEST_CAPTURE_PIC);
        } else {
            Toast.makeText(this, R.string.sd_card_does_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE_PIC && resultCode == RESULT_OK) {
            // The path is added only if the file really exists, so a success result with no image
            // written adds nothing.
            if (cameraCacheFile != null && cameraCacheFile.exists()) {
                mPicPaths.add(cameraCacheFile.getAbsolutePath());
                updatePicLayout();
            }
        } else if (requestCode == REQUEST_COPY_TO && resultCode == RESULT_OK) {
            //抄送对象的信息
            String leaderId = data.getStringExtra("EXTRA_USER_ID");
            String leaderName = data.getStringExtra("EXTRA_USER_NAME");
            String leaderPic = data.getStringExtra("EXTRA_USER_LOGO");
            StructureBean bean = new StructureBean();
            bean.setUser_Id(leaderId);
            bean.setUser_Name(leaderName);
            bean.setUser_Logo(leaderPic);
            mCopyToList.add(mCopyToList.size() - 1, bean);
            mCopyToAdapter.notifyDataSetChanged();
        }
    }
    // 更新图片的布局
    private void updatePicLayout() {
        // The whole row is rebuilt on every change. It is hidden when there are no paths left.
        mPicContainer.removeAllViews();
        if (mPicPaths == null || mPicPaths.size() == 0) {
            mPicContainer.setVisibility(View.GONE);
            return;
        }
        mPicContainer.setVisibility(View.VISIBLE);
        for (int i = 0; i < mPicPaths.size(); i++) {
            View view = mInflater.inflate(R.layout.s_pic_layout, null);
            final View picLayout = view.findViewById(R.id.item_pic_layout);
            ImageView iv = (ImageView) view.findViewById(R.id.item_pic);
            ImageView delete = (ImageView) view.findViewById(R.id.delete);

            Glide.with(this).load(new File(mPicPaths.get(i)))
                    .placeholder(R.drawable.default_icon_load)
                    .error(R.drawable.default_icon)
                    .into(iv);
            // The delete button carries the path, so removal works by value. The picture view
            // carries its index, which is the viewer's start position. Rebuilding after each
            // change keeps these indexes matching mPicPaths.
            delete.setTag(mPicPaths.get(i));
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String path = (String) view.getTag();
                    removePic(path);
                }
            });
            picLayout.setTag(i);
            picLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    showImgDlg.showLocalImg(mPicPaths.toArray(new String[mPicPaths.size()]), position);
                }
            });
            mPicContainer.addView(view);
        }
    }
    //删除图片
    private void removePic(String path) {
        // A path that is no longer in the list is ignored, and the layout is not rebuilt.
        if (mPicPaths.contains(path)) {
            mPicPaths.remove(path);
            updatePicLayout();
        }
    }

    @Override
    public void onResponseSuccess(BaseEntity response) {

        if (mRequestDlg != null && mRequestDlg.isShowing()) {
            mRequestDlg.dismiss();
        }
        // The confirmation stays up for 1000 ms. The runnable then closes it, opens the report
        // list and finishes this screen.
        final Dialog dlg = ExtAlertDialog.createOkDialog(this, "周报已发送");
        dlg.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dlg.dismiss();
                startActivity(new Intent("android.intent.action.xiangyu_weekly_report_list"));
                finish();
            }
        }, 1000);
    }

    @Override
    public void onResponseFailure(BaseEntity response) {

        if (mRequestDlg != null && mRequestDlg.isShowing()) {
            mRequestDlg.dismiss();
        }
        // The server code is shown as the alert title and its message as the body.
        ExtAlertDialog.showDialog(this, response.getCode() + "", response.getMessage());
    }

    /**
     * A click on the last cell opens the recipient picker, and a click on any other cell removes
     * that recipient. For example, with [A, B, placeholder], position 2 opens the picker and
     * position 0 leaves [B, placeholder].
     */
    private AdapterView.OnItemClickListener CopyToListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (position == (mCopyToList.size() - 1)) {
                Intent selLeaderIntent = new Intent("android.intent.action.xiangyu_manage_select");
                selLeaderIntent.putExtra("EXTRA_VISI_TYPE", true);
                selLeaderIntent.putExtra("EXTRA_IS_SEL_EMP", true);
                startActivityForResult(selLeaderIntent, REQUEST_COPY_TO);
            } else {
                mCopyToList.remove(position);
                mCopyToAdapter.notifyDataSetChanged();
            }
        }
    };
}
