/*
 * Produces signed QR code content for a card, caching token data between requests. requestCodes
 * first pulls the location and a clock offset out of the request parameters, then hands off to the
 * base provider. isTokenExpired decides whether a new token must be fetched. buildRequestModel
 * signs that request. storeTokenData encrypts and persists the returned duration and extension
 * data and writes the user certificate. loadCode assembles the hex payload from the cached fields
 * and signs it. Cached fields are lazily reloaded from SharedPrefs when empty in memory.
 */
package com.quanetro.qrcode.hainan;

import android.content.Context;
import android.text.TextUtils;

import com.quanetro.prefs.SharedPrefs;
import com.quanetro.qrcode.sdk.NativeWrapper;
import com.quanetro.qrcode.sdk.core.AbstractQrcodeProvider;
import com.quanetro.qrcode.sdk.model.QrcodeRequestModel;
import com.quanetro.qrcode.sdk.model.QrcodeResponseModel;
import com.quanetro.qrcode.sdk.query.QueryEncoder;
import com.garlavex.crypto.HexUtil;
import com.garlavex.crypto.SignatureUtil;
import com.garlavex.SdkInitializer;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;

public class HainanQrcodeProvider extends AbstractQrcodeProvider {
    /**
     * Offset in milliseconds subtracted from the device clock in getElapsedSeconds; it stays 0
     * until a parseable "request_code_timestamp_diff" is received.
     */
    private long timestampDiff;
    private String durationTime;
    /**
     * 16-character location field for the payload, written only by fetchRemoteCode.
     */
    private String locationCode;
    private String channelExtends;
    private String tokenValue;

    public HainanQrcodeProvider(String appId, Context ctx) {
        super(ctx);
        this.appId = appId;
        SdkInitializer.init(ctx);
    }

