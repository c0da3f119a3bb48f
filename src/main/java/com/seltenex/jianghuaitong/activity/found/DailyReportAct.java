/*
 * Collects a daily report from four text fields, up to five camera photos and a list of copy-to
 * recipients, and sends it through FoundManager.addReport with this activity as the callback. init
 * wires the views and seeds the recipient list with one placeholder, which the grid shows as its
 * add button; onActivityResult inserts real recipients in front of it. Each photo is written to a
 * cache file, its path is kept in mPicPaths, and updatePicLayout rebuilds the thumbnail row after
 * every add or delete. On send, any photos are uploaded first and the returned path goes into
 * addReport; the response or upload-failure callbacks close the request dialog.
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

/**
 * @desc 日报发送
 */
public class DailyReportAct extends BaseTitleAct implements View.OnClickListener, FoundCallback<BaseEntity> {

    /**
     * 请求码
     */
    private final int REQUEST_CAPTURE_PIC = 1;
    private final int REQUEST_COPY_TO = 2;

    /**
     * 请求对话框
     */
    private Dialog mRequestDlg;

    private List<String> mPicPaths;//配图路径列表

    /**
     * Set by capturePic before each camera launch, and read back in onActivityResult, since the
     * camera writes the photo to this file.
     */
    private File cameraCacheFile;
    private LayoutInflater mInflater;

    private EditText mEtCompleted;//EDITTEXT:今日完成内容
    private EditText mEtUnfinished;//EDITTEXT:未完成内容
    private EditText mEtCoorDination;//EDITTEXT:协调配合内容
    private EditText mEtRemark;//EDITTEXT:备注内容
    private LinearLayout mPicContainer;//CONTAINER:配图容器
    private NoScrollGridView mCopyToGv;//GV:抄送给
    private CopyToAdapter mCopyToAdapter;
    private List<StructureBean> mCopyToList;//抄送LIST，最后一项为添加按钮

    /**
     * One viewer, reused to open the local photos at the tapped index.
     */
    private ViewImgDialog showImgDlg;
    @Override
    protected int setLayout() {
        return R.layout.act_daily_report;
    }

    @Override
    protected void onChangedTitleBar(TextView tvLeft, TextView tvCenter, TextView tvRight) {
        super.onChangedTitleBar(tvLeft, tvCenter, tvRight);
        tvCenter.setText(R.string.day_report);
    }

