/*
 * Lets a user write a notice with a title, a body and up to five camera photos, then publish it.
 * Tapping the camera icon opens the system camera, which writes into a cache file. On success the
 * file's path joins mPicPaths, and updatePicLayout rebuilds the thumbnail row, whose delete
 * buttons call back into removePic. Publishing checks the trimmed text, shows the request dialog,
 * uploads any photos through PicUtils first and then passes the returned string to
 * FoundManager.announcementAdd, or passes null when there are no photos. This class is the
 * callback for that request: it closes the dialog and either shows the error or finishes after a
 * short success message.
 */
package com.seltenex.jianghuaitong.activity.message;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.FileUtils;
import com.seltenex.jianghuaitong.utils.PicUtils;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 公告的新增页面
 */
public class NoticeAddAct extends BaseTitleAct implements View.OnClickListener, FoundCallback<BaseEntity> {

    private EditText mEtTitle;
    private EditText mEtContent;
    private LinearLayout mPicContainer;
    private ImageView mIvCamera;

    /**
     * Absolute paths of the captured photos in capture order; capturePic caps the list at five and
     * updatePicLayout mirrors it on screen.
     */
    private List<String> mPicPaths;
    private LayoutInflater mInflater;

    private Dialog mRequestDlg;

    @Override
    protected int setLayout() {
        return R.layout.act_notice_add;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.notice_add);
    }

    @Override
    protected void init() {
        super.init();
        mEtTitle = (EditText) findViewById(R.id.act_notice_add_title);
        mEtContent = (EditText) findViewById(R.id.act_notice_add_content);
        mPicContainer = (LinearLayout) findViewById(R.id.act_notice_add_pic_container);
        mIvCamera = (ImageView) findViewById(R.id.act_notice_add_camera);
        mPicPaths = new ArrayList<>();
        mInflater = LayoutInflater.from(this);
        // Created once here and shown while a publish is in progress.
        mRequestDlg = ExtAlertDialog.creatRequestDialog(this, getString(R.string.requesting));
        findViewById(R.id.act_notice_add_publish).setOnClickListener(this);
        mIvCamera.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_notice_add_camera:
                capturePic();
                break;
            case R.id.act_notice_add_publish:
                excutePublishNotice();
                break;
        }
    }

    /**
     * Request code that onActivityResult matches to recognise the camera's return.
     */
    private final int REQUEST_CAPTURE_PIC = 1;

    /**
     * Target file of the latest camera launch; onActivityResult reads it back, so only the most
     * recent capture is picked up.
     */
    private File cameraCacheFile;

    /**
     * 拍照
     */
    private void capturePic() {
        // With five paths already held, the camera is not launched; updatePicLayout also hides the
        // camera icon at that count.
        if (mPicPaths.size() == 5) {//最多只能有5张图片
            ExtAlertDialog.showDialog(this, null, "最多上传5张照片！");
            return;
        }
        // The output file lives under external storage, so capture is refused when that storage is
        // not mounted.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, R.string.sd_card_does_not_exist, Toast.LENGTH_SHORT).show();
            return;
        }
        // The name is the user ID plus the current milliseconds, so the same user gets a distinct
        // file for each capture.
        cameraCacheFile = new File(FileUtils.getCacheFile(), IHttpPost.getInstance().getUserID() + System.currentTimeMillis() + ".jpg");
        // Creates the cache folder if needed so the camera app has somewhere to write the image.
        cameraCacheFile.getParentFile().mkdirs();
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraCacheFile)), REQUEST_CAPTURE_PIC);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE_PIC && resultCode == RESULT_OK) {
            // A cancelled capture adds nothing, and the file must also exist, because RESULT_OK
            // alone does not prove the image was written.
            if (cameraCacheFile != null && cameraCacheFile.exists()) {
                mPicPaths.add(cameraCacheFile.getAbsolutePath());
                updatePicLayout();
            }
        }
    }

    /**
     * 根据图片数组刷新图片布局界面
     */
    private void updatePicLayout() {
        // The camera icon hides at exactly five photos and comes back after a deletion.
        if (mPicPaths.size() == 5) {//最多只能有5张图片
            mIvCamera.setVisibility(View.GONE);
        } else {
            mIvCamera.setVisibility(View.VISIBLE);
        }
        // Every call rebuilds all thumbnails from scratch, which keeps the views in step with the
        // list after adds and removals.
        mPicContainer.removeAllViews();
        if (mPicPaths == null || mPicPaths.size() == 0) {
            mPicContainer.setVisibility(View.GONE);
        } else {
            mPicContainer.setVisibility(View.VISIBLE);
            View view;
            for (int i = 0; i < mPicPaths.size(); i++) {
                view = mInflater.inflate(R.layout.s_pic_layout, null);
                ImageView iv = (ImageView) view.findViewById(R.id.item_pic);
                ImageView delete = (ImageView) view.findViewById(R.id.delete);
                Glide.with(this).load(new File(mPicPaths.get(i))).error(R.drawable.default_icon).into(iv);
                // The path itself is the tag, so a delete removes by value, not by position; e.g.
                // deleting the second of three thumbnails removes its path and redraws the other
                // two.
                delete.setTag(mPicPaths.get(i));
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String path = (String) v.getTag();
                        removePic(path);
                    }
                });
                mPicContainer.addView(view);
            }
        }
    }

    /**
     * 移除拍照图片
     */
    private void removePic(String path) {
        // Removing by value drops the first matching path, then the row is redrawn.
        if (mPicPaths.contains(path)) {
            mPicPaths.remove(path);
            updatePicLayout();
        }
    }

    private void excutePublishNotice() {
        // Both fields are trimmed, so whitespace-only input counts as empty and raises the alert
        // below.
        final String title = mEtTitle.getText().toString().trim();
        final String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(title))
            ExtAlertDialog.showDialog(this, null, "公告标题不能为空");
        else if (TextUtils.isEmpty(content))
            ExtAlertDialog.showDialog(this, null, "公告内容不能为空");
        else {
            // Dismissed in onResponseSuccess, onResponseFailure or when the photo upload fails.
            mRequestDlg.show();
            // With photos, publishing takes two steps: the paths are uploaded as an array in list
            // order, then the notice is added with the upload's result string.
            if (mPicPaths.size() > 0)
                PicUtils.getInstance().uploadFile(mPicPaths.toArray(new String[mPicPaths.size()]), "CardPicture_", new PicUtils.PicUploadCallback() {
                    @Override
                    public void onCallback(String result) {
                        // Uses the trimmed title and content captured as finals when publish was
                        // tapped.
                        FoundManager.getInstance().announcementAdd(title, content, result, NoticeAddAct.this);
                    }

                    @Override
                    public void onFailed() {
                        // The dialog work is posted with runOnUiThread, so it runs on the main
                        // thread whichever thread reports the failure.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mRequestDlg != null && mRequestDlg.isShowing())
                                    mRequestDlg.dismiss();
                                ExtAlertDialog.showDialog(NoticeAddAct.this, null, "图片上传失败");
                            }
                        });
                    }
                });
            else FoundManager.getInstance().announcementAdd(title, content, null, this);
        }
    }

    @Override
    public void onResponseSuccess(BaseEntity baseEntity) {
        if (mRequestDlg != null && mRequestDlg.isShowing())
            mRequestDlg.dismiss();
        // On success a confirmation shows for 1000 ms, then it closes and this screen finishes.
        final Dialog dlg = ExtAlertDialog.createOkDialog(this, "发布公告成功");
        dlg.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dlg.dismiss();
                finish();
            }
        }, 1000);
    }

    @Override
    public void onResponseFailure(BaseEntity baseEntity) {
        if (mRequestDlg != null && mRequestDlg.isShowing())
            mRequestDlg.dismiss();
        // The server code becomes the dialog title and its message the body.
        ExtAlertDialog.showDialog(this, baseEntity.getCode() + "", baseEntity.getMessage());
    }
}
