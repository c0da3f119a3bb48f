/*
 * Builds each code payload without the code key. The payload is the decoded token bytes, the fixed
 * bytes 00 04, the current time in seconds, and a signature over those bytes, with no byte
 * replacement.
 */
package com.quanetro.qrcode.sdk.request;

import android.content.Context;

import com.quanetro.qrcode.sdk.NativeWrapper;
import com.garlavex.crypto.HexUtil;
import com.garlavex.crypto.SignatureUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class DebugQrcodeRequest extends TokenQrcodeRequest {

    public DebugQrcodeRequest(Context context, String appId) {
        super(context, appId);
    }

    @Override
    protected String packCode(String codeKey) {
        byte[] at = org.bouncycastle.util.encoders.a.a(tokenValue);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        String result = codeKey;
        try {
            os.write(at);
            os.write(HexUtil.fromHex("0004"));
            os.write(HexUtil.fromHex(String.format("%08X", System.currentTimeMillis() / 1000)));
            byte[] data = os.toByteArray();
            byte[] signature = SignatureUtil.sign(NativeWrapper.getUserId(), data);
            if (signature == null) {
                throw new IllegalArgumentException("sign data is null");
            }
            os.write(signature);
            byte[] payload = os.toByteArray();
            // The full payload is printed as hex. The code key itself is returned only if a write
            // throws.
            System.out.println("data hex: " + HexUtil.toHex(payload));
            result = new String(payload, "iso-8859-1");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