    /**
     * Formats the value as uppercase hex, zero-padded to 4 digits. For example, 300 becomes
     * "012C"; values above 0xFFFF yield more than 4 characters.
     */
    private String toHex4(int v) {
        String ret = "0000";
        try {
            ret = String.format("%04X", v);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return ret;
    }

    /**
     * @param param 经度longitude、纬度latitude及时间戳差值timestampDiff
     */
    private void fetchRemoteCode(HashMap<String, String> param) {
        String longitude = "0";
        String latitude = "0";
        String timestampDiffStr = "0";
        if (param != null) {
            // remove() both reads these keys and strips them from the map, so they are not part of
            // the params later passed to super.requestCodes. A missing key yields null, which
            // makes the parsing below throw and fall back to defaults.
            longitude = param.remove("request_code_longitude");
            latitude = param.remove("request_code_latitude");
            timestampDiffStr = param.remove("request_code_timestamp_diff");
        }

        String loc = "0000000000000000";
        try {
            // Each coordinate is scaled by 100000 and floored, then padded to 8 digits. For
            // example, longitude 110.5 gives 11050000 and latitude 20.25 gives "02025000",
            // producing "1105000002025000". On any parse failure, loc stays at 16 zeros.
            int lla = (int) Math.floor(Double.valueOf(longitude) * 100000);
            int llg = (int) Math.floor(Double.valueOf(latitude) * 100000);

            loc = String.format(Locale.CHINA, "%08d", lla) + String.format(Locale.CHINA, "%08d", llg);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        // Negative or very large coordinates can make a part longer than 8 characters; only the
        // first 16 characters are kept.
        if (loc.length() > 16) {
            loc = loc.substring(0, 16);
        }
        locationCode = loc;

        try {
            timestampDiff = Long.valueOf(timestampDiffStr);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 需要请求服务的条件：当券有效期不足3分钟，或本地缺少有效期/扩展信息，或者是卡号不同
     *
     * @return 确定是否需要向服务请求二维码key值
     */
    private boolean loadLocalCode() {
        // A refresh is needed when the remaining valid time from SignatureUtil, measured against
        // the offset-corrected clock in seconds, is 180 or less. It is also needed if the duration
        // or extension is missing from memory and SharedPrefs, or if the stored card differs.
        return (SignatureUtil.queryValidTime() - getElapsedSeconds() <= 180)
                || TextUtils.isEmpty(getDurationTime())
                || TextUtils.isEmpty(getChannelExtends())
                || isCardChanged();
    }

    /**
     * 构造二维码CODE内容
     * 8位：请求时间（当前时间-时间请求时间差）
     * 4位：券的有效期
     * 16位：经纬度
     * 固定字段：F00100000000
     * 扩展信息
     *
     * @return 二维码CODE内容
     */
    private String buildQrcodePayload() {
        StringBuilder payload = new StringBuilder();
        // The corrected time in seconds is written as 8 hex digits; for example, 4096 becomes
        // "00001000".
        payload.append(String.format("%08X", getElapsedSeconds()));
        payload.append(getDurationTime());
        payload.append(getLocationCode());
        payload.append("F00100000000");
        payload.append(channelExtends);
        return payload.toString();
    }

    /**
     * Returns the in-memory value, or the decrypted stored value if the memory copy is empty; it
     * stays null when nothing has been stored.
     */
    private String getDurationTime() {
        if (TextUtils.isEmpty(durationTime)) {
            String fromSharedPrefs = SharedPrefs.getString(context, "qrcode_hainan_duration_time", null);
            if (!TextUtils.isEmpty(fromSharedPrefs)) {
                durationTime = NativeWrapper.decryptStr(fromSharedPrefs);
            }
        }
        return durationTime;
    }

    private String getLocationCode() {
        return locationCode;
    }

    private String getChannelExtends() {
        if (TextUtils.isEmpty(channelExtends)) {
            String fromSharedPrefs = SharedPrefs.getString(context, "qrcode_hainan_channel_extends", null);
            if (!TextUtils.isEmpty(fromSharedPrefs)) {
                channelExtends = NativeWrapper.decryptStr(fromSharedPrefs);
            }
        }
        return channelExtends;
    }

    /**
     * 对比卡号或卡类型是否改变
     */
    private boolean isCardChanged() {
        String fromSharedPrefs = SharedPrefs.getString(context, "qrcode_hainan_card_no", null);
        String fromSharedPrefsType = SharedPrefs.getString(context, "qrcode_hainan_card_type", null);
        // Returns true when either the card number or the card type differs from the stored value,
        // including when none is stored yet.
        return !(cardNo.equals(fromSharedPrefs) && cardType.equals(fromSharedPrefsType));
    }

    private long getElapsedSeconds() {
        // The device time corrected by timestampDiff, truncated to whole seconds.
        return (System.currentTimeMillis() - timestampDiff) / 1000;
    }

    @Override
    protected String loadCode(String code) {
        // The payload is signed with key id "01". A non-empty hex signature is turned into raw
        // bytes and mapped one byte per character through ISO-8859-1, so no byte is lost.
        String sign = SignatureUtil.sign(buildQrcodePayload(), "01");

        String ret = sign;

        if (!TextUtils.isEmpty(sign)) {
            byte[] temp = HexUtil.fromHex(sign);
            try {
                ret = new String(temp, "iso-8859-1");
            } catch (UnsupportedEncodingException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        return ret;
    }

    @Override
    protected void storeTokenData(QrcodeResponseModel.Data tokenData) {
        // The in-memory fields are set first, so the getters return these values without reading
        // SharedPrefs again.
        tokenValue = tokenData.getTokenValue();
        channelExtends = tokenData.getChannelExtends();
        durationTime = toHex4(tokenData.getDurationTime());
        // The duration is always stored. The extension is stored when non-empty and cleared when
        // empty, and the card number and type are saved for isCardChanged.
        SharedPrefs.putString(context, "qrcode_hainan_duration_time", NativeWrapper.encryptStr(durationTime));
        if (!TextUtils.isEmpty(channelExtends)) {
            SharedPrefs.putString(context, "qrcode_hainan_channel_extends", NativeWrapper.encryptStr(channelExtends));
        } else {
            SharedPrefs.putString(context, "qrcode_hainan_channel_extends", "");
        }
        SharedPrefs.putString(context, "qrcode_hainan_card_no", cardNo);
        SharedPrefs.putString(context, "qrcode_hainan_card_type", cardType);
        SignatureUtil.writeUserCert(tokenValue);
    }

    @Override
    protected void requestCodes(HashMap<String, String> params) {
        fetchRemoteCode(params);
        super.requestCodes(params);
    }

    @Override
    protected boolean isTokenExpired() {
        return loadLocalCode();
    }

    @Override
    protected QrcodeRequestModel buildRequestModel() {
        // The key pair is ensured before signing and generating the public key modulus below.
        SignatureUtil.ensureKeyPair();

        QrcodeRequestModel requestModel = new QrcodeRequestModel();

        requestModel.setAppId(appId);
        requestModel.setCardNo(cardNo);
        requestModel.setCardType(cardType);
        // The request time is the corrected time rounded down to whole seconds, then expressed in
        // milliseconds.
        final long diffMillis = 1000 * getElapsedSeconds();
        requestModel.setRequestTime("" + diffMillis);

        // native digest and signature
        String native_body_sign = NativeWrapper.getDigest(context, QueryEncoder.encode(requestModel));
        String signature = SignatureUtil.sign(NativeWrapper.getUserId(), native_body_sign);
        requestModel.setSignature(signature);

        String key = SignatureUtil.generateModulus();
        if (TextUtils.isEmpty(key)) {
            System.out.println("-----generateKeySyn---error----");
        }
        requestModel.setPubKey(key);
        return requestModel;
    }
}