    @Override
    protected void init() {
        super.init();
        // Inflating the stub first puts its layout into the view tree, so any views it holds can
        // be found by the lookups below.
        ViewStub viewStub=(ViewStub)findViewById(R.id.viewstub);
        viewStub.inflate();
        mEtCompleted = (EditText) findViewById(R.id.daily_report_completed);
        mEtUnfinished = (EditText) findViewById(R.id.daily_report_unfinished);
        mEtCoorDination = (EditText) findViewById(R.id.daily_report_coordination);
        mEtRemark = (EditText) findViewById(R.id.daily_report_remark);
        mPicContainer = (LinearLayout) findViewById(R.id.daily_report_pic_container);
        mCopyToGv = (NoScrollGridView) findViewById(R.id.daily_report_copy_to);

        // The list starts with one empty StructureBean as the trailing add entry; every index
        // check below treats the last position as that entry, and the click listener never removes
        // it.
        mCopyToList=new ArrayList<>();
        mCopyToList.add(new StructureBean());
        mCopyToAdapter=new CopyToAdapter(this,mCopyToList);
        mCopyToGv.setAdapter(mCopyToAdapter);
        mCopyToGv.setOnItemClickListener(CopyToListener);
        mPicPaths = new ArrayList<>();
        mInflater =LayoutInflater.from(this);
        mRequestDlg = ExtAlertDialog.creatRequestDialog(this, getString(R.string.requesting));
        findViewById(R.id.daily_report_detail).setOnClickListener(this);
        findViewById(R.id.act_daily_report_commit).setOnClickListener(this);
        findViewById(R.id.daily_report_picbtn_layout).setOnClickListener(this);
        showImgDlg = new ViewImgDialog(this);


    }
    private AdapterView.OnItemClickListener CopyToListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The last cell opens the person picker for a result; any other cell removes that
            // recipient, e.g. with [A, B, add], position 0 leaves [B, add].
            if(position==mCopyToList.size()-1){
                Intent selLeaderIntent = new Intent("android.intent.action.xiangyu_manage_select");
                selLeaderIntent.putExtra("EXTRA_VISI_TYPE", true);
                selLeaderIntent.putExtra("EXTRA_IS_SEL_EMP", true);
                startActivityForResult(selLeaderIntent, REQUEST_COPY_TO);
            }else {
                mCopyToList.remove(position);
                mCopyToAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.daily_report_detail://PAGE:日报列表
                startActivity(new Intent("android.intent.action.xiangyu_daily_report_list"));
                break;

            case R.id.act_daily_report_commit://BLOCK:发送日报
                excuteDailyReportAdd();
                break;

            case R.id.daily_report_picbtn_layout://BLOCK:上传照片
                capturePic();
                break;
        }
    }

    /**
     * @desc 发送日报
     */
    private void excuteDailyReportAdd() {

        // Trimmed so that whitespace-only input counts as empty in the checks below.
        final String complited = mEtCompleted.getText().toString().trim();
        final String unFinished = mEtUnfinished.getText().toString().trim();
        final String support = mEtCoorDination.getText().toString().trim();
        final String remark = mEtRemark.getText().toString().trim();
        StringBuilder builder = new StringBuilder();
        // Appends ",id" for each recipient and stops at the entry whose indexOf is the last index,
        // so the placeholder's id is never included.
        for (StructureBean item : mCopyToList) {
            if(mCopyToList.indexOf(item)==mCopyToList.size()-1){
                break;
            }
            builder.append("," + item.getUser_Id());
        }
        // Removes the leading comma, e.g. ",12,34" becomes "12,34"; with only the placeholder left
        // the string is empty, which triggers the recipient prompt.
        final String copyUserIds = builder.toString().replaceFirst(",", "");
        // The work content is checked before the recipients, so only the first missing item is
        // reported.
        if (TextUtils.isEmpty(complited)) {
            ExtAlertDialog.showDialog(this, null, "今日工作内容不能为空");
        } else if(TextUtils.isEmpty(copyUserIds)) {
            ExtAlertDialog.showDialog(this, null, "请选择发送给谁");
        }else{
            // The dialog stays up until onResponseSuccess, onResponseFailure or a failed upload dismisses it.
            mRequestDlg.show();
            if (mPicPaths.size() > 0) {
                // Uploads every selected path in one call; the success callback gets a single
                // filePath string, which is passed to addReport as the picture argument.
                PicUtils.getInstance().uploadFile(mPicPaths.toArray(new String[mPicPaths.size()]), "CardPicture_", new PicUtils.PicUploadCallback() {
                    @Override
                    public void onCallback(String filePath) {
                        FoundManager.getInstance().addReport(complited, null, unFinished, support, remark, "1", filePath, copyUserIds, DailyReportAct.this);
                    }

                    @Override
                    public void onFailed() {
                        // runOnUiThread runs the dismiss and the alert on the main thread,
                        // whichever thread reports the failure.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mRequestDlg != null && mRequestDlg.isShowing()) {
                                    mRequestDlg.dismiss();
                                }
                                ExtAlertDialog.showDialog(DailyReportAct.this, null, "图片上传失败");
                            }
                        });
                    }
                });
            } else {
                // With no photos the report goes out at once, with a null picture argument.
                FoundManager.getInstance().addReport(complited, null, unFinished, support, remark, "1", null,  copyUserIds, this);
            }
        }

    }

    /**
     * @desc 拍照取图
     */
    private void capturePic() {
        // Five is the cap; the count grows only in onActivityResult and shrinks only in removePic.
        if(mPicPaths.size() == 5){
            ExtAlertDialog.showDialog(this, null, "最多上传5张照片！");
        }else{
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // The name is the user id followed by the current time in milliseconds, so each
                // capture gets a new file.
                cameraCacheFile = new File(FileUtils.getCacheFile(), IHttpPost.getInstance().getUserID() + System.currentTimeMillis() + ".jpg");
                // Creates the cache directory if it is missing, so the camera app can write the
                // file.
                cameraCacheFile.getParentFile().mkdirs();

                // Because EXTRA_OUTPUT sends the full image to the file, the result intent may
                // carry no image, and onActivityResult checks the file instead.
                startActivityForResult(
                        new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraCacheFile)),
                        REQUEST_CAPTURE_PIC);
            } else {
                Toast.makeText(this, R.string.sd_card_does_not_exist, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE_PIC&& resultCode == RESULT_OK) {
            // A path is added only if the camera actually wrote the file.
            if (cameraCacheFile != null && cameraCacheFile.exists()) {
                mPicPaths.add(cameraCacheFile.getAbsolutePath());
                updatePicLayout();
            }
        }else if(requestCode==REQUEST_COPY_TO&&resultCode==RESULT_OK){
            // Reads the picked person's id, name and logo from the picker's result extras.
            String leaderId=data.getStringExtra("EXTRA_USER_ID");
            String leaderName=data.getStringExtra("EXTRA_USER_NAME");
            String leaderPic=data.getStringExtra("EXTRA_USER_LOGO");
            StructureBean item=new StructureBean();
            item.setUser_Id(leaderId);
            item.setUser_Name(leaderName);
            item.setUser_Logo(leaderPic);
            // Inserting at size-1 keeps the add entry last, e.g. [A, add] becomes [A, B, add].
            mCopyToList.add(mCopyToList.size() - 1, item);
            mCopyToAdapter.notifyDataSetChanged();
        }
    }

    /**
     * @desc 某些条件下更新图片列表UI
     */
    private void updatePicLayout() {
        // The whole row is rebuilt each time, so the index tags always match the current
        // mPicPaths.
        mPicContainer.removeAllViews();
        if (mPicPaths == null || mPicPaths.size() == 0) {
            mPicContainer.setVisibility(View.GONE);
            return;
        }
        mPicContainer.setVisibility(View.VISIBLE);
        View view;
        ImageView iv;
        ImageView delete;
        View picLayout;
        for (int i = 0; i < mPicPaths.size(); i++) {
            view = mInflater.inflate(R.layout.s_pic_layout, null);
            picLayout = view.findViewById(R.id.item_pic_layout);
            iv = (ImageView) view.findViewById(R.id.item_pic);
            delete = (ImageView) view.findViewById(R.id.delete);
            Glide.with(DailyReportAct.this)
                    .load(new File(mPicPaths.get(i)))
                    .placeholder(R.drawable.default_icon_load)
                    .error(R.drawable.default_icon)
                    .into(iv);
            // The delete button carries the path, and removePic removes the first list entry equal
            // to it.
            delete.setTag(mPicPaths.get(i));
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = (String) view.getTag();
                    removePic(url);
                }
            });
            // The thumbnail carries its index, which is used as the start position in the
            // full-size viewer.
            picLayout.setTag(i);
            picLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    showImgDlg.showLocalImg(mPicPaths.toArray(new String[mPicPaths.size()]),position);
                }
            });
            mPicContainer.addView(view);
        }
    }

    /**
     * @desc 删除某个本地图片
     */
    private void removePic(String url) {
        if (mPicPaths.contains(url)) {
            // Removes by value, then rebuilds; an empty list hides the container.
            mPicPaths.remove(url);
            updatePicLayout();
        }
    }

    @Override
    public void onResponseSuccess(BaseEntity baseEntity) {
        if (mRequestDlg != null && mRequestDlg.isShowing()) {
            mRequestDlg.dismiss();
        }
        // Shows a confirmation for 1000 ms, then opens the report list and closes this screen.
        final Dialog dlg = ExtAlertDialog.createOkDialog(DailyReportAct.this, "日报已发送");
        dlg.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dlg.dismiss();
                startActivity(new Intent("android.intent.action.xiangyu_daily_report_list"));
                finish();
            }
        }, 1000);
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        if (mRequestDlg != null && mRequestDlg.isShowing()) {
            mRequestDlg.dismiss();
        }
        // The server code is used as the dialog title and the message as its text.
        ExtAlertDialog.showDialog(this, "" + entity.getCode(), entity.getMessage());
    }


}
