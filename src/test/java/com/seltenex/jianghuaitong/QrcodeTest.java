/*
 * Calls the QR-code SDK directly, as the Application configured it, and checks each answer against
 * what the test backend recorded. That record covers the requests it received under the sdkTokens
 * handler and the tokens it wrote to its qrcode_tokens table. request blocks until the SDK's
 * callback fills a Result, so each test runs step by step, and addCard seeds the card table the
 * server checks. Codes are compared byte for byte by turning the returned string into ISO-8859-1
 * bytes. One test changes the SDK's global URL, app id and debug flag and restores them in
 * finally, because later tests share that state.
 */
package com.seltenex.jianghuaitong;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garlavex.crypto.HexUtil;
import com.garlavex.crypto.RsaUtils;
import com.garlavex.crypto.SignatureUtil;
import com.google.gson.JsonObject;
import com.quanetro.qrcode.sdk.interf.QrcodeCallback;
import com.quanetro.qrcode.sdk.interf.QrcodeConstants;
import com.quanetro.qrcode.sdk.interf.QrcodeStatus;
import com.quanetro.qrcode.sdk.wrapper.CardHolder;
import com.quanetro.qrcode.sdk.wrapper.FfanQrcodeSDK;
import com.quanetro.qrcode.sdk.wrapper.IQRW;
import com.quanetro.qrcode.sdk.wrapper.Requestor;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;

import standin.backend.BackendStandIn;

/** The QR-code SDK the Application sets up: codes for a card holder from the SDK's server. */
public class QrcodeTest extends AppTestBase {

    /** What the SDK hands its callback. */
    private static final class Result implements QrcodeCallback {
        /**
         * These fields are volatile because the SDK calls back on a thread other than the one that
         * polls them in request.
         */
        volatile String code;
        volatile Integer status;
        volatile String message;

        @Override
        public void onSuccess(String content) {
            code = content;
        }

        @Override
        public void onError(int status, String message) {
            // message is written before status, and request stops waiting once it sees status, so
            // a reader that sees the status also sees the message.
            this.message = message;
            this.status = status;
        }
    }

    private static Result request(String cardNo, String requestor, HashMap<String, String> params) {
        Result result = new Result();
        // Card type 3 is the same type that addCard stores for seeded cards.
        FfanQrcodeSDK.getQrcodeRequest().requestQrcode(CardHolder.create(cardNo, "3"), params, requestor, result);
        // Either a code or an error status ends the wait.
        waitFor("the SDK's answer", () -> result.code != null || result.status != null);
        return result;
    }

    /**
     * Keeps only the requests routed to the sdkTokens handler, in the order the backend received
     * them, so get(0) is the first token request.
     */
    private List<BackendStandIn.Received> tokenRequests() {
        List<BackendStandIn.Received> out = new ArrayList<>();
        for (BackendStandIn.Received r : backend.requests()) {
            if (r.handler.equals("sdkTokens")) {
                out.add(r);
            }
        }
        return out;
    }

    /** The token data the stand-in issued last. */
    private JsonObject lastIssued() {
        List<JsonObject> issued = backend.store().table("qrcode_tokens");
        // The newest issued token is the table's last row; its data object holds tokenValue,
        // qrcodeList and the other issued fields.
        return issued.get(issued.size() - 1).getAsJsonObject("data");
    }

    private void addCard(String cardNo) {
        JsonObject card = new JsonObject();
        card.addProperty("cardNo", cardNo);
        card.addProperty("cardType", "3");
        card.addProperty("state", "normal");
        backend.store().insert("qrcode_cards", card);
    }

    private static byte[] bytes(String code) {
        // ISO-8859-1 maps each char from 0 to 255 to exactly one byte, so a code string that
        // carries binary data comes back as its bytes.
        return code.getBytes(StandardCharsets.ISO_8859_1);
    }

    private static boolean startsWith(byte[] code, byte[] prefix) {
        // The length check comes first. Arrays.copyOf pads a short array with zeros, so without it
        // a code shorter than the prefix could match a prefix that ends in zero bytes.
        return code.length >= prefix.length && Arrays.equals(Arrays.copyOf(code, prefix.length), prefix);
    }

