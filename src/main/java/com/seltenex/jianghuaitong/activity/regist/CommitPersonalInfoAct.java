/*
 * Collects a new user's details and an optional avatar, then submits a registration request. A
 * commit tap locks the button. If a picture was chosen, it is uploaded first. The form is then
 * validated, and an IUserInfo is sent through CLoginManager, with this activity receiving the
 * result. Three pieces of state tie the steps together: srcPath is set by onActivityResult,
 * serverPic is set by the upload callback, and buttonEnable is the submit lock. On success the
 * account and password are saved, and the flow continues either to the company info screen or to
 * login.
 */
package com.seltenex.jianghuaitong.activity.regist;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.login.entity.IUserEntity;
import com.seltenex.jianghuaitong.module.login.entity.IUserInfo;
import com.seltenex.jianghuaitong.module.login.http.CLoginManager;
import com.seltenex.jianghuaitong.module.login.http.ILoginCallback;
import com.seltenex.jianghuaitong.popup.GetPicModePopup;
import com.seltenex.jianghuaitong.utils.AccountHelper;
import com.seltenex.jianghuaitong.utils.ActivityStackUtils;
import com.seltenex.jianghuaitong.utils.DatePickHelper;
import com.seltenex.jianghuaitong.utils.FileUtils;
import com.seltenex.jianghuaitong.utils.ImageTools;
import com.seltenex.jianghuaitong.utils.PicUtils;
import com.seltenex.jianghuaitong.utils.SPUtil;
import com.seltenex.jianghuaitong.utils.TextUtil;
import com.seltenex.jianghuaitong.utils.TimeSwitcher;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CommitPersonalInfoAct extends BaseTitleAct
        implements View.OnClickListener, ILoginCallback<IUserEntity> {

    private ImageView mIvHead;
    private TextView mTvAccount, mTvName, mTvPass, mTvPassConf;
    private TextView mEtAccount;
    private EditText mEtName;
    private EditText mEtPass;
    private EditText mEtPassConf;
    private EditText mEtQq;
    private EditText mEtWeChat;
    private EditText mEtEmail;
    private TextView mTvBirthday;
    private EditText mEtAge;
    private EditText mEtAddr;
    private Button mBtnCommit;
    private final int TAKE_PICTURE = 0x0001;
    private final int GET_CONTENT = 0x0002;
    private final int REGIST_HX_SUCCESS = 0x01;
    private final int REGIST_HX_FAILED = 0x02;
    /**
     * Set by onActivityResult once a scaled avatar is saved, and null before that. A non-empty
     * value makes the next commit upload the file before registering.
     */
    private String srcPath;              //本地图片路径
    /**
     * Filled from the upload result and sent as the user logo. If no picture was chosen it stays
     * null, and the request carries a null logo.
     */
    private String serverPic;

    /**
     * Assigned only in onChangedTitleBar. It picks the title in init and the screen opened after a
     * successful registration.
     */
    private boolean isCompanyRegist;            //是否为企业注册
    /**
     * Cleared on the first commit tap and restored by resetButtonStatus when a submit attempt
     * ends, so taps in between are ignored.
     */
    private boolean buttonEnable = true;        //按钮是否能用
    private IUserEntity mUser;
    private int SCALE = 4;

    @Override
    protected int setLayout() {
        return R.layout.activity_commit_personal_info;
    }

    @Override
    protected void init() {
        super.init();
        mIvHead = (ImageView) findViewById(R.id.iv_act_commit_personal);
        mTvName = (TextView) findViewById(R.id.tv_act_commit_personal_name);
        mEtName = (EditText) findViewById(R.id.et_act_commit_personal_name);
        mTvAccount = (TextView) findViewById(R.id.tv_act_commit_personal_account);
        mEtAccount = (TextView) findViewById(R.id.et_act_commit_personal_account);
        mTvPass = (TextView) findViewById(R.id.tv_act_commit_personal_password);
        mEtPass = (EditText) findViewById(R.id.et_act_commit_personal_password);
        mTvPassConf = (TextView) findViewById(R.id.tv_act_commit_personal_passconf);
        mEtPassConf = (EditText) findViewById(R.id.et_act_commit_personal_passconf);
        mEtQq = (EditText) findViewById(R.id.et_act_commit_personal_qq);
        mEtWeChat = (EditText) findViewById(R.id.et_act_commit_personal_wechat);
        mEtEmail = (EditText) findViewById(R.id.et_act_commit_personal_email);
        mTvBirthday = (TextView) findViewById(R.id.et_act_commit_personal_birthday);
        mEtAge = (EditText) findViewById(R.id.et_act_commit_personal_age);
        mEtAddr = (EditText) findViewById(R.id.et_act_commit_personal_addr);
        mBtnCommit = (Button) findViewById(R.id.btn_act_commit_personal_down);

        mIvHead.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
        mTvBirthday.setOnClickListener(this);

        // Name, account, password and confirmation are the fields checked before submitting, and
        // their labels get an asterisk prefix.
        TextUtil.getInstance().setSpannableString(mTvName, "*" + getString(R.string.name));
        TextUtil.getInstance().setSpannableString(mTvAccount, "*" + getString(R.string.account));
        TextUtil.getInstance().setSpannableString(mTvPass, "*" + getString(R.string.password));
        TextUtil.getInstance().setSpannableString(mTvPassConf, "*" + getString(R.string.password_conf));

        // One dialog covers both the avatar upload and the registration request; dismissDialog is
        // called on each path that ends a submit attempt.
        mRequestDialog = ExtAlertDialog.creatRequestDialog(this, getString(R.string.commiting));

        // The account comes from the launching intent and is only shown here. It is also sent as
        // the mobile number.
        mEtAccount.setText(getIntent().getStringExtra("EXTRA_ACCOUNT"));
        // isCompanyRegist is only set in onChangedTitleBar; if that callback has not run before
        // this line, the flag is still false and the personal title is used.
        if (isCompanyRegist)
            mTvCenter.setText(getResources().getString(R.string.company_info));
        else
            mTvCenter.setText(getResources().getString(R.string.user_info));
    }

    /**
     * 标题栏改变时执行
     *
     * @param left  左侧标题
     * @param center 中间标题
     * @param right 右侧标题
     */
    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        // The intent must carry EXTRA_REGIST_TYPE. Only the exact value "company" selects company
        // registration; any other value means personal.
        isCompanyRegist = getIntent().getStringExtra("EXTRA_REGIST_TYPE").equals("company");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_act_commit_personal) {
            selectPic();
        } else if (v.getId() == R.id.et_act_commit_personal_birthday) {
            // Picking a date fills the birthday and recomputes the age from it through
            // TimeSwitcher.getAge. getTime does nothing here.
            DatePickHelper.selectDate(this, null, false, true, new DatePickHelper.CusDateCallback() {
                @Override
                public void getDate(String date) {
                    mTvBirthday.setText(date);
                    mEtAge.setText(TimeSwitcher.getAge(date) + "");
                }

                @Override
                public void getTime(String time) {

                }
            });
        } else if (v.getId() == R.id.btn_act_commit_personal_down) {
            // The lock is taken before any work starts, and the selected state marks the button as
            // busy until resetButtonStatus runs.
            if (buttonEnable) {
                buttonEnable = false;
                mBtnCommit.setSelected(true);
                setHttpRequestRegistUser();
            }
        }
    }

    /**
     * 上传头像(如有)后请求注册
     */
    private void setHttpRequestRegistUser() {
        // With no picture the request goes out at once. Otherwise it waits for the upload, because
        // sendRequest reads serverPic when it builds the entity.
        if (TextUtils.isEmpty(srcPath)) {
            sendRequest();
        } else {
            mRequestDialog.show();
            PicUtils.getInstance().uploadFile(new String[]{srcPath}, "UserLogo_", new PicUtils.PicUploadCallback() {
                @Override
                public void onCallback(final String result) {
                    serverPic = result;
                    // The result is stored first, then sendRequest is posted to the UI thread,
                    // because it reads views and shows the dialog.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendRequest();
                        }
                    });
                }

                @Override
                public void onFailed() {
                    // On a failed upload nothing is sent; srcPath is kept, so the next commit
                    // tries the upload again.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            resetButtonStatus();
                        }
                    });
                }
            });
        }
    }

    /**
     * 请求注册用户
     */
    private void sendRequest() {
        String userName = mEtName.getText().toString().trim();
        String account = mEtAccount.getText().toString().trim();
        String passWord = mEtPass.getText().toString().trim();
        String passConf = mEtPassConf.getText().toString().trim();

        // Validation runs after any upload, so an invalid form is rejected only once the picture
        // has been uploaded. Rejection unlocks the button without sending a request.
        if (!AccountHelper.personalInfoCheck(this, userName, account, passWord, passConf)) {
            dismissDialog();
            resetButtonStatus();
            return;
        }

        //注册用户
        IUserInfo entity = new IUserInfo();
        entity.setUser_Logo(serverPic);
        entity.setUser_Name(userName);
        entity.setAccount(account);
        entity.setPassWord(passWord);
        // The account value is reused as the mobile number.
        entity.setMobile(account);
        entity.setEmail(mEtEmail.getText().toString().trim());
        entity.setQQNumber(mEtQq.getText().toString().trim());
        entity.setWeChat(mEtWeChat.getText().toString().trim());
        entity.setEmail(mEtEmail.getText().toString().trim());
        entity.setBirthday(mTvBirthday.getText().toString().trim());
        entity.setAge(mEtAge.getText().toString().trim());
        entity.setAddress(mEtAddr.getText().toString().trim());

        // The dialog may already be showing from the upload step; this check prevents showing it
        // twice.
        if (mRequestDialog != null && !mRequestDialog.isShowing())
            mRequestDialog.show();
        // The outcome arrives in onResponseSuccess or onResponseFailure, since this activity is
        // passed as the callback.
        CLoginManager.getInstance().registUser(entity, this);
    }

    /**
     * 选择图片,拍照或者相册
     */
    public void selectPic() {
        // The order in which the two string resources are added sets the order of the options in
        // the popup.
        List<Integer> list = new ArrayList<>();
        list.add(R.string.capture);
        list.add(R.string.get_content);
        new GetPicModePopup(this).onCreate(list).showPopupWindow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including the user backing out, shows the failure toast
        // and leaves the current avatar and srcPath unchanged.
        if (resultCode != Activity.RESULT_OK) {
            Toast.makeText(this, R.string.get_pic_failed, Toast.LENGTH_SHORT).show();
        } else {
            Bitmap bitmap;
            switch (requestCode) {
                case GetPicModePopup.GET_CONTENT:
                    // 相册选图
                    ContentResolver resolver = getContentResolver();
                    Uri originalUri = data.getData();
                    Bitmap photo = null;
                    try {
                        photo = MediaStore.Images.Media.getBitmap(resolver, originalUri);
                        if (photo != null) {
                            // The picked image is scaled to 400 by 400 and the full-size bitmap is
                            // recycled right after. Only the small copy is shown and saved.
                            Bitmap smallBitmap = ImageTools.zoomBitmap(photo, 400, 400);
                            photo.recycle();
                            mIvHead.setImageBitmap(smallBitmap);
                            // Saving sets srcPath, which makes the next commit upload this file.
                            srcPath = ImageTools.savePhoto(smallBitmap, "UserLogo_");
                        }
                    } catch (FileNotFoundException e) {
                        // An unreadable or missing image only shows the failure toast; any earlier
                        // avatar and srcPath stay as they were.
                        ThrowableExtension.printStackTrace(e);
                        Toast.makeText(this, R.string.get_pic_failed, Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        ThrowableExtension.printStackTrace(e);
                        Toast.makeText(this, R.string.get_pic_failed, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case GetPicModePopup.TAKE_PICTURE:
                    // 拍照
                    bitmap = BitmapFactory.decodeFile(FileUtils.getCachePic().getAbsolutePath());
                    if (bitmap == null) {
                        Toast.makeText(this, R.string.get_pic_failed, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Uses the same 400 by 400 scaling as the gallery branch, and the decoded
                    // original is recycled once the copy exists.
                    Bitmap newBitmap = ImageTools.zoomBitmap(bitmap, 400, 400);
                    bitmap.recycle();
                    mIvHead.setImageBitmap(newBitmap);
                    srcPath = ImageTools.savePhoto(newBitmap, "UserLogo_");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResponseSuccess(IUserEntity response) {
        // The lock is released before routing, so returning to this screen leaves the button
        // usable.
        dismissDialog();
        resetButtonStatus();

        // The trimmed account and password are saved to shared preferences on both the company and
        // personal routes.
        SPUtil.setSharedPreferenceValue("ACCOUNT", mEtAccount.getText().toString().trim());
        SPUtil.setSharedPreferenceValue("PASSWORD", mEtPass.getText().toString().trim());

        // Company registration moves to the company info step, passing the new user's id, name and
        // logo from the response along with the account field. Personal registration shows a
        // dialog, and its click opens login with auto login set, then calls ActivityStackUtils to
        // finish activities.
        if (isCompanyRegist) {
            Intent intent = new Intent("android.intent.action.xiangyu_commit_companyinfo");
            intent.putExtra("EXTRA_USER_ID", response.getResult().getUser_Id());
            intent.putExtra("EXTRA_USER_NAME", response.getResult().getUser_Name());
            intent.putExtra("EXTRA_ACCOUNT", mEtAccount.getText().toString().trim());
            intent.putExtra("EXTRA_USER_LOGO", response.getResult().getUser_Logo());
            startActivity(intent);
        } else {
            ExtAlertDialog.showDialog(this, getString(R.string.tip), getString(R.string.personal_regist_success), new ExtAlertDialog.IExtDlgClick() {
                @Override
                public void Oclick(int result) {
                    startActivity(new Intent("android.intent.action.xiangyu_login").putExtra("EXTRA_IS_AUTO_LOGIN", true));
                    ActivityStackUtils.getInstance().finishAllActivity(CommitPersonalInfoAct.this, false);
                }
            });
        }
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        dismissDialog();
        resetButtonStatus();
        // The toast joins the failure code and message from the BaseEntity; for example, code 500
        // with message "x" shows 请求失败500:x.
        Toast.makeText(this,
                "请求失败" + entity.getCode() + ":" + entity.getMessage(),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Called at the end of every submit attempt: failed upload, failed validation, success and
     * failure.
     */
    private void resetButtonStatus() {
        buttonEnable = true;
        mBtnCommit.setSelected(false);
    }
}
