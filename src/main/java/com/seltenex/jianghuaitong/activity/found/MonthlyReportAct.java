/*
 * Lets the user write a monthly report, attach up to five camera photos and choose recipients,
 * then submits it through FoundManager. Each photo is taken by the system camera into a cache
 * file, and that file's path joins mPicPaths. The recipient grid's list ends with an empty
 * StructureBean that serves as the add cell. On commit the fields are validated, and any photos
 * are uploaded first so their returned names go to addReport. The success callback confirms, opens
 * the report list and closes this screen.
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

public class MonthlyReportAct extends BaseTitleAct implements View.OnClickListener, FoundCallback<BaseEntity> {
    /**
     * Request codes that tell camera results apart from recipient-selection results in
     * onActivityResult.
     */
    private final int REQUEST_CAPTURE_PIC = 1;
    private final int REQUEST_COPY_TO = 2;
    /**
     * Target file of the latest capture; its path is added only if the file exists when the camera
     * returns RESULT_OK.
     */
    private File cameraCacheFile;
    private LinearLayout mPicContainer;
    /**
     * Local paths of attached photos in display order, capped at five by capturePic.
     */
    private List<String> mPicPaths;
    private EditText mEtCompleted;
    private EditText mEtUnfinished;
    private EditText mEtNextWeekPlan;
    private EditText mEtCoorDination;
    private EditText mEtRemark;
    private NoScrollGridView mCopyToGv;//发送给
    private CopyToAdapter mCopyToAdapter;
    /**
     * Selected recipients followed by one trailing placeholder bean; recipients are inserted
     * before it and the last position is never removed, so the placeholder stays last.
     */
    private List<StructureBean> mCopyToList;
    private LayoutInflater mInflater;
    private Dialog mRequestDlg;
    private ViewImgDialog showImgDlg;

    @Override
    protected int setLayout() {
        return R.layout.act_monthly_report;
    }

    @Override
    protected void onChangedTitleBar(TextView mTvLeft, TextView mTvCenter, TextView mTvRight) {
        super.onChangedTitleBar(mTvLeft, mTvCenter, mTvRight);
        mTvCenter.setText(R.string.month_report);
    }

    @Override
    protected void init() {
        super.init();
        ViewStub vs = (ViewStub) findViewById(R.id.viewstub);
        vs.inflate();

        mEtCompleted = (EditText) findViewById(R.id.monthly_report_completed);
        mEtUnfinished = (EditText) findViewById(R.id.monthly_report_unfinished);
        mEtNextWeekPlan = (EditText) findViewById(R.id.monthly_report_next_week);
        mEtCoorDination = (EditText) findViewById(R.id.monthly_report_coordination);
        mEtRemark = (EditText) findViewById(R.id.monthly_report_remark);
        mPicContainer = (LinearLayout) findViewById(R.id.monthly_report_pic_container);
        mCopyToGv = (NoScrollGridView) findViewById(R.id.monthly_report_copy_to);

        mCopyToList = new ArrayList<>();
        // Seeds the placeholder that the grid shows as its last, add-recipient cell.
        mCopyToList.add(new StructureBean());
        mCopyToAdapter = new CopyToAdapter(MonthlyReportAct.this, mCopyToList);
        mCopyToGv.setAdapter(mCopyToAdapter);
        mCopyToGv.setOnItemClickListener(CopyToListener);

        mPicPaths = new ArrayList<>();
        mInflater = LayoutInflater.from(this);
        mRequestDlg = ExtAlertDialog.creatRequestDialog(MonthlyReportAct.this, getString(R.string.requesting));

        findViewById(R.id.monthly_report_detail).setOnClickListener(this);
        findViewById(R.id.act_monthly_report_commit).setOnClickListener(this);
        findViewById(R.id.monthly_report_picbtn_layout).setOnClickListener(this);

        showImgDlg = new ViewImgDialog(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_monthly_report_commit://提交月报
                excuteMonthlyReportAdd();
                break;
            case R.id.monthly_report_detail://月报列表
                startActivity(new Intent("android.intent.action.xiangyu_monthly_report_list"));
                break;
            case R.id.monthly_report_picbtn_layout://添加图片
                capturePic();
                break;
        }
    }

    private void excuteMonthlyReportAdd() {
        final String complited = mEtCompleted.getText().toString().trim();
        final String unFinished = mEtUnfinished.getText().toString().trim();
        final String nextPlan = mEtNextWeekPlan.getText().toString().trim();
        final String support = mEtCoorDination.getText().toString().trim();
        final String remark = mEtRemark.getText().toString().trim();

        StringBuilder builder = new StringBuilder();
        // Joins recipient ids, each with a leading comma, and stops at the final element, the
        // placeholder; with recipients a and b the builder holds ",a,b".
        for (StructureBean bean : mCopyToList) {
            if (mCopyToList.indexOf(bean) == mCopyToList.size() - 1)
                break;
            builder.append("," + bean.getUser_Id());
        }

        // Drops the leading comma, so ",a,b" becomes "a,b"; with only the placeholder the result
        // is empty and the recipient check below fails.
        final String copyUserIds = builder.toString().replaceFirst(",", "");

        // This month's content and at least one recipient are required; the other fields may be
        // empty.
        if (TextUtils.isEmpty(complited)) {
            ExtAlertDialog.showDialog(this, null, "本月工作内容不能为空");
        } else if (TextUtils.isEmpty(copyUserIds)) {
            ExtAlertDialog.showDialog(this, null, "请选择发送给谁");
        } else {
            // The progress dialog stays up until a FoundCallback method or the upload failure
            // handler dismisses it.
            mRequestDlg.show();
            if (mPicPaths.size() > 0) {
                // Photos are uploaded before the report so the image names returned by the upload
                // can be sent with it, under a fixed file prefix.
                PicUtils.getInstance().uploadFile(mPicPaths.toArray(new String[mPicPaths.size()]), "CardPicture_", new PicUtils.PicUploadCallback() {
                    @Override
                    public void onCallback(String imgNames) {
                        FoundManager.getInstance().addReport(complited, unFinished, nextPlan, support, remark, "3", imgNames, copyUserIds, MonthlyReportAct.this);
                    }

                    @Override
                    public void onFailed() {
                        // Posted to the UI thread because the dialogs are dismissed and shown
                        // there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mRequestDlg != null && mRequestDlg.isShowing())
                                    mRequestDlg.dismiss();
                                ExtAlertDialog.showDialog(MonthlyReportAct.this, null, "图片上传失败");
                            }
                        });
                    }
                });
            } else {
                // Without photos the report is sent straight away with a null image list.
                FoundManager.getInstance().addReport(complited, unFinished, nextPlan, support, remark, "3", null, copyUserIds, this);
            }

        }
    }

    private void capturePic() {
        // Once mPicPaths holds five paths the camera is not opened.
        if (mPicPaths.size() == 5)
            ExtAlertDialog.showDialog(MonthlyReportAct.this, null, "最多上传5张照片！");
        else if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, R.string.sd_card_does_not_exist, Toast.LENGTH_SHORT).show();
        } else {
            //启动系统照相机的Intent
            cameraCacheFile = new File(FileUtils.getCacheFile(), IHttpPost.getInstance().getUserID() + System.currentTimeMillis() + ".jpg");
            cameraCacheFile.getParentFile().mkdirs();
            // EXTRA_OUTPUT makes the camera write the full image to cameraCacheFile, so the result
            // intent's data is not read for captures.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).
                            putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraCacheFile))
                    , REQUEST_CAPTURE_PIC);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both results are used only with RESULT_OK; a cancelled capture or selection changes
        // nothing.
        if (requestCode == REQUEST_CAPTURE_PIC && resultCode == RESULT_OK) {
            if (cameraCacheFile != null && cameraCacheFile.exists()) {
                mPicPaths.add(cameraCacheFile.getPath());
                updatePicLayout();
            }
        } else if (requestCode == REQUEST_COPY_TO && resultCode == RESULT_OK) {
            // The selection screen returns the chosen user's id, name and logo as extras, which
            // are wrapped in a new StructureBean.
            String leaderId = data.getStringExtra("EXTRA_USER_ID");
            String leaderName = data.getStringExtra("EXTRA_USER_NAME");
            String leaderPic = data.getStringExtra("EXTRA_USER_LOGO");

            StructureBean bean = new StructureBean();
            bean.setUser_Id(leaderId);
            bean.setUser_Name(leaderName);
            bean.setUser_Logo(leaderPic);

            // Inserting at size minus one keeps the placeholder last; with only the placeholder
            // present, the new bean lands at index 0.
            mCopyToList.add(mCopyToList.size() - 1, bean);
            mCopyToAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds every thumbnail from mPicPaths on each change and hides the container when the list
     * is empty.
     */
    private void updatePicLayout() {
        mPicContainer.removeAllViews();
        if (mPicPaths != null && mPicPaths.size() != 0) {
            mPicContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < mPicPaths.size(); i++) {
                View view = mInflater.inflate(R.layout.s_pic_layout, null);
                View picLayout = view.findViewById(R.id.item_pic_layout);
                ImageView iv = (ImageView) view.findViewById(R.id.item_pic);

                ImageView delete = (ImageView) view.findViewById(R.id.delete);
                Glide.with(this).load(new File(mPicPaths.get(i))).
                        placeholder(R.drawable.default_icon_load).
                        error(R.drawable.default_icon).into(iv);

                // The delete button carries its path so removal works by value, while the
                // thumbnail carries its index for the preview.
                delete.setTag(mPicPaths.get(i));
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String path = (String) v.getTag();
                        removePic(path);
                    }
                });

                picLayout.setTag(i);
                picLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        // Opens the preview over the whole current list, starting at the tapped
                        // index.
                        showImgDlg.showLocalImg(mPicPaths.toArray(new String[mPicPaths.size()]), position);
                    }
                });

                mPicContainer.addView(view);
            }
        } else {
            mPicContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Removes the first matching path and redraws; a path not in the list is ignored.
     */
    private void removePic(String path) {
        if (mPicPaths.contains(path)) {
            mPicPaths.remove(path);
            updatePicLayout();
        }
    }

    private AdapterView.OnItemClickListener CopyToListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The last position is the placeholder, so tapping it opens employee selection; any
            // other tap removes that recipient. For example, tapping position 0 in a three-item
            // list leaves one recipient and the placeholder.
            if (position == mCopyToList.size() - 1) {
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

    @Override
    public void onResponseSuccess(BaseEntity baseEntity) {
        if (mRequestDlg != null && mRequestDlg.isShowing())
            mRequestDlg.dismiss();

        // The confirmation stays for 1000 ms, then the report list opens and finish closes this
        // form.
        final Dialog dlg = ExtAlertDialog.createOkDialog(this, "月报已发送");
        dlg.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dlg.dismiss();
                startActivity(new Intent("android.intent.action.xiangyu_monthly_report_list"));
                finish();
            }
        }, 1000);
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        if (mRequestDlg != null && mRequestDlg.isShowing())
            mRequestDlg.dismiss();

        // The server code becomes the dialog title by string concatenation.
        ExtAlertDialog.showDialog(this, entity.getCode() + "", entity.getMessage());
    }
}