    @Test
    public void theApplicationSetsTheSdkUpWithItsAppIdAndServer() {
        // The SDK keeps the Application object it was initialised with and reports its own
        // version.
        assertSame(RuntimeEnvironment.getApplication(), FfanQrcodeSDK.getContext());
        assertEquals("1.0.0", FfanQrcodeSDK.getSdkVersion());

        // Even with no requestor and no extra params, the request reaches the server with the app
        // id and version shown next.
        Result result = request("3100000000000001", null, null);

        // The SDK's error message serves as the assertion message, so a failed request shows why
        // it failed.
        assertNotNull(result.message, result.code);
        BackendStandIn.Received sent = tokenRequests().get(0);
        assertEquals("/sdkTokens", sent.path);
        assertEquals(IParams.Constant.FF_APP_ID, sent.field("appId"));
        assertEquals("1.0.0", sent.field("sdkVersion"));
        assertEquals("3100000000000001", sent.field("cardNo"));
    }

    @Test
    public void aCardHolderGetsTheCodesOfATokenPackedByItsRequestor() {
        addCard("3100000000000011");
        addCard("3100000000000012");

        Result first = request("3100000000000011", Requestor.REQUESTOR_FFAN_OFFLINE, null);
        JsonObject token = lastIssued();
        // The second request for the same card and requestor must be served from the token already
        // issued, which is why only one token request is expected.
        Result second = request("3100000000000011", Requestor.REQUESTOR_FFAN_OFFLINE, null);

        // one token request; each code is the token, one of its code keys, the time and the signature
        assertEquals(1, tokenRequests().size());
        byte[] tokenBytes = Base64.getDecoder().decode(token.get("tokenValue").getAsString());
        // Code i is built from code key i of the token's qrcodeList: the first request used key 0
        // and the second used key 1.
        for (int i = 0; i < 2; i++) {
            String codeKey = token.getAsJsonArray("qrcodeList").get(i).getAsJsonObject().get("codeKey").getAsString();
            // The expected prefix is the token bytes followed by the ASCII code key, in uppercase
            // hex; the regex then replaces each 0D 0A byte pair with AAAAAAAABBBBBBBB. \G with
            // lazy pairs of hex digits keeps matches on byte boundaries: in 10D0A0 the digits 0D0A
            // start mid-byte and stay as they are.
            String expected = HexUtil.toHex(concat(tokenBytes, codeKey.getBytes(StandardCharsets.US_ASCII)))
                    .toUpperCase().replaceAll("\\G((?:..)*?)0D0A", "$1AAAAAAAABBBBBBBB"); // whole bytes 0D 0A only
            String code = (i == 0 ? first : second).code;
            // Only a prefix is compared, because the time and the signature follow it in the code.
            assertTrue(HexUtil.toHex(bytes(code)).toUpperCase().startsWith(expected));
        }

        // the debug requestor writes 00 04 in place of the code key
        Result debug = request("3100000000000012", Requestor.REQUESTOR_JTB_OFFLINE, null);
        byte[] debugToken = Base64.getDecoder().decode(lastIssued().get("tokenValue").getAsString());
        assertTrue(startsWith(bytes(debug.code), concat(debugToken, new byte[]{0, 4})));
        // This third request, for another card, needed a new token, which brings the token
        // requests to two.
        assertEquals(2, tokenRequests().size());
    }

    @Test
    public void aFrozenCardGetsTheServersStatus() {
        // This test does not seed card 3100000000000003. The server's refusal arrives through
        // onError with its status and message, and no code is set.
        Result result = request("3100000000000003", null, null);

        assertNull(result.code);
        assertEquals(Integer.valueOf(QrcodeStatus.SC_ILLEGAL_CARD_STATE), result.status);
        assertEquals("卡状态异常", result.message);
    }

    @Test
    public void debugModeUrlAndAppIdReachTheServer() {
        IQRW sdk = FfanQrcodeSDK.getQrcodeRequest();
        addCard("3100000000000021");
        // Everything in try changes SDK-wide settings. finally puts back the app's URL, debug flag
        // and app id even when an assertion fails, because other tests use the same SDK.
        try {
            FfanQrcodeSDK.init(RuntimeEnvironment.getApplication(), "app-id-under-test");
            sdk.setUrl("http://qrcode.test/qrbiz/v1/sdkTokens");
            sdk.setDebug(true);
            Result first = request("3100000000000021", "requestor_configured", null);
            sdk.setDebug(false);
            Result second = request("3100000000000021", "requestor_configured", null);

            assertNotNull(first.message, first.code);
            assertNotNull(second.message, second.code);
            // leaving debug mode drops the token's remaining codes: the second code is a new token's
            List<BackendStandIn.Received> sent = tokenRequests();
            assertEquals(2, sent.size());
            for (BackendStandIn.Received r : sent) {
                // Each token request carries the configured URL's path and the app id that was
                // passed to init.
                assertEquals("/qrbiz/v1/sdkTokens", r.path);
                assertEquals("app-id-under-test", r.field("appId"));
            }
        } finally {
            sdk.setDebug(false);
            sdk.setUrl(IParams.URL.FF_QR_CODE_URL);
            FfanQrcodeSDK.init(RuntimeEnvironment.getApplication(), IParams.Constant.FF_APP_ID);
        }
    }

