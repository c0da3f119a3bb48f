/*
 * Records a check-in visit. The screen shows the current time, the location and visit target
 * passed in by the launching screen, and the user's company, and the user can add a remark and an
 * optional camera photo. Tapping the picture launches the camera into a cache file, which
 * onActivityResult then previews. Tapping commit checks the fields, uploads the photo first when
 * it exists, and then sends the check-in through FoundManager with this activity as the callback.
 * The shared request dialog is shown before any network work and is dismissed by whichever success
 * or failure path ends the request.
 */
package com.seltenex.jianghuaitong.activity.found;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.Album.BitmapUtils;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.DateHelper;
import com.seltenex.jianghuaitong.utils.FileUtils;
import com.seltenex.jianghuaitong.utils.PicUtils;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.io.File;

public class CheckInDetailAct extends BaseTitleAct implements View.OnClickListener, FoundCallback<BaseEntity> {

    private TextView mTvTime;
    private TextView mTvLocation;
    private TextView mTvCustomer;
    private TextView mTvCompany;
    private EditText mEtRemark;
    private ImageView mImg;
    private Button mBtnCommit;
    private Dialog mRequestDlg;

    /**
     * Request code matched in onActivityResult to pick out the camera result.
     */
    private final int REQUEST_CAPTURE_PIC = 0x01;
    /**
     * Target file of the latest camera launch; it stays null until the picture is tapped and is
     * replaced on each tap, so only the newest photo is sent.
     */
    private File cameraCacheFile;

    @Override
    protected int setLayout() {
        return R.layout.activity_check_in_detail;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.s_check_in);
    }

    @Override
    protected void init() {
        super.init();
        mTvTime = (TextView) findViewById(R.id.act_checkin_detail_time);
        mTvLocation = (TextView) findViewById(R.id.act_checkin_detail_location);
        mTvCustomer = (TextView) findViewById(R.id.act_checkin_detail_customer);
        mEtRemark = (EditText) findViewById(R.id.act_checkin_detail_remark);
        mTvCompany = (TextView) findViewById(R.id.act_checkin_detail_company);
        mBtnCommit = (Button) findViewById(R.id.act_checkin_detail_commit);
        mImg = (ImageView) findViewById(R.id.act_checkin_detail_pic);
        mBtnCommit.setOnClickListener(this);
        mImg.setOnClickListener(this);
        // Created once here and reused for every commit, so each callback checks isShowing before
        // dismissing it.
        mRequestDlg = ExtAlertDialog.creatRequestDialog(this, "请求中...");
        initData();
    }

    private void initData() {
        // Location and visit target come only from the launching intent; they are shown read-only
        // here and read back from these views when committing.
        String customer = getIntent().getStringExtra("EXTRA_CUSTOMER");
        String location = getIntent().getStringExtra("EXTRA_LOCATION");
        mTvTime.setText(DateHelper.getCurrentTime());
        mTvLocation.setText(location);
        mTvCustomer.setText(customer);
        mTvCompany.setText(IHttpPost.getInstance().getUser().getCompany_Name());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_checkin_detail_commit:
                commitCheckIn();
                break;
            case R.id.act_checkin_detail_pic:
                // The camera writes into external storage, so without a mounted card the launch is
                // skipped and a toast is shown.
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Toast.makeText(this, R.string.sd_card_does_not_exist, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Joining the user id and the current milliseconds gives each shot its own file
                // name, e.g. id 42 at time 5000 gives 425000.jpg.
                cameraCacheFile = new File(FileUtils.getCacheFile(), IHttpPost.getInstance().getUserID() + System.currentTimeMillis() + ".jpg");
                // Creates the cache folder before the camera app tries to write the image into it.
                cameraCacheFile.getParentFile().mkdirs();
                startActivityForResult(new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraCacheFile)), REQUEST_CAPTURE_PIC);
                break;
        }
    }

    /*
    * 提交签到
    * */
    private void commitCheckIn() {
        final String location = mTvLocation.getText().toString().trim();
        final String customer = mTvCustomer.getText().toString().trim();
        final String remark = mEtRemark.getText().toString().trim();
        // Location is checked before visit target, so only the first missing field is reported;
        // the remark may be empty.
        if (TextUtils.isEmpty(location)) {
            ExtAlertDialog.showDialog(this, null, "地址不能为空，请返回前页重新定位");
        } else if (TextUtils.isEmpty(customer)) {
            ExtAlertDialog.showDialog(this, null, "拜访对象不能为空，请返回前页重新输入");
        } else {
            mRequestDlg.show();
            // The file can be missing when the camera was cancelled, in which case the check-in
            // goes out with no picture.
            if (cameraCacheFile != null && cameraCacheFile.exists()) {
                PicUtils.getInstance().uploadFile(new String[]{cameraCacheFile.getAbsolutePath()}, "CardPicture_",
                        new PicUtils.PicUploadCallback() {
                            @Override
                            public void onCallback(String callback) {
                                // The string handed back by the upload is passed on as the picture
                                // argument of the check-in.
                                FoundManager.getInstance().signInAdd(location, customer, remark, callback, CheckInDetailAct.this);
                            }

                            @Override
                            public void onFailed() {
                                // Posted to the UI thread so the dialog dismissal and the alert
                                // run on the main thread whatever thread reports the failure.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mRequestDlg != null && mRequestDlg.isShowing()) {
                                            mRequestDlg.dismiss();
                                        }
                                        ExtAlertDialog.showDialog(CheckInDetailAct.this, null, "图片上传失败，请重试");
                                    }
                                });
                            }
                        });
            } else {
                // Passing null as the picture and this activity as the callback routes the reply
                // into onResponseSuccess or onResponseFailure below.
                FoundManager.getInstance().signInAdd(location, customer, remark, null, this);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera returns another result code, which leaves the previous preview in
        // place.
        if (requestCode == REQUEST_CAPTURE_PIC && resultCode == RESULT_OK) {
            if (cameraCacheFile != null && cameraCacheFile.exists()) {
                mImg.setPadding(0, 0, 0, 0);
                mImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The preview is built by BitmapUtils.compressBitmap with 200 by 200 arguments,
                // while commit uploads the file itself by its path.
                mImg.setImageBitmap(BitmapUtils.compressBitmap(cameraCacheFile.getAbsolutePath(), 200, 200));
            }
        }
    }

    /*
    * 提交请求反馈
    * */
    @Override
    public void onResponseSuccess(BaseEntity result) {
        if (mRequestDlg != null && mRequestDlg.isShowing()) {
            mRequestDlg.dismiss();
        }
        final Dialog dlg = ExtAlertDialog.createOkDialog(this, "签到成功");
        dlg.show();
        // Leaves the success dialog visible for 1000 ms, then closes it and this screen in the
        // same runnable.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dlg.dismiss();
                CheckInDetailAct.this.finish();
            }
        }, 1000);
    }

    @Override
    public void onResponseFailure(BaseEntity result) {
        if (mRequestDlg != null && mRequestDlg.isShowing()) {
            mRequestDlg.dismiss();
        }
        // The numeric result code becomes the alert title and the server message becomes its body.
        ExtAlertDialog.showDialog(this, result.getCode() + "", result.getMessage());
    }
}
