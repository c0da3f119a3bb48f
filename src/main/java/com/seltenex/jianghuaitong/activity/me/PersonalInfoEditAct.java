/*
 * Edits the signed-in user's profile one field at a time. showUser fills the rows from the user
 * cached in IHttpPost. Each row starts an editor or picker for a result, and onActivityResult
 * checks that result before calling saveField. saveField sends userUpdate with the server's field
 * name. Only on success does it copy the value into the cached user and call changed. A new avatar
 * takes a longer path: it is taken from the camera file or the gallery, shrunk, saved, and
 * uploaded with PicUtils. The uploaded name is then saved through saveField as User_Logo.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.seltenex.jianghuaitong.IntentAction;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.login.entity.IUserInfo;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.popup.GetPicModePopup;
import com.seltenex.jianghuaitong.utils.FileUtils;
import com.seltenex.jianghuaitong.utils.ImageTools;
import com.seltenex.jianghuaitong.utils.PicUtils;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * "My information" (xiangyu_personal_edit): the signed-in user's avatar, name, sex, region,
 * signature and phone number, plus the way to the personal and company QR cards. Each change is
 * saved at once with userUpdate under the user field's name and copied into the cached user; the
 * screen then answers RESULT_OK so the caller redraws its header.
 */
public class PersonalInfoEditAct extends BaseTitleAct implements View.OnClickListener {

    /**
     * Request codes for the editor and picker screens. Each one picks its branch in
     * onActivityResult.
     */
    private static final int REQUEST_NAME = 1;
    private static final int REQUEST_SEX = 2;
    private static final int REQUEST_REGION = 3;
    private static final int REQUEST_SIGNATURE = 4;
    private static final int REQUEST_PHONE = 5;
    /** Request codes GetPicModePopup starts the camera and the gallery with. */
    private static final int REQUEST_CAPTURE = GetPicModePopup.TAKE_PICTURE;
    private static final int REQUEST_GET_CONTENT = GetPicModePopup.GET_CONTENT;

    private ImageView mIvHead;
    private TextView mTvName;
    private TextView mTvSex;
    private TextView mTvRegion;
    private TextView mTvSignature;
    private TextView mTvPhone;

