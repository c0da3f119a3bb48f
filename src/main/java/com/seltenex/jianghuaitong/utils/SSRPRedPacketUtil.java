/*
 * Drives the red packet SDK's flows from chat screens: opening ordinary, member, random,
 * self-hosted and advertisement packets, starting the send screens, checking a packet's status and
 * showing the record screen. Most network flows first read the current user synchronously, then
 * obtain a token with initRPToken, and only in onTokenSuccess create a presenter, attach an
 * anonymous view and start the request. Results reach the caller through its callback, and dialogs
 * are added with state loss allowed. The single shared instance keeps the latest presenters,
 * reusable dialog fragments and sound pool in fields, which detachView releases or clears.
 */
package com.seltenex.jianghuaitong.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.easemob.redpacketsdk.RPADPacketCallback;
import com.easemob.redpacketsdk.RPSendPacketCallback;
import com.easemob.redpacketsdk.RPTokenCallback;
import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.RedPacket;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.contract.ADPacketContract;
import com.easemob.redpacketsdk.contract.CheckPacketStatusContract;
import com.easemob.redpacketsdk.contract.OpenPacketContract;
import com.easemob.redpacketsdk.presenter.impl.ADPacketPresenter;
import com.easemob.redpacketsdk.presenter.impl.CheckRedPacketPresenter;
import com.easemob.redpacketsdk.presenter.impl.OpenPacketPresenter;
import com.easemob.redpacketui.c.c;
import com.easemob.redpacketui.ui.singlechat.d;
import com.easemob.redpacketui.ui.singlechat.e;
import com.easemob.redpacketui.ui.singlechat.g;
import com.easemob.redpacketui.ui.singlechat.h;
import com.easemob.redpacketui.ui.activity.RPDetailActivity;
import com.easemob.redpacketui.ui.activity.RPRecordActivity;
import com.easemob.redpacketui.ui.activity.RPRedPacketActivity;
import com.easemob.redpacketui.utils.RPRedPacketUtil;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.hyphenate.easeui.utils.DB.IMUserlogoNicknameInfo;
import com.seltenex.jianghuaitong.module.message.http.SXCallback;
import com.seltenex.jianghuaitong.module.message.http.SXManager;
import com.seltenex.jianghuaitong.redPacket.dialog.RedPacketDialogFragment;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.io.IOException;

/**
 * Every caller shares one instance, so the presenter and dialog fields always refer to the most
 * recent flow, whichever screen started it.
 */
public class SSRPRedPacketUtil {

    private static SSRPRedPacketUtil instance;
    private OpenPacketPresenter mOpenPacketPresenter;
    private CheckRedPacketPresenter mCheckRedPacketPresenter;
    private ADPacketPresenter mADPacketPresenter;
    private c mRandomDetailCallback;
    private g mRedPacketDialogFragment;
    private d mRandomDetailDialogFragment;
    private h mSRedPacketDialogFragment;
    private SoundPool mSoundPool;

    /**
     * Double-checked locking: the unsynchronized null check skips the lock once the instance
     * exists, and the second check inside the lock stops two racing threads from each creating
     * one.
     */
    public static SSRPRedPacketUtil getInstance() {
        if (instance == null) {
            synchronized (SSRPRedPacketUtil.class) {
                if (instance == null) {
                    instance = new SSRPRedPacketUtil();
                }
            }
        }
        return instance;
    }

    private SSRPRedPacketUtil() {
    }

