/*
 * Signs a user in either with an account and password or through a third-party platform, then logs
 * into the chat service with the user's IM number before leaving the screen. Both paths meet in
 * executeLoginHX. CLoginManager returns a user entity, the chat login runs, and on success the
 * password pair or the third-party uid is saved to shared preferences and the home screen opens.
 * At startup a saved account and password start an automatic login; otherwise a saved uid starts a
 * third-party login; otherwise an update check runs. The buttonEnable flag blocks overlapping
 * attempts, and mThirdRequestCode remembers which flow started a binding screen so
 * onActivityResult can repeat it.
 */
package com.seltenex.jianghuaitong.activity.regist;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMClient;
import com.mob.MobSDK;
import com.seltenex.jianghuaitong.BaseApplication;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTranceAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.login.entity.IUserEntity;
import com.seltenex.jianghuaitong.module.login.http.CLoginManager;
import com.seltenex.jianghuaitong.module.login.http.ILoginCallback;
import com.seltenex.jianghuaitong.popup.PopupUtil;
import com.seltenex.jianghuaitong.utils.ActivityStackUtils;
import com.seltenex.jianghuaitong.utils.CommonUtil;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.SPUtil;
import com.seltenex.jianghuaitong.utils.UpdateManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(value = R.layout.activity_login)
public class LoginAct extends BaseTranceAct implements ILoginCallback<IUserEntity>,
        View.OnClickListener, PlatformActionListener {

    /**
     * Codes posted by the three PlatformActionListener callbacks and handled in the handler's
     * switch, which turns platform results into main-thread work.
     */
    private static final int MSG_AUTH_COMPLETE = 1;
    private static final int MSG_AUTH_ERROR = 2;
    private static final int MSG_AUTH_CANCEL = 3;

    /**
     * 当第三方登录没有绑定用户时，由第三方绑定登录界面返回数据时使用
     */
    private int mThirdRequestCode = -1;

    @ViewInject(R.id.act_login_num)
    private EditText etAccount;
    @ViewInject(R.id.act_login_pass)
    private EditText etPassword;
    @ViewInject(R.id.act_login_down)
    private Button login;
    @ViewInject(R.id.act_login_forgot)
    private View forgot;
    @ViewInject(R.id.act_login_regist)
    private View regist;
    @ViewInject(R.id.act_login_weblog)
    private View mWeblog;
    @ViewInject(R.id.act_login_wechat)
    private View mWechat;
    @ViewInject(R.id.act_login_qq)
    private View mQQ;

    @ViewInject(R.id.rootview)
    private FrameLayout mRoot;

    /**
     * Set in executeLoginHX and read later inside the chat-login success callback, which has no
     * parameter for the user.
     */
    private IUserEntity mUser;
    /**
     * Set to false when a manual or platform login starts, so repeated taps are ignored; set back
     * to true on the failure branches and when the chat login succeeds.
     */
    private boolean buttonEnable = true;

    /**
     * Third-party user id, taken from the saved "UID" preference, from the platform's stored
     * profile, or from a binding screen result; saved back as "UID" only after a successful
     * third-party chat login.
     */
    private String mUid;
    /**
     * Looked up again by name in the handler; authPlatform below holds the platform whose
     * authorization was started from a tap.
     */
    private Platform platform;

    private Platform authPlatform;
    /**
     * When true, a successful login only finishes this screen instead of also opening the home
     * screen.
     */
    private boolean mIsOuterShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, because initView attaches listeners to the injected views.
        x.view().inject(this);
        initView();
        initDada();
    }

    /**
     * initialize views
     */
    private void initView() {
        // Initialises the SDK before any ShareSDK.getPlatform call made by the third-party login
        // methods.
        MobSDK.init(this);
        login.setOnClickListener(this);
        forgot.setOnClickListener(this);
        regist.setOnClickListener(this);
        mQQ.setOnClickListener(this);
        mWechat.setOnClickListener(this);
        mWeblog.setOnClickListener(this);
    }


    /**
     * initialize data
     */
    private void initDada() {
        mIsOuterShare = getIntent().getBooleanExtra("EXTRA_IS_OUTER_SHARE", false);
        mRoot.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // The dialog is created here; showRequestDialog and the failure handlers test it for null
        // before using it.
        mRequestDialog = ExtAlertDialog.creatRequestDialog(this, getString(R.string.ssdk_instapaper_logining));
        String account = SPUtil.getSharedPreferenceStringValue("ACCOUNT");
        String password = SPUtil.getSharedPreferenceStringValue("PASSWORD");
        String uid = SPUtil.getSharedPreferenceStringValue("UID");
        // The password pair wins over a saved uid: for account "a", an empty password and uid "u",
        // this test fails and the uid branch logs in with "u".
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            etAccount.setText(account);
            etPassword.setText(password);

            showRequestDialog();
            CLoginManager.getInstance().login(account, password, LoginAct.this);
        } else if (!TextUtils.isEmpty(uid)) {
            mUid = uid;
            // 10006 marks an automatic uid login, so if a binding screen is opened its result
            // calls thirdPartyLogin directly instead of authorizing a platform again.
            mThirdRequestCode = 10006;
            // No platform profile is available here, so the binding screen would receive a null
            // user name.
            thirdPartyLogin(uid, null);
        } else {
            // The update check runs only when no automatic login is attempted.
            UpdateManager mUpdateManager = new UpdateManager(this);
            mUpdateManager.checkUpdate();
        }
    }

    @Override
    protected boolean setStatusBarLightStyle() {
        return true;
    }

    /**
     * Skips show() when the dialog is already visible, since chained calls such as
     * onActivityResult followed by thirdPartyLogin both call this.
     */
    private void showRequestDialog() {
        if (mRequestDialog != null && !mRequestDialog.isShowing()) {
            mRequestDialog.show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_login_down:
                // Both values are trimmed; the chat success callback trims the fields the same way
                // when saving, so the stored pair matches what was sent.
                String account = etAccount.getText().toString().trim();
                String pass = etPassword.getText().toString().trim();
                // 空的不能登陆
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pass)) {
                    ExtAlertDialog.showDialog(this, R.string.tip, R.string.account_pass_must_not_empty);
                } else {
                    if (buttonEnable) {// 登录过程置灰
                        buttonEnable = false;
                        mRequestDialog.show();
                        // Clearing the saved uid first means that even a failed password login
                        // will not leave a third-party auto-login for the next launch.
                        SPUtil.setSharedPreferenceValue("UID", "");
                        CLoginManager.getInstance().login(account, pass, LoginAct.this);
                    }
                }
                break;
            case R.id.act_login_forgot: {// 忘记密码
                // Password recovery and both registration choices share one intent action; "type"
                // 1 means recovery and 2 means registration, with EXTRA_REGIST_TYPE choosing
                // company or employee.
                Intent retrievePasswordIntent = new Intent("android.intent.action.xiangyu_retrieve_password");
                retrievePasswordIntent.putExtra("type", 1);
                startActivity(retrievePasswordIntent);
                break;
            }
            case R.id.act_login_regist:
                List<Integer> list = new ArrayList<>();
                list.add(R.string.company_regist);
                list.add(R.string.user_register);
                // Popup positions follow the list order above: 0 is the company entry and 1 the
                // user entry.
                PopupUtil.showMultiSelPop(this, findViewById(R.id.rootview), list, new PopupUtil.OnPopItemClickListener() {
                    @Override
                    public void onPopItemClick(int position) {
                        if (position == 0) {// 注册公司
                            Intent companyIntent = new Intent("android.intent.action.xiangyu_retrieve_password");
                            companyIntent.putExtra("type", 2);
                            companyIntent.putExtra("EXTRA_REGIST_TYPE", "company");
                            startActivity(companyIntent);
                        } else if (position == 1) {// 注册用户
                            Intent employeeIntent = new Intent("android.intent.action.xiangyu_retrieve_password");
                            employeeIntent.putExtra("type", 2);
                            employeeIntent.putExtra("EXTRA_REGIST_TYPE", "emp");
                            startActivity(employeeIntent);
                        }
                    }
                });
                break;
            case R.id.act_login_wechat:
                // Request codes 10003, 10004 and 10005 name the QQ, WeChat and Weibo flows;
                // onActivityResult matches them to re-run the same platform's authorization after
                // binding.
                mThirdRequestCode = 10004;
                if (buttonEnable) {// 登录过程置灰
                    buttonEnable = false;
                    executeWeChatLogin();
                }
                break;
            case R.id.act_login_weblog:
                mThirdRequestCode = 10005;
                if (buttonEnable) {// 登录过程置灰
                    buttonEnable = false;
                    executeWebLogLogin();
                }
                break;
            case R.id.act_login_qq:
                mThirdRequestCode = 10003;
                if (buttonEnable) {// 登录过程置灰
                    buttonEnable = false;
                    executeQQLogin();
                }
                break;
        }
    }

    @Override
    public void onResponseSuccess(IUserEntity iUserEntity) {
        // false marks a password login, so on chat success the account and password are saved and
        // the uid is cleared.
        executeLoginHX(iUserEntity, false);
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {
        buttonEnable = true;
        if (mRequestDialog != null && mRequestDialog.isShowing()) {// 消失dialog
            mRequestDialog.dismiss();
        }
        // The server's error code is shown as the dialog title and its message as the body.
        ExtAlertDialog.showDialog(LoginAct.this, entity.getCode() + "",
                entity.getMessage());
    }

    private void executeLoginHX(IUserEntity iUserEntity, final boolean isThirdParty) {
        mUser = iUserEntity;
        // Without an IM number the chat login cannot start, so the attempt ends here with the
        // dialog closed and the buttons usable again.
        if (TextUtils.isEmpty(iUserEntity.getResult().getUser_IM_Number())) {
            dismissDialog();
            buttonEnable = true;
            ExtAlertDialog.showDialog(this, null, "登录聊天客户端失败，用户名为空");
            return;
        }
        // The chat account is the user's IM number from the login response.
        ChatClient.getInstance().login(iUserEntity.getResult().getUser_IM_Number(), "123456",
                new com.hyphenate.helpdesk.callback.Callback() {
            @Override
            public void onSuccess() {
                buttonEnable = true;
                // 获取所有会话
                EMClient.getInstance().chatManager().loadAllConversations();
                // 获取群
                EMClient.getInstance().groupManager().loadAllGroups();

                EMClient.getInstance().updateCurrentUserNick(mUser.getResult().getUser_Name());
                // 存储登录的账号和密码
                if (isThirdParty) {
                    SPUtil.setSharedPreferenceValue("UID", mUid);
                    SPUtil.setSharedPreferenceValue("ACCOUNT", "");
                    SPUtil.setSharedPreferenceValue("PASSWORD", "");
                } else {
                    SPUtil.setSharedPreferenceValue("ACCOUNT", etAccount.getText().toString().trim());
                    SPUtil.setSharedPreferenceValue("PASSWORD", etPassword.getText().toString().trim());
                    SPUtil.setSharedPreferenceValue("UID", "");
                }

                SPUtil.setSharedPreferenceValue("NICKNAME", mUser.getResult().getUser_Name());
                SPUtil.setSharedPreferenceValue("HX_ACCOUNT", mUser.getResult().getUser_IM_Number());
                SPUtil.setSharedPreferenceValue("USER_ID", mUser.getResult().getUser_Id());

                // 本地无论坛Cookie时获取论坛真实地址
                getLocalCookie();
                // runOnUiThread makes the dialog, navigation and finish run on the main thread,
                // whichever thread delivers this callback.
                runOnUiThread(new Runnable() {
                    @Override
                    @SuppressLint("CommitPrefEdits")
                    public void run() {
                        dismissDialog();
                        MobclickAgent.onProfileSignIn(mUser.getResult().getUser_Id());
                        IHttpPost.getInstance().resetUser(mUser.getResult());
                        // Closes the other activities on the stack; this one is closed by finish()
                        // below, after the home screen has been started unless mIsOuterShare is
                        // set.
                        ActivityStackUtils.getInstance().finishAllExceptOneActivity(LoginAct.class);
                        if (!mIsOuterShare) {
                            startActivity(new Intent("android.intent.action.xiangyu_home"));
                        }
                        finish();
                    }
                });
            }

            @Override
            public void onError(final int code, final String message) {
                buttonEnable = true;
                // 聊天环信登陆失败
                LoginAct.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mRequestDialog != null && mRequestDialog.isShowing()) {// 消失dialog
                            mRequestDialog.dismiss();
                        }
                        // The chat error code is the title; the body joins the localized failure
                        // text and the chat service's message.
                        ExtAlertDialog.showDialog(LoginAct.this, code + "", getString(R.string.Login_failed) + ":" + message);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });

    }

    /**
     * 微博登录
     */
    private void executeWebLogLogin() {
        authPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
        authorize(authPlatform);
    }

    /**
     * 微信登录
     */
    private void executeWeChatLogin() {
        authPlatform = ShareSDK.getPlatform(Wechat.NAME);
        // Only WeChat checks that its client app is installed; if it is missing, the buttons are
        // made usable again without authorizing.
        if (authPlatform.isClientValid()) {
            authorize(authPlatform);
        } else {
            Toast.makeText(LoginAct.this, "您还未安装微信", Toast.LENGTH_SHORT).show();
            buttonEnable = true;
        }
    }

    /**
     * QQ登录
     */
    private void executeQQLogin() {
        authPlatform = ShareSDK.getPlatform(QQ.NAME);
        authorize(authPlatform);
    }

    /**
     * 重新授权
     */
    private void authorize(Platform plat) {
        if (plat == null) return;

        // Results of showUser arrive in onComplete, onError or onCancel on this activity.
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        // A null account asks for the authorized user's own profile; the result comes back as
        // Platform.ACTION_USER_INFOR.
        plat.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Only results of the user-info action are forwarded; results of other actions are ignored
        // here.
        if (i == Platform.ACTION_USER_INFOR) {
            Message msg = Message.obtain();
            msg.what = MSG_AUTH_COMPLETE;
            // Passes the platform name rather than the Platform object; the handler looks the
            // platform up again by that name.
            msg.obj = new Object[]{platform.getName(), hashMap};
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (i == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_ERROR);
        }
        // Every error is logged, including those from actions that are not forwarded.
        LogUtil.e("LoginAct", "登录失败", throwable);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (i == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_CANCEL);
        }
    }

    /**
     * Built with a Callback on the thread that constructs the activity, so messages from the
     * platform callbacks are handled there.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AUTH_COMPLETE: {
                    Object[] obj = (Object[]) msg.obj;
                    String platformName = (String) obj[0];
                    platform = ShareSDK.getPlatform(platformName);
                    String name = platform.getDb().getUserName();
                    // This platform user id becomes the login key for the server and is saved as
                    // "UID" after a successful chat login.
                    mUid = platform.getDb().getUserId();
                    platform.getDb().getUserIcon();

                    LogUtil.d("LoginAct", "handleMessage: username = " + name);
                    LogUtil.d("LoginAct", "handleMessage: uid = " + mUid);

                    thirdPartyLogin(mUid, name);
                    break;
                }
                case MSG_AUTH_ERROR: {
                    Toast.makeText(LoginAct.this, "分享失败", Toast.LENGTH_SHORT).show();
                    buttonEnable = true;
                    break;
                }
                case MSG_AUTH_CANCEL: {
                    Toast.makeText(LoginAct.this, "分享取消", Toast.LENGTH_SHORT).show();
                    buttonEnable = true;
                    break;
                }
            }
            return false;
        }
    });


    private void thirdPartyLogin(final String uid, final String userName) {
        // The dialog is shown before the request; every failure path below dismisses it.
        showRequestDialog();
        CLoginManager.getInstance().login(uid, new ILoginCallback<IUserEntity>() {
            @Override
            public void onResponseSuccess(IUserEntity iUserEntity) {
                executeLoginHX(iUserEntity, true);
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                buttonEnable = true;
                dismissDialog();
                // Opens the binding screen with the flow's request code. For example, a QQ tap
                // sets 10003, code 103 starts the screen with 10003, and a returned uid leads
                // onActivityResult to run executeQQLogin again.
                if (entity.getCode() == 103) {// 未绑定用户
                    Intent intent = new Intent("android.intent.xiangyu_action_third_party_user_regist");
                    intent.putExtra("EXTRA_USER_NAME", userName);
                    intent.putExtra("EXTRA_THIRDONLY", uid);
                    startActivityForResult(intent, mThirdRequestCode);
                } else {
                    ExtAlertDialog.showDialog(LoginAct.this, entity.getCode() + "",
                            entity.getMessage());
                }
            }
        });
    }

    // 本地无论坛Cookie时获取论坛真实地址
    private void getLocalCookie() {
        String cookieStr = SPUtil.getSharedPreferenceStringValue("FORUM_COOKIE");
        LogUtil.i("LoginAct", "onCreate --> cookieStr = " + cookieStr);
        if (TextUtils.isEmpty(cookieStr)) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    ((BaseApplication) getApplication()).forumRealAddress = CommonUtil.getLoginRealAddress();
                    LogUtil.i("LoginAct", "onCreate --> cookieStr = "
                            + ((BaseApplication) getApplication()).forumRealAddress);
                }
            }).start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on a result that carries a non-empty uid, which is saved as "UID" before any
        // retry.
        if (data != null && data.hasExtra("EXTRA_THIRDONLY")) {
            String uid = data.getStringExtra("EXTRA_THIRDONLY");
            if (!TextUtils.isEmpty(uid)) {
                SPUtil.setSharedPreferenceValue("UID", uid);
                // Every branch also requires RESULT_OK; any other request code or result is
                // ignored after the uid is saved.
                if (requestCode == 10003 && resultCode == RESULT_OK) {
                    showRequestDialog();
                    executeQQLogin();
                } else if (requestCode == 10004 && resultCode == RESULT_OK) {
                    showRequestDialog();
                    executeWeChatLogin();
                } else if (requestCode == 10005 && resultCode == RESULT_OK) {
                    showRequestDialog();
                    executeWebLogLogin();
                } else if (requestCode == 10006 && resultCode == RESULT_OK) {
                    mUid = uid;
                    thirdPartyLogin(uid, null);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops any auth message still queued by the platform callbacks, so a result arriving
        // while the screen is stopped is not handled.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRequestDialog != null) {
            mRequestDialog = null;
        }
    }
}