    @Test
    public void aChangedSignedFieldIsRefusedByTheServer() {
        addCard("3100000000000031");
        HashMap<String, String> params = new HashMap<>();
        params.put("requestTime", "0"); // the caller's fields go in after the model's were signed

        Result result = request("3100000000000031", "requestor_changed_field", params);

        assertNull(result.code);
        // The server checks the signature over the fields and answers 401 with its own message,
        // which the SDK passes on as status and message.
        assertEquals(Integer.valueOf(401), result.status);
        assertEquals("签名验证失败", result.message);
    }

    @Test
    public void aHainanCodeIsSignedWithTheUsersKeyUnderTheIssuedCertificate() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put(QrcodeConstants.REQUEST_CODE_LONGITUDE, "117.25");
        params.put(QrcodeConstants.REQUEST_CODE_LATITUDE, "31.75");
        params.put(QrcodeConstants.REQUEST_CODE_TIMESTAMP_DIFF, "0");

        // The longitude, latitude and timestamp difference go into the code rather than into the
        // token request, as the check on the sent longitude shows.
        Result result = request("3100000000000002", Requestor.REQUESTOR_HAINAN, params);

        assertNotNull(result.message, result.code);
        BackendStandIn.Received sent = tokenRequests().get(0);
        assertNull(sent.fields.get(QrcodeConstants.REQUEST_CODE_LONGITUDE));
        JsonObject issued = lastIssued();
        // For this requestor, tokenValue is itself a JSON string that holds cer and keyCer as hex
        // strings.
        JsonObject cert = com.google.gson.JsonParser.parseString(issued.get("tokenValue").getAsString()).getAsJsonObject();
        byte[] cer = HexUtil.fromHex(cert.get("cer").getAsString());
        // versions, key index, length, the issuer's signature for this user, the user's signature
        byte[] code = bytes(result.code);
        assertArrayEquals(new byte[]{1, 1, 1, 1, 0, (byte) 251}, Arrays.copyOf(code, 6));
        // Bytes 6 to 160, 155 in all, are the issued cer unchanged.
        assertArrayEquals(cer, Arrays.copyOfRange(code, 6, 161));
        // The last 96 bytes, 161 to 256, are opened with the public key this request sent as
        // pubKey and exponent 010001 (65537); the result is the block checked below.
        byte[] block = RsaUtils.decryptWithPublicKey(Arrays.copyOfRange(code, 161, 257),
                RsaUtils.loadPublicKey("00" + sent.field("pubKey"), "010001"));
        // In the 96-byte block, bytes 25 to 74 are a 50-byte payload, bytes 75 to 94 are a 20-byte
        // SHA-1 over cer plus payload, and byte 95 is the last.
        byte[] payload = Arrays.copyOfRange(block, 25, 75);
        assertEquals(0x4B, block[0]);
        assertEquals((byte) 0xBC, block[95]);
        String payloadHex = HexUtil.toHex(payload).toUpperCase();
        // The payload ends with the request's location as fixed digits: longitude 117.25 appears
        // as 11725000 and latitude 31.75 as 03175000, followed by the issued channelExtends value.
        assertTrue(payloadHex, payloadHex.endsWith("003C" + "1172500003175000" + "F00100000000"
                + issued.get("channelExtends").getAsString()));
        assertArrayEquals(sha1(concat(cer, payload)), Arrays.copyOfRange(block, 75, 95));
        // Flipping one bit of the payload must change the hash, which shows that the hash covers
        // the payload bytes.
        payload[10] ^= 1;
        assertFalse(Arrays.equals(sha1(concat(cer, payload)), Arrays.copyOfRange(block, 75, 95)));

        // a certificate whose issuer key was changed does not verify and is not kept
        String keyCer = cert.get("keyCer").getAsString();
        // Hex digit 40 of keyCer is switched between 0 and 1 (any other digit becomes 0), so
        // exactly one character differs.
        cert.addProperty("keyCer", keyCer.substring(0, 40) + (keyCer.charAt(40) == '0' ? '1' : '0') + keyCer.substring(41));
        assertFalse(SignatureUtil.writeUserCert(cert.toString()));
    }

    private static byte[] sha1(byte[] b) throws Exception {
        return MessageDigest.getInstance("SHA-1").digest(b);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        // copyOf makes a result array holding a's bytes plus zero padding; arraycopy then fills
        // the padding with b.
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