    @Override
    protected int setLayout() {
        return R.layout.activity_personal_info_edit;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.my_info);
    }

    @Override
    protected void init() {
        super.init();
        mIvHead = (ImageView) findViewById(R.id.iv_personal_head);
        mTvName = (TextView) findViewById(R.id.tv_personal_name);
        mTvSex = (TextView) findViewById(R.id.tv_personal_sex);
        mTvRegion = (TextView) findViewById(R.id.tv_personal_region);
        mTvSignature = (TextView) findViewById(R.id.tv_personal_signature);
        mTvPhone = (TextView) findViewById(R.id.tv_personal_phone);
        findViewById(R.id.rl_personal_head).setOnClickListener(this);
        findViewById(R.id.rl_personal_name).setOnClickListener(this);
        findViewById(R.id.rl_personal_sex).setOnClickListener(this);
        findViewById(R.id.rl_personal_region).setOnClickListener(this);
        findViewById(R.id.rl_personal_signature).setOnClickListener(this);
        findViewById(R.id.rl_personal_phone).setOnClickListener(this);
        findViewById(R.id.rl_personal_qr_code).setOnClickListener(this);
        View companyQr = findViewById(R.id.rl_personal_company_qr_code);
        companyQr.setOnClickListener(this);
        // When there is no cached user, the company card row is hidden too.
        IUserInfo user = IHttpPost.getInstance().getUser();
        // The company card exists only for a member of a company.
        companyQr.setVisibility(user != null && !TextUtils.isEmpty(user.getCompany_Id())
                ? View.VISIBLE : View.GONE);
        showUser();
    }

    /**
     * Fills the rows from the cached user.
     */
    private void showUser() {
        IUserInfo user = IHttpPost.getInstance().getUser();
        if (user == null) {
            return;
        }
        mTvName.setText(user.getUser_Name());
        // A sex of "0" shows male and "1" shows female. Any other value, including null, shows
        // unsetting.
        if ("0".equals(user.getSex())) {
            mTvSex.setText(R.string.male);
        } else if ("1".equals(user.getSex())) {
            mTvSex.setText(R.string.female);
        } else {
            mTvSex.setText(R.string.unsetting);
        }
        mTvRegion.setText(TextUtils.isEmpty(user.getAddress()) ? getString(R.string.unsetting) : user.getAddress());
        mTvSignature.setText(TextUtils.isEmpty(user.getSignature()) ? getString(R.string.unsetting) : user.getSignature());
        // The phone row shows the account, which is the user's login number.
        mTvPhone.setText(user.getAccount());
        // For example, a logo of "a_12_b.jpg" is loaded from HOST_IMAGE_URL followed by
        // "a/12/b.jpg".
        String logo = user.getUser_Logo();
        // A null or empty logo shows the default icon with no network load.
        if (!TextUtils.isEmpty(logo)) {
            // Stored logo names use underscores for path separators.
            Glide.with(this).load(IParams.URL.HOST_IMAGE_URL + logo.replaceAll("_", "/"))
                    .error(R.drawable.default_icon)
                    .into(mIvHead);
        } else {
            mIvHead.setImageResource(R.drawable.default_icon);
        }
    }

    @Override
    public void onClick(View v) {
        // The user is read once per tap. With no cached user, the name and signature editors open
        // with null content.
        IUserInfo user = IHttpPost.getInstance().getUser();
        switch (v.getId()) {
            case R.id.rl_personal_head:
                List<Integer> modes = new ArrayList<Integer>();
                modes.add(R.string.capture);
                modes.add(R.string.get_content);
                // The popup itself starts the camera or the gallery. Its answers come back here
                // under REQUEST_CAPTURE and REQUEST_GET_CONTENT.
                new GetPicModePopup(this).onCreate(modes).showPopupWindow();
                break;
            case R.id.rl_personal_name:
                startEdit(getString(R.string.name), user == null ? null : user.getUser_Name(), REQUEST_NAME);
                break;
            case R.id.rl_personal_signature:
                startEdit(getString(R.string.signature), user == null ? null : user.getSignature(), REQUEST_SIGNATURE);
                break;
            case R.id.rl_personal_sex:
                // Sex, region and phone use their own screens, started by intent action. Their
                // answers are read under these request codes.
                startActivityForResult(new Intent(IntentAction.ACTION.ACTION_SELECT_SEX), REQUEST_SEX);
                break;
            case R.id.rl_personal_region:
                startActivityForResult(new Intent(IntentAction.ACTION.ACTION_SELECT_ADDR), REQUEST_REGION);
                break;
            case R.id.rl_personal_phone:
                startActivityForResult(new Intent(IntentAction.ACTION.ACTION_TEL_NUM), REQUEST_PHONE);
                break;
            case R.id.rl_personal_qr_code:
                // The QR cards are only viewed, so they are started without a result.
                startActivity(new Intent(IntentAction.ACTION.ACTION_QR_CODE));
                break;
            case R.id.rl_personal_company_qr_code:
                startActivity(new Intent(IntentAction.ACTION.ACTION_COMPANY_QR_CODE));
                break;
            default:
                break;
        }
    }

    /**
     * Opens the one-line editor (NormalEditTextAct) with the current value.
     */
    private void startEdit(String title, String content, int requestCode) {
        // The action is the constant EXTRA_REMARK_EDITTEXT. The edited text is read back from
        // EXTRA_NOMAL_EDIT_RESULT in onActivityResult.
        Intent intent = new Intent(IntentAction.ACTION.EXTRA_REMARK_EDITTEXT);
        intent.putExtra("EXTRA_NOMAL_EDIT_TITLE", title);
        intent.putExtra("EXTRA_NOMAL_EDIT_CONTENT", content);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result is dropped for every request, including the camera.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_NAME:
                // An empty or missing name is refused with a dialog and never sent.
                String name = data == null ? null : data.getStringExtra("EXTRA_NOMAL_EDIT_RESULT");
                if (TextUtils.isEmpty(name)) {
                    ExtAlertDialog.showDialog(this, null, getString(R.string.name_must_not_empty));
                } else {
                    saveField("User_Name", name);
                }
                break;
            case REQUEST_SIGNATURE:
                if (data != null) {
                    // The signature is sent even when it is empty or null, so it can be cleared.
                    // showUser then shows unsetting for it.
                    saveField("Signature", data.getStringExtra("EXTRA_NOMAL_EDIT_RESULT"));
                }
                break;
            case REQUEST_SEX:
                // hasExtra is checked first so that an answer without the extra is not saved as
                // the default 0, which would set male.
                if (data != null && data.hasExtra("EXTRA_SEX_RESULT")) {
                    saveField("Sex", String.valueOf(data.getIntExtra("EXTRA_SEX_RESULT", 0)));
                }
                break;
            case REQUEST_REGION:
                String region = data == null ? null : data.getStringExtra("EXTRA_ADDR_RESULT");
                // An empty region is ignored rather than clearing the address.
                if (!TextUtils.isEmpty(region)) {
                    saveField("Address", region);
                }
                break;
            case REQUEST_PHONE:
                // The number was changed and saved by the change-number screens.
                changed();
                break;
            case REQUEST_CAPTURE:
                // The capture is read from the cache file, not from data. decodeFile returns null
                // when the file cannot be read, and uploadHead handles that.
                Bitmap photo = BitmapFactory.decodeFile(FileUtils.getCachePic().getAbsolutePath());
                uploadHead(photo);
                break;
            case REQUEST_GET_CONTENT:
                Uri uri = data == null ? null : data.getData();
                if (uri != null) {
                    try {
                        // Any exception while reading the picked picture ends in the same toast,
                        // and nothing is uploaded.
                        uploadHead(MediaStore.Images.Media.getBitmap(getContentResolver(), uri));
                    } catch (Exception e) {
                        Toast.makeText(this, R.string.get_pic_failed, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Scales the picture to 400x400, uploads it and saves the uploaded name as the user's logo.
     */
    private void uploadHead(Bitmap photo) {
        // A null picture comes from a failed decode or read.
        if (photo == null) {
            Toast.makeText(this, R.string.get_pic_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // The original is recycled only when zoomBitmap returned a different bitmap. When it
        // returned the same object, that object is still shown and uploaded.
        Bitmap small = ImageTools.zoomBitmap(photo, 400, 400);
        if (small != photo) {
            photo.recycle();
        }
        // The new avatar is shown at once, before the upload is confirmed.
        mIvHead.setImageBitmap(small);
        // The uploader takes file paths, so the bitmap is written to a file first.
        String path = ImageTools.savePhoto(small, "UserLogo_");
        showLoading(R.string.saving);
        // Both callbacks go through runOnUiThread because they touch dialogs and views.
        PicUtils.getInstance().uploadFile(new String[]{path}, "UserLogo_", new PicUtils.PicUploadCallback() {
            @Override
            public void onCallback(final String result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // result is the uploaded name. It becomes User_Logo, which showUser turns
                        // into the image URL.
                        saveField("User_Logo", result);
                    }
                });
            }

            @Override
            public void onFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        Toast.makeText(PersonalInfoEditAct.this, R.string.get_pic_failed, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Sends one field of the user to the server; on success the cached user takes the value.
     */
    private void saveField(final String key, final String value) {
        showLoading(R.string.saving);
        // key is both the server's field name and the switch for which cached setter runs below.
        PersonalManager.getInstance().userUpdate(IHttpPost.getInstance().getUserID(), key, value,
                new IPersonalCallback<BaseEntity>() {
                    @Override
                    public void onResponseSuccess(BaseEntity entity) {
                        dismissDialog();
                        IUserInfo user = IHttpPost.getInstance().getUser();
                        // The cache changes only after the server accepts the value. On failure,
                        // the rows keep the old value.
                        if (user != null) {
                            if ("User_Name".equals(key)) {
                                user.setUser_Name(value);
                            } else if ("Signature".equals(key)) {
                                user.setSignature(value);
                            } else if ("Sex".equals(key)) {
                                user.setSex(value);
                            } else if ("Address".equals(key)) {
                                user.setAddress(value);
                            } else if ("User_Logo".equals(key)) {
                                user.setUser_Logo(value);
                            }
                        }
                        changed();
                    }

                    @Override
                    public void onResponseFailure(BaseEntity entity) {
                        dismissDialog();
                        // The failure's code and message are shown in a dialog, and no value is
                        // kept.
                        ExtAlertDialog.showDialog(PersonalInfoEditAct.this, entity.getCode() + "", entity.getMessage());
                    }
                });
    }

    /**
     * Redraws the rows and makes the screen answer RESULT_OK however it is left.
     */
    private void changed() {
        showUser();
        // mResultCode is the base class's field. It is set together with setResult.
        mResultCode = RESULT_OK;
        setResult(RESULT_OK);
    }
}
