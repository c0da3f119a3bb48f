/*
 * Keeps the token, its expiry and the code keys from the last server response, and turns each code
 * key into a signed payload string on demand. Codes are taken from the front of the list, so each
 * is handed out once. Clearing the list on a parameter change forces the next request to go to the
 * server.
 */
package com.quanetro.qrcode.sdk.request;

import android.content.Context;
import android.widget.Toast;

import com.quanetro.qrcode.sdk.NativeWrapper;
import com.garlavex.crypto.HexUtil;
import com.garlavex.crypto.SignatureUtil;
import com.quanetro.qrcode.sdk.model.QrcodeRequestModel;
import com.quanetro.qrcode.sdk.model.QrcodeResponseModel;
import com.quanetro.qrcode.sdk.query.QueryEncoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class TokenQrcodeRequest extends AbstractQrcodeRequest {

    protected String tokenValue;
    protected String tokenTime;
    protected ArrayList<QrcodeResponseModel.QrCode> codeList;
    /**
     * Unix seconds; zero until a token is stored, so a new instance always counts as expired.
     */
    protected long expireTime;

    public TokenQrcodeRequest() {
        this(null, null);
    }

    public TokenQrcodeRequest(Context context, String appId) {
        super(context);
        this.appId = appId;
    }

    @Override
    protected boolean isTokenExpired() {
        long now = System.currentTimeMillis() / 1000;
        return now >= expireTime;
    }

    @Override
    protected QrcodeRequestModel buildRequestModel() {
        // The key pair must exist before its public key goes into the model. The signature covers
        // the encoded fields set before it.
        SignatureUtil.ensureKeyPair();
        QrcodeRequestModel requestModel = new QrcodeRequestModel();
        requestModel.setAppId(appId);
        requestModel.setCardNo(cardNo);
        requestModel.setCardType(cardType);
        requestModel.setRequestTime("" + System.currentTimeMillis());
        requestModel.setPubKey(SignatureUtil.getPublicKey());

        String encodedParams = QueryEncoder.encode(requestModel);
        String digest = NativeWrapper.getDigest(context, encodedParams);
        requestModel.setSignature(SignatureUtil.sign(NativeWrapper.getUserId(), digest));
        return requestModel;
    }

    @Override
    protected void storeTokenData(QrcodeResponseModel.Data tokenData) {
        tokenValue = tokenData.getTokenValue();
        tokenTime = tokenData.getTokenTime();
        codeList = tokenData.getQrcodeList();
        try {
            DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            Date date = format.parse(tokenTime);
            // Parsed in the device's default time zone; if parsing fails, expireTime keeps its
            // previous value.
            expireTime = date.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String loadCode(String source) {
        String code = null;
        if (codeList != null && !codeList.isEmpty()) {
            // remove(0) consumes the code, so it is gone even if packing then throws.
            QrcodeResponseModel.QrCode qrCode = codeList.remove(0);
            code = qrCode.getCodeKey();
            code = packCode(code);
        }
        return code;
    }

    @Override
    protected void requestCodes(HashMap<String, String> params) {
        super.requestCodes(params);
    }

    @Override
    protected void onParamsChanged() {
        clearCodes();
    }

    protected void clearCodes() {
        codeList = null;
    }

    protected String packCode(String codeKey) {
        byte[] at = org.bouncycastle.util.encoders.a.a(tokenValue);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        String result = codeKey;
        try {
            os.write(at);
            os.write(codeKey.getBytes());
            // Eight hex digits give four big-endian bytes; for example, 255 seconds becomes 00 00
            // 00 FF.
            os.write(HexUtil.fromHex(String.format("%08X", System.currentTimeMillis() / 1000)));
            byte[] data = os.toByteArray();
            // The signature covers every byte written so far and is appended after them.
            // IllegalArgumentException is not caught below and leaves this method.
            byte[] signature = SignatureUtil.sign(NativeWrapper.getUserId(), data);
            if (signature == null) {
                throw new IllegalArgumentException("sign data is null");
            }
            os.write(signature);
            byte[] payload = os.toByteArray();
            payload = transformPayload(payload);
            // ISO-8859-1 maps each byte to one char, so the string carries the bytes unchanged.
            result = new String(payload, "iso-8859-1");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    // Replaces every 0D 0A byte pair in the hex form of the payload before converting it back to bytes
    private byte[] transformPayload(byte[] data) {
        // HexUtil writes lowercase digits; the pattern below is uppercase.
        String oldHex = HexUtil.toHex(data).toUpperCase();
        // \G with whole pairs of hex digits keeps matches on byte boundaries, and each replacement
        // adds six bytes. For example, 01 0D 0A 02 becomes 01 AA AA AA AA BB BB BB BB 02, while A0
        // D0 A1 stays unchanged.
        String newHex = oldHex.replaceAll("\\G((?:..)*?)0D0A","$1AAAAAAAABBBBBBBB");
        if (debug) {
            // Every replacement is longer than the pair it replaces, so a change in length shows
            // that at least one pair was replaced.
            boolean changed = oldHex.length() != newHex.length();
            System.out.println("data hex:\t" + oldHex);
            System.out.println("data changed:\t" + changed);
            if (changed) {
                Toast.makeText(context, "0D0A", Toast.LENGTH_SHORT).show();
            }
        }
        return HexUtil.fromHex(newHex);
    }
}
