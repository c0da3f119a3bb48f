/*
 * Shows a payment QR code only after confirming the account balance. initViews looks up the views,
 * builds a reusable loading dialog and starts checkBalance. A balance above 1 leads to
 * generateQrCode, which fetches the code text and draws it as a 400x400 bitmap; a low or missing
 * balance clears the image and offers a recharge screen. The mCanRefresh flag is shared by the
 * refresh button and the balance callbacks. Both requests go through the PersonalManager singleton
 * and answer through IPersonalCallback.
 */
package com.seltenex.jianghuaitong.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanetro.qrcode.sdk.interf.QrcodeCallback;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.me.entity.BFChangeData;
import com.seltenex.jianghuaitong.module.me.entity.BFQrCodeEntity;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.StatusBarCompat;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.zxing.encoding.EncodingUtils;

import java.util.HashMap;

public class AllStorageFragment extends BaseFragment implements View.OnClickListener {

    private ImageView mIvCode;
    private Dialog mRequestDlg;

    private TextView mTvType;
    private TextView mTvRefreshQrCode;

    /**
     * Cleared when a balance query starts and set again when it answers, either way. It covers
     * only the balance query and not the later QR request, so a tap while the code is being
     * generated starts a new check.
     */
    private boolean mCanRefresh = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int addLayoutResID() {
        // Uses the same layout as CarCodeFragment, so every id looked up in initViews must exist
        // in it.
        return R.layout.fragment_car_code;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        mIvCode = (ImageView) mView.findViewById(R.id.wallet_pay_qrcode);

        mTvType = (TextView) mView.findViewById(R.id.wallet_pay_type);

        mTvRefreshQrCode = (TextView) mView.findViewById(R.id.tv_refresh_qr_code);
        mTvRefreshQrCode.setOnClickListener(this);

        // Built once and reused by generateQrCode, which shows it without a null check, so it must
        // exist before initData runs.
        mRequestDlg = ExtAlertDialog.creatRequestDialog(mAct, getString(R.string.requesting));

        initData();

    }
    private void initData() {
        checkBalance();
    }

    @Override
    public void onAutoRefresh(boolean isFocused) {
    }

    @Override
    public void onDestroyView() {
        // Dismisses a showing loading dialog so it does not outlive the fragment's view.
        if (mRequestDlg != null && mRequestDlg.isShowing()) {
            mRequestDlg.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //━━━━━━①状态栏沉浸式━━━━━━
        StatusBarCompat.translucentStatusBar(getActivity(), true);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_refresh_qr_code:
                // While a balance query is pending, mCanRefresh is false and the tap is ignored.
                if (mCanRefresh) {
                    checkBalance();
                }
                break;
        }
    }

    /**
     * 判断剩余金额不得低于1元
     */
    private synchronized void checkBalance() {
        mCanRefresh = false;
        PersonalManager.getInstance()
                .queryBalanceBF(new IPersonalCallback<BFChangeData>() {

                    @Override
                    public void onResponseSuccess(BFChangeData bfChangeData) {
                        mCanRefresh = true;
                        // Rejects a null entity or an empty balance before parsing. Otherwise the
                        // balance must be strictly above 1: "1.00" parses to 1.0 and is rejected,
                        // while "1.01" passes. A non-numeric string makes parseFloat throw.
                        if (bfChangeData == null
                                || TextUtils.isEmpty(bfChangeData.getBalance())
                                || !(Float.parseFloat(bfChangeData.getBalance()) > 1)) {
                            // Clears any earlier code so that no code stays visible while the
                            // balance is too low.
                            mIvCode.setImageBitmap(null);
                            ExtAlertDialog.showSureDlg(mAct, getString(R.string.prompt), getString(R.string.your_balance_too_less_please_recharge), "充值", new ExtAlertDialog.IExtDlgClick() {
                                @Override
                                public void Oclick(int result) {
                                    // Only result 1 starts the recharge screen through an implicit
                                    // intent action; any other result does nothing.
                                    if (result == 1) {
                                        startActivity(new Intent("android.intent.xiangyu_action_wallet_recharge_change"));
                                    }
                                }
                            });
                            // Returning here skips generateQrCode, so no code is requested.
                            return;
                        }
                        generateQrCode();
                    }

                    @Override
                    public void onResponseFailure(BaseEntity entity) {
                        mCanRefresh = true;
                        // On failure the error code becomes the dialog title and the server
                        // message its body.
                        ExtAlertDialog.showDialog(mAct, String.valueOf(entity.getCode()), entity.getMessage());
                    }
                });
    }

    private void generateQrCode() {
        // The loading dialog stays up until one of the two callbacks below dismisses it.
        mRequestDlg.show();
        PersonalManager.getInstance()
                .payQrCodeBF(new IPersonalCallback<BFQrCodeEntity>() {

                    @Override
                    public void onResponseSuccess(BFQrCodeEntity bfBaseEntity) {
                        if (mRequestDlg != null && mRequestDlg.isShowing()) {
                            mRequestDlg.dismiss();
                        }
                        String info = bfBaseEntity.getQr_code();
                        // An empty code text shows a prompt and leaves the current image as it is;
                        // otherwise the text is encoded into a new bitmap that replaces it.
                        if (TextUtils.isEmpty(info)) {
                            ExtAlertDialog.showDialog(mAct
                                    , getString(R.string.prompt)
                                    , "未获取到二维码");
                        } else {
                            Bitmap bitmap = EncodingUtils.createQRCode(info, 400, 400, null);
                            mIvCode.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onResponseFailure(BaseEntity entity) {
                        if (mRequestDlg != null && mRequestDlg.isShowing()) {
                            mRequestDlg.dismiss();
                        }
                        ExtAlertDialog.showDialog(mAct, entity.getCode()+"", entity.getMessage());
                    }
                });
    }

    /**
     * Handles a code delivered through QrcodeCallback the same way as generateQrCode, except that
     * it encodes the text with the ISO-8859-1 charset.
     */
    QrcodeCallback callback = new QrcodeCallback() {
        @Override
        public void onSuccess(String qrcode) {
            if (mRequestDlg != null && mRequestDlg.isShowing()) {
                mRequestDlg.dismiss();
            }

            if (TextUtils.isEmpty(qrcode)) {
                ExtAlertDialog.showDialog(mAct, getString(R.string.prompt), "未获取到二维码");
            } else {
                Bitmap bitmap = EncodingUtils.createQRCode(qrcode, "ISO-8859-1", 400, 400, null);
                mIvCode.setImageBitmap(bitmap);
                LogUtil.i("tester", "BFWalletPayQrCodeAct onSuccess --> result=" + qrcode);
            }
        }

        @Override
        public void onError(int code, String msg) {
            if (mRequestDlg != null && mRequestDlg.isShowing()) {
                mRequestDlg.dismiss();
            }

            // Codes -105 and -104 replace the message with fixed texts; any other code keeps the
            // message it came with.
            if (-105 == code) {
                msg = "请求超时";
            } else if (-104 == code) {
                msg = "网络异常";
            }
            ExtAlertDialog.showDialog(mAct, "" + getString(R.string.tip), msg);
            LogUtil.i("tester", "BFWalletPayQrCodeAct onSuccess --> result=" + msg);
        }
    };

    /**
     * Returns a new map of fixed string values on each call.
     */
    private HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ddId", "35345dfsdf");
        params.put("wdId", "ab343ef");
        params.put("devInfo", "{}");
        params.put("FFClientVersion", "77");
        params.put("FFClientType", "2");
        params.put("deviceName", "saung 630");
        params.put("appIdType", "FFanTong");
        return params;
    }
}