    /**
     * redPacketInfo must be non-null and is modified in place. Its sender id and avatar are
     * replaced by the current user's, then the nickname and logo are looked up, a token is
     * fetched, and finally the packet is opened. Each failure step reports onError before
     * hideLoading.
     */
    public void openRedPacket(final RedPacketInfo redPacketInfo, final FragmentActivity fragmentActivity, final RPRedPacketUtil.RPOpenPacketCallback rpOpenPacketCallback) {
        if (rpOpenPacketCallback == null) {
            throw new IllegalArgumentException("callback is null!");
        }
        rpOpenPacketCallback.showLoading();
        RedPacketInfo rpInfoBySync = RedPacket.getInstance().getRPInitRedPacketCallback().initCurrentUserSync();
        redPacketInfo.fromUserId = rpInfoBySync.fromUserId;
        redPacketInfo.fromAvatarUrl = rpInfoBySync.fromAvatarUrl;
        SXManager.getInstance().queryUserByIMLocalFirst(redPacketInfo.fromUserId, new SXCallback<IMUserlogoNicknameInfo>() {
            @Override
            public void onResponseSuccess(IMUserlogoNicknameInfo obj) {
                redPacketInfo.fromNickName = obj.User_Name;
                if (!TextUtils.isEmpty(obj.User_Logo)) {
                    // The logo's underscores become path separators. For example, a logo
                    // "u_12_a.jpg" gives HOST_IMAGE_URL + "u/12/a.jpg". When the logo is empty,
                    // the avatar from the current user is kept.
                    redPacketInfo.fromAvatarUrl = IParams.URL.HOST_IMAGE_URL + obj.User_Logo.replaceAll("_", "/");
                }
                RedPacket.getInstance().initRPToken(redPacketInfo.fromUserId, new RPTokenCallback() {
                    @Override
                    public void onTokenSuccess() {
                        // openPacket also stores the presenter in mOpenPacketPresenter, so
                        // detachView can detach it even though only a local reference is used
                        // here.
                        OpenPacketPresenter openPacketPresenter = openPacket(redPacketInfo, fragmentActivity, rpOpenPacketCallback);
                        openPacketPresenter.openRedPacket(redPacketInfo.redPacketId, 0, 12);
                    }

                    @Override
                    public void onSettingSuccess() {

                    }

                    @Override
                    public void onError(String var1, String var2) {
                        rpOpenPacketCallback.onError(var1, var2);
                        rpOpenPacketCallback.hideLoading();
                    }
                });
            }

            @Override
            public void onResponseFailure(BaseEntity baseEntity) {
                // The failure entity's numeric code is turned into a string so it fits the
                // callback's (String, String) error signature.
                rpOpenPacketCallback.onError(String.valueOf(baseEntity.getCode()), baseEntity.getMessage());
                rpOpenPacketCallback.hideLoading();
            }
        });
    }

    /**
     * Unlike openRedPacket, no loading callbacks or token are used here; the callback is handed to
     * RedPacketDialogFragment, which is shown under the tag "RedPacketDialogFragment".
     */
    public void openSSRedPacket(RedPacketInfo redPacketInfo, FragmentActivity fragmentActivity, RPRedPacketUtil.RPOpenPacketCallback rpOpenPacketCallback) {
        if (rpOpenPacketCallback == null) {
            throw new IllegalArgumentException("callback is null!");
        }
        RedPacketDialogFragment rpDialogFragment = RedPacketDialogFragment.init(redPacketInfo);
        rpDialogFragment.setRpOpenPacketCallback(rpOpenPacketCallback);
        rpDialogFragment.show(fragmentActivity.getSupportFragmentManager(), "RedPacketDialogFragment");
    }

