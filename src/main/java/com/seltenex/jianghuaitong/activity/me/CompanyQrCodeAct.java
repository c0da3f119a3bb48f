/*
 * Shows the signed-in user's company logo and name, plus a QR code for a registration link that
 * carries the company code, the company id and the user's id as inviter. An admin can also replace
 * the logo. Tapping the logo opens a two-item popup that starts either the camera or a content
 * picker. onActivityResult scales the returned image to 400x400, saves it and passes the saved
 * path to uploadCompanyLogo. The upload callback moves to the UI thread and calls
 * excuteUpdateUser, which writes the company field on the server, drives the shared progress
 * dialog and, on success, updates the in-memory user and reloads the logo.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.AppContext;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.popup.PopupUtil;
import com.seltenex.jianghuaitong.utils.FileUtils;
import com.seltenex.jianghuaitong.utils.ImageTools;
import com.seltenex.jianghuaitong.utils.PicUtils;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.zxing.encoding.EncodingUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CompanyQrCodeAct extends BaseTitleAct implements View.OnClickListener{

    private AvatarImageView mIvCompanyLogo;
    private TextView mTvCompanyName;
    private ImageView mIvCode;
    /**
     * Created in init only when the user has a company id; showDialog and updateDialog switch its
     * three child views between the saving and saved states.
     */
    private Dialog mDialog;
    private ProgressBar mDlgProgress;
    private ImageView mDlgImg;
    private TextView mDlgTxt;

    @Override
    protected int setLayout() {
        return R.layout.activity_company_qr_code;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(getString(R.string.company_qr_code));
    }

    @Override
    protected void init() {
        super.init();

        mIvCompanyLogo = (AvatarImageView) findViewById(R.id.act_qr_head);
        mTvCompanyName = (TextView) findViewById(R.id.act_qr_name);
        mIvCode = (ImageView) findViewById(R.id.act_qr_code);

        // An empty company id ends setup after the alert: no logo, QR code, click listener or
        // dialog is set up, so the upload path can't be reached.
        if (TextUtils.isEmpty(IHttpPost.getInstance().getUser().getCompany_Id())) {
            ExtAlertDialog.showDialog(this, null, getString(R.string.no_company));

        } else {
            String company_logo = IHttpPost.getInstance().getUser().getCompany_Logo();
            if (!TextUtils.isEmpty(company_logo)) {
                // Stored logo names use underscores where the image path has slashes, so a value
                // a_b.jpg loads HOST_IMAGE_URL + a/b.jpg; if loading fails, the default icon is
                // shown instead.
                Glide.with(this)
                        .load(IParams.URL.HOST_IMAGE_URL + company_logo.replaceAll("_", "/"))
                        .error(R.drawable.shoushou_icon)
                        .into(mIvCompanyLogo);
            }
            mTvCompanyName.setText(IHttpPost.getInstance().getUser().getCompany_Name());

            // In debug mode the link uses a hard-coded host instead of the image host, so scans in
            // debug builds open a different server.
            String HOST_URL = AppContext.getInstance().isDebugMode? "http://192.168.0.199:8090": IParams.URL.HOST_IMAGE_URL;
            // All three values are appended unencoded, so any character that has meaning in a
            // query string would change the link.
            String url = HOST_URL + "/register.aspx?Company_Code=" + IHttpPost.getInstance().getUser().getCompany_Code()
                    + "&Company_Id=" + IHttpPost.getInstance().getUser().getCompany_Id() + "&Inviter_Id=" + IHttpPost.getInstance().getUserID();
            // The link is drawn as a 400x400 bitmap and shown directly; nothing is cached, so it
            // is rebuilt on each init.
            Bitmap qrCodeBitmap = EncodingUtils.createQRCode(url, 400, 400, null);// 用于显示对应的二维码
            mIvCode.setImageBitmap(qrCodeBitmap);

            // Only IsAdmin exactly "1" wires the click listener; for any other value the logo is
            // display-only.
            if ("1".equals(IHttpPost.getInstance().getUser().getIsAdmin())) {
                mIvCompanyLogo.setOnClickListener(this);
            }

            // The dialog's child views are looked up once here and reused by every later
            // showDialog and updateDialog call.
            mDialog = ExtAlertDialog.createUpdateUserDialog(this);
            mDlgProgress = (ProgressBar) mDialog.findViewById(R.id.dlg_progress);
            mDlgImg  = (ImageView) mDialog.findViewById(R.id.dlg_img);
            mDlgTxt = (TextView) mDialog.findViewById(R.id.dlg_text);
        }

    }

    @Override
    public void onClick(View v) {

        // The logo is the only view registered with this listener, so this single case handles
        // every click.
        switch (v.getId()) {

            case R.id.act_qr_head:
                List<Integer> pics = new ArrayList<>();
                // The order of the items sets the positions: 0 is capture and 1 is get-content,
                // and onPopItemClick branches on exactly those values.
                pics.add(R.string.capture);
                pics.add(R.string.get_content);
                PopupUtil.showMultiSelPop(this, findViewById(R.id.rootview), pics, new PopupUtil.OnPopItemClickListener() {
                    @Override
                    public void onPopItemClick(int position) {
                        if (position == 0) {
                            // The camera writes its photo to this cache file, and onActivityResult
                            // reads it back through FileUtils.getCachePic, so both calls must
                            // refer to the same file.
                            Uri uri = Uri.fromFile(FileUtils.createCachePic());
                            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            // Request code 4097 marks a camera result and 4098 a picker result in
                            // onActivityResult.
                            startActivityForResult(capture, 4097);
                        } else if (position == 1) {
                            Intent intent  = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            // The picker is asked for JPEG content only.
                            intent.setType("image/jpeg");
                            startActivityForResult(intent, 4098);
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A camera result is read from the cache file rather than from the data intent; if
        // decoding returns null, nothing is uploaded and no message is shown.
        if (requestCode == 4097 && resultCode == RESULT_OK) {
            Bitmap bitmap = BitmapFactory.decodeFile(FileUtils.getCachePic().getAbsolutePath());
            if (bitmap != null) {
                Bitmap zoomBitmap = ImageTools.zoomBitmap(bitmap, 400, 400);
                // The full-size bitmap is recycled as soon as its 400x400 copy exists, which frees
                // the large image before the copy is saved.
                bitmap.recycle();
                String outPath = ImageTools.savePhoto(zoomBitmap, "CompanyLogo_");
                uploadCompanyLogo(outPath);
            }


        } else if (requestCode == 4098 && resultCode == RESULT_OK) {

            ContentResolver resolver= getContentResolver();
            // The picked image is read through the content resolver; an unreadable URI ends in a
            // logged exception and no upload.
            Uri originalUri = data.getData();//获得图片的uri
            Bitmap bitmap;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(resolver, originalUri);
                if (bitmap != null) {
                    Bitmap zoomBitmap = ImageTools.zoomBitmap(bitmap, 400, 400);
                    bitmap.recycle();
                    String outPath = ImageTools.savePhoto(zoomBitmap, "UserLogo_");
                    uploadCompanyLogo(outPath);
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * The callbacks may run off the main thread, so each one posts back with runOnUiThread before
     * it touches views or dialogs. The result string is the stored file name, and it becomes the
     * Company_Logo value.
     */
    private void uploadCompanyLogo(String outPath) {

        PicUtils.getInstance().uploadFile(new String[]{outPath}, "CompanyLogo_", new PicUtils.PicUploadCallback() {
            @Override
            public void onCallback(final String result) {

                CompanyQrCodeAct.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        excuteUpdateUser(mIvCompanyLogo, "Company_Logo", result);
                    }
                });

            }

            @Override
            public void onFailed() {
                CompanyQrCodeAct.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ExtAlertDialog.showDialog(CompanyQrCodeAct.this, null, "上传失败");
                    }
                });
            }
        });
    }

    /**
     * This is the second step after the file upload. It stores the uploaded file name in the
     * company field given by dataName. On success the local user and the logo view are updated. On
     * failure the server code and message are shown.
     */
    private void excuteUpdateUser(final View view, final String dataName, final String result) {

        // The dialog opens before the request; the success callback switches it to the saved state
        // and the failure callback dismisses it.
        showDialog();
        PersonalManager.getInstance().updateCompany(dataName, result, new IPersonalCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity result1) {
                updateDialog();
                // The local user gets the uploaded file name (result), not anything from the
                // server response result1.
                updateLocalUserInfo(view, result);
            }

            @Override
            public void onResponseFailure(BaseEntity result1) {
                dissmissDialog();
                ExtAlertDialog.showDialog(CompanyQrCodeAct.this, "" + result1.getCode(), result1.getMessage());
            }
        });
    }

    /**
     * 将修改后的公司Logo更新到本地。
     */
    private void updateLocalUserInfo(View view, String data) {

        // Only the logo view is handled; any other view passed in changes nothing locally.
        if (view.getId() == R.id.act_qr_head) {
            // Storing the value on the shared user object means later reads of getCompany_Logo,
            // including the one in init, see the new name.
            IHttpPost.getInstance().getUser().setCompany_Logo(data);
            Glide.with(this)
                    .load(IParams.URL.HOST_IMAGE_URL + data.replaceAll("_", "/"))
                    .error(R.drawable.shoushou_icon)
                    .into(mIvCompanyLogo);

        }
    }

    private void showDialog() {

        // A call while the dialog is already showing does nothing, so a second save does not reset
        // the view states mid-request.
        if (null == mDialog || !mDialog.isShowing()) {
            mDlgProgress.setVisibility(View.VISIBLE);
            mDlgImg.setVisibility(View.GONE);
            mDlgTxt.setText(getString(R.string.saving));
            mDialog.show();
        }

    }

    /**
     * Shows the saved state and then dismisses the dialog 1000 ms later through a Handler bound to
     * the calling thread's looper.
     */
    private void updateDialog() {
        mDlgProgress.setVisibility(View.GONE);
        mDlgImg.setVisibility(View.VISIBLE);
        mDlgTxt.setText(getString(R.string.save_ok));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CompanyQrCodeAct.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dissmissDialog();
                    }
                });

            }
        }, 1000);
    }

    private void dissmissDialog() {
        // Guarded so a call when the dialog was never created or is already closed does nothing.
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