    /**
     * The callback is first registered on the SDK singleton and then loading is shown. After a
     * token is obtained, an ADPacketPresenter fetches the detail for redPacketId; a token error
     * reports hideLoading before onError.
     */
    public void openADRedPacket(final String redPacketId, final FragmentActivity fragmentActivity, final boolean isPlaySound, final RPADPacketCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null!");
        }
        RedPacket.getInstance().setRPADPacketCallback(callback);
        final RedPacketInfo currentUser = RedPacket.getInstance().getRPInitRedPacketCallback().initCurrentUserSync();
        callback.showLoading();
        RedPacket.getInstance().initRPToken(currentUser.fromUserId, new RPTokenCallback() {
            @Override
            public void onTokenSuccess() {
                mADPacketPresenter = new ADPacketPresenter();
                // Of this view's methods, only showADPacketDetail and onDetailError act; the
                // authorization and receive methods are empty.
                mADPacketPresenter.attach(new ADPacketContract.View() {
                    @Override
                    public void onAuthInfoSuccess(String s) {

                    }

                    @Override
                    public void onAuthInfoError(String s, String s1) {

                    }

                    @Override
                    public void onUploadAuthInfoSuccess() {

                    }

                    @Override
                    public void onUploadAuthInfoError(String s, String s1) {

                    }

                    @Override
                    public void showAuthDialog() {

                    }

                    @Override
                    public void onReceivePacketSuccess(String s, String s1, String s2) {

                    }

                    @Override
                    public void onReceiveError(String s, String s1) {

                    }

                    @Override
                    public void showADPacketDetail(RedPacketInfo redPacketInfo) {
                        callback.hideLoading();
                        // The callback receives the info before the receiver avatar, nickname and
                        // sound flag below are filled in from the current user. The detail
                        // activity then gets the completed object together with the type
                        // "advertisement".
                        callback.onDetailSuccess(redPacketInfo);
                        redPacketInfo.toAvatarUrl = currentUser.fromAvatarUrl;
                        redPacketInfo.toNickName = currentUser.fromNickName;
                        redPacketInfo.isPlaySound = isPlaySound;
                        Intent detailIntent = new Intent(fragmentActivity, RPDetailActivity.class);
                        detailIntent.putExtra("red_packet_type", "advertisement");
                        detailIntent.putExtra("red_packet_info", redPacketInfo);
                        fragmentActivity.startActivity(detailIntent);
                    }

                    @Override
                    public void onDetailError(String errorCode, String errorMsg) {
                        callback.hideLoading();
                        // For error code "3011", the message is shown in a dialog added through
                        // showAllowingStateLost and the callback's onError is not called. Any
                        // other code, including null or empty, goes to onError.
                        if (!TextUtils.isEmpty(errorCode) && errorCode.equals("3011")) {
                            com.easemob.redpacketui.ui.a.c dialog = com.easemob.redpacketui.ui.a.c.a(1, errorMsg);
                            showAllowingStateLost(dialog, fragmentActivity);
                        } else {
                            callback.onError(errorCode, errorMsg);
                        }
                    }
                });
                mADPacketPresenter.getADPacketDetail(redPacketId);
            }

            @Override
            public void onSettingSuccess() {

            }

            @Override
            public void onError(String s, String s1) {
                callback.hideLoading();
                callback.onError(s, s1);
            }
        });
    }

    /**
     * Creates the presenter and stores it in mOpenPacketPresenter, replacing any earlier one
     * without detaching it. The returned presenter still has to be told which packet to open, as
     * openRedPacket does.
     */
    private OpenPacketPresenter openPacket(final RedPacketInfo redPacketInfo, final FragmentActivity fragmentActivity, final RPRedPacketUtil.RPOpenPacketCallback rpOpenPacketCallback) {
        mOpenPacketPresenter = new OpenPacketPresenter(redPacketInfo);
        mOpenPacketPresenter.attach(new OpenPacketContract.View() {
            @Override
            public void openPacketDialog(final RedPacketInfo packetInfo, String strength) {
                rpOpenPacketCallback.hideLoading();
                // A "member" packet uses the fragment in mSRedPacketDialogFragment together with
                // the strength value; every other type, including a null or empty type, uses
                // mRedPacketDialogFragment. Each fragment is created on first use and otherwise
                // refreshed with the new packet info.
                if (!TextUtils.isEmpty(packetInfo.redPacketType) && TextUtils.equals(packetInfo.redPacketType, "member")) {
                    if (mSRedPacketDialogFragment == null) {
                        mSRedPacketDialogFragment = h.a(packetInfo, strength);
                    } else {
                        mSRedPacketDialogFragment.b(packetInfo, strength);
                    }
                    mSRedPacketDialogFragment.a(new RPValueCallback<String>() {
                        @Override
                        public void onSuccess(String openResult) {
                            playSound(fragmentActivity);
                            rpOpenPacketCallback.onSuccess(packetInfo.fromUserId, packetInfo.fromNickName, openResult);
                            // The field is cleared only on success, so the next open builds a new
                            // fragment. After an error the same fragment is kept and refreshed by
                            // the next call.
                            mSRedPacketDialogFragment = null;
                        }

                        @Override
                        public void onError(String s1, String errorMsg) {
                            rpOpenPacketCallback.onError(s1, errorMsg);
                        }
                    });
                    // isAdded stops a reused fragment from being added to the FragmentManager a
                    // second time; adding an already-added fragment would throw
                    // IllegalStateException.
                    if (mSRedPacketDialogFragment != null && !mSRedPacketDialogFragment.isAdded()) {
                        showAllowingStateLost(mSRedPacketDialogFragment, fragmentActivity);
                    }
                } else {
                    // The receiver fields come from the opener's nickname and avatar, which
                    // openRedPacket filled in before the token request.
                    packetInfo.toNickName = redPacketInfo.fromNickName;
                    packetInfo.toAvatarUrl = redPacketInfo.fromAvatarUrl;
                    if (mRedPacketDialogFragment == null) {
                        mRedPacketDialogFragment = g.a(packetInfo);
                    } else {
                        mRedPacketDialogFragment.b(packetInfo);
                    }
                    mRedPacketDialogFragment.a(new RPValueCallback<String>() {
                        @Override
                        public void onSuccess(String openResult) {
                            playSound(fragmentActivity);
                            rpOpenPacketCallback.onSuccess(packetInfo.fromUserId, packetInfo.fromNickName, openResult);
                            mRedPacketDialogFragment = null;
                        }

                        @Override
                        public void onError(String s1, String errorMsg) {
                            rpOpenPacketCallback.onError(s1, errorMsg);
                        }
                    });
                    if (mRedPacketDialogFragment != null && !mRedPacketDialogFragment.isAdded()) {
                        showAllowingStateLost(mRedPacketDialogFragment, fragmentActivity);
                    }
                }
            }

            @Override
            public void showPacketDetail(RedPacketInfo packetInfo) {
                rpOpenPacketCallback.hideLoading();
                Intent detailIntent = new Intent(fragmentActivity, RPDetailActivity.class);
                // The detail activity receives only the id and three type/direction values as
                // extras, not the whole RedPacketInfo; the advertisement flow, in contrast, passes
                // the whole info.
                detailIntent.putExtra("ID", packetInfo.redPacketId);
                detailIntent.putExtra("chat_type", packetInfo.chatType);
                detailIntent.putExtra("message_direct", packetInfo.messageDirect);
                detailIntent.putExtra("group_red_packet_type", packetInfo.redPacketType);
                fragmentActivity.startActivity(detailIntent);
            }

            @Override
            public void onOpenPacketError(String errorCode, String errorMsg) {
                rpOpenPacketCallback.hideLoading();
                if (!TextUtils.isEmpty(errorCode) && errorCode.equals("3011")) {
                    com.easemob.redpacketui.ui.a.c dialog = com.easemob.redpacketui.ui.a.c.a(1, errorMsg);
                    showAllowingStateLost(dialog, fragmentActivity);
                } else {
                    rpOpenPacketCallback.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void showRandomDetail(RedPacketInfo redPacketInfo) {
                // messageDirect must be non-null or equals throws. Only a received packet with
                // status 0 is handed to mRandomDetailCallback, and hideLoading is not called in
                // that branch.
                if (redPacketInfo.messageDirect.equals("RECEIVE") && redPacketInfo.status == 0) {
                    mRandomDetailCallback = new c(redPacketInfo, rpOpenPacketCallback, fragmentActivity);
                    mRandomDetailCallback.a();
                } else {
                    rpOpenPacketCallback.hideLoading();
                    if (mRandomDetailDialogFragment == null) {
                        mRandomDetailDialogFragment = d.a(redPacketInfo);
                    } else {
                        mRandomDetailDialogFragment.b(redPacketInfo);
                    }
                    if (mRandomDetailDialogFragment != null && !mRandomDetailDialogFragment.isAdded()) {
                        showAllowingStateLost(mRandomDetailDialogFragment, fragmentActivity);
                    }
                }
            }
        });
        return mOpenPacketPresenter;
    }

    /**
     * commitAllowingStateLoss lets the dialog be added even after the activity has saved its
     * state, where commit() would throw. A null activity means nothing is shown. Every dialog here
     * uses the same tag.
     */
    private void showAllowingStateLost(DialogFragment dialogFragment, FragmentActivity fragmentActivity) {
        if (fragmentActivity != null) {
            FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(dialogFragment, "rp_packet_dialog_tag");
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * A new fragment is built on every call, unlike the cached open dialogs, so isAdded is false
     * unless e.a returns a shared instance.
     */
    private void enterRandomRedPacket(RedPacketInfo redPacketInfo, FragmentActivity fragmentActivity) {
        e randomRedPacketFragment = e.a(redPacketInfo);
        if (randomRedPacketFragment != null && !randomRedPacketFragment.isAdded()) {
            showAllowingStateLost(randomRedPacketFragment, fragmentActivity);
        }
    }

    /**
     * The sender fields are always overwritten with the current user. Types 1 and 2 open
     * RPRedPacketActivity with chatType 1 or 2. Type 3 sets chatType 1 and shows a fragment
     * instead, so startIntent stays null. Any other type only fills the sender fields and shows
     * nothing.
     */
    public void startRedPacket(FragmentActivity fragmentActivity, int redPacketType, RedPacketInfo redPacketInfo, final RPSendPacketCallback sendPacketCallback) {
        if (sendPacketCallback == null) {
            throw new IllegalArgumentException("RPSendPacketCallback is null!");
        }
        RedPacket.getInstance().setRPSendPacketCallback(sendPacketCallback);
        final RedPacketInfo currentUser = RedPacket.getInstance().getRPInitRedPacketCallback().initCurrentUserSync();
        redPacketInfo.fromUserId = currentUser.fromUserId;
        redPacketInfo.fromNickName = currentUser.fromNickName;
        redPacketInfo.fromAvatarUrl = currentUser.fromAvatarUrl;
        Intent startIntent = null;
        switch (redPacketType) {
            case 1:
                redPacketInfo.chatType = 1;
                startIntent = new Intent(fragmentActivity, RPRedPacketActivity.class);
                break;
            case 2:
                redPacketInfo.chatType = 2;
                startIntent = new Intent(fragmentActivity, RPRedPacketActivity.class);
                break;
            case 3:
                redPacketInfo.chatType = 1;
                enterRandomRedPacket(redPacketInfo, fragmentActivity);
                break;
        }
        if (startIntent != null) {
            startIntent.putExtra("red_packet_info", redPacketInfo);
            fragmentActivity.startActivity(startIntent);
        }
    }

    /**
     * This has no loading callbacks. A token error or a status-check error reaches the same
     * onError, and a successful check passes the returned info directly to onSuccess.
     */
    public void checkRedPacketStatus(final String redPacketId, final RPValueCallback<RedPacketInfo> rpValueCallback) {
        final RedPacketInfo currentUser = RedPacket.getInstance().getRPInitRedPacketCallback().initCurrentUserSync();
        RedPacket.getInstance().initRPToken(currentUser.fromUserId, new RPTokenCallback() {
            @Override
            public void onSettingSuccess() {

            }

            @Override
            public void onError(String var1, String var2) {
                rpValueCallback.onError(var1, var2);
            }

            @Override
            public void onTokenSuccess() {
                mCheckRedPacketPresenter = new CheckRedPacketPresenter();
                mCheckRedPacketPresenter.attach(new CheckPacketStatusContract.View() {
                    @Override
                    public void onCheckStatusSuccess(RedPacketInfo redPacketInfo) {
                        rpValueCallback.onSuccess(redPacketInfo);
                    }

                    @Override
                    public void onCheckStatusError(String errorCode, String errorMsg) {
                        rpValueCallback.onError(errorCode, errorMsg);
                    }
                });
                mCheckRedPacketPresenter.checkRedPacketStatus(redPacketId);
            }
        });
    }

    public void startRecordActivity(Context context) {
        // Defaults switch_record to true.
        startRecordActivity(context, true);
    }

    /**
     * 启动 RPRecordActivity, switch_record 作为 extra 传入
     */
    public void startRecordActivity(Context context, boolean switch_record) {
        Intent intent = new Intent(context, RPRecordActivity.class);
        intent.putExtra("switch_record", switch_record);
        context.startActivity(intent);
    }

    /**
     * 释放 presenter、弹窗引用与红包回调
     */
    public void detachView() {
        // Each presenter is detached and its field set to null, so a later call skips it. Clearing
        // the fragment fields makes the next open build new dialogs instead of reusing ones tied
        // to a finished activity.
        if (mOpenPacketPresenter != null) {
            mOpenPacketPresenter.detach(true);
            mOpenPacketPresenter = null;
        }
        if (mADPacketPresenter != null) {
            mADPacketPresenter.detach(true);
            mADPacketPresenter = null;
        }
        if (mCheckRedPacketPresenter != null) {
            mCheckRedPacketPresenter.detach(true);
            mCheckRedPacketPresenter = null;
        }
        if (mRandomDetailCallback != null) {
            mRandomDetailCallback.c();
        }
        if (mRedPacketDialogFragment != null) {
            mRedPacketDialogFragment = null;
        }
        if (mSRedPacketDialogFragment != null) {
            mSRedPacketDialogFragment = null;
        }
        if (mRandomDetailDialogFragment != null) {
            mRandomDetailDialogFragment = null;
        }
        // The SDK singleton's own callback and token presenter are detached after the local
        // fields, because the open, AD and send flows registered state on it.
        RedPacket.getInstance().detachCallback();
        RedPacket.getInstance().detachTokenPresenter();
    }

    /**
     * The WAV asset is preferred, with MP3 as the fallback; if neither opens, nothing plays. Any
     * previous pool is released first, so at most one SoundPool is held at a time.
     */
    public void playSound(Context context) {
        AssetFileDescriptor assetFileDescriptor = openWAVSound(context);
        if (assetFileDescriptor == null) {
            assetFileDescriptor = openMP3Sound(context);
            if (assetFileDescriptor == null) {
                return;
            }
        }
        if (mSoundPool != null) {
            mSoundPool.release();
        }
        SoundPool sp;
        // From API 21 the builder is used, with up to 10 streams on the legacy system stream type;
        // older versions use the constructor with the same stream count and stream type, plus
        // quality 5.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attrs = new AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_SYSTEM)
                    .build();
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(10);
            builder.setAudioAttributes(attrs);
            sp = builder.build();
        } else {
            sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        }
        sp.load(assetFileDescriptor, 1);
        mSoundPool = sp;
        FileUtils.closeQuietly(assetFileDescriptor);
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Playback waits for onLoadComplete because load is asynchronous and a sample
                // cannot play before it is loaded. The arguments are full left and right volume,
                // priority 0, no loop and normal rate.
                soundPool.play(sampleId, 1, 1, 0, 0, 1);
            }
        });
    }

    /**
     * Returns null when the asset cannot be opened, because the IOException is swallowed.
     */
    private AssetFileDescriptor openMP3Sound(Context context) {
        AssetFileDescriptor assetFileDescriptor = null;
        try {
            assetFileDescriptor = context.getResources().getAssets().openFd("open_packet_sound.mp3");
        } catch (IOException e) {
        }
        return assetFileDescriptor;
    }

    /**
     * Like the MP3 variant, this returns null when the asset is missing, and playSound takes that
     * null as the signal to try the MP3 file.
     */
    private AssetFileDescriptor openWAVSound(Context context) {
        AssetFileDescriptor assetFileDescriptor = null;
        try {
            assetFileDescriptor = context.getResources().getAssets().openFd("open_packet_sound.wav");
        } catch (IOException e) {
        }
        return assetFileDescriptor;
    }


    public interface RPOpenPacketCallback {
        void onSuccess(String amount, String greetings, String redPacketType);

        void onError(String code, String message);

        void showLoading();

        void hideLoading();

    }

}
