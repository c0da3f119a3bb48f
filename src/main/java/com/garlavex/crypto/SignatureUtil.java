/*
 * Signs data for QR codes in two schemes. An EC P-256 pair kept in a static field signs a user id
 * plus data with SHA256withECDSA. A 768-bit RSA pair from generateModulus, stored in a single
 * KeyBean row, and a downloaded certificate that writeUserCert checks and stores in a single
 * SignatureBean row are combined by sign(String, String) into a hex code payload. That method
 * needs both rows, so generateModulus and writeUserCert must run first. The key row is written on
 * a background thread.
 */
package com.garlavex.crypto;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.garlavex.bean.KeyBean;
import com.garlavex.bean.SignatureBean;
import com.garlavex.bean.UserCert;
import com.garlavex.exception.QRSDKException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SignatureUtil {

    /**
     * The key pair the token requests and the codes are signed with (EC P-256); made once per
     * process by ensureKeyPair, its public key goes to the server with each token request.
     */
    private static KeyPair signingKeyPair;

    /**
     * Makes the signing key pair unless there is one.
     */
    public synchronized static void ensureKeyPair() {
        // The class lock from synchronized makes concurrent first calls create a single pair. The
        // pair is held only in this field and is not written to the database.
        if (signingKeyPair == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                generator.initialize(new ECGenParameterSpec("secp256r1"));
                signingKeyPair = generator.generateKeyPair();
            } catch (GeneralSecurityException e) {
                // Failure surfaces as an unchecked QRSDKException with code 105, the same code
                // sign(String, String) uses for its own failures.
                throw new QRSDKException("105", "the signing key pair cannot be made: " + e);
            }
        }
    }

    /**
     * The public key of the signing key pair, X.509 encoded, as hex.
     */
    public synchronized static String getPublicKey() {
        ensureKeyPair();
        // Calling ensureKeyPair first means a pair exists even if none was made before; the digits
        // are lower case, as toHex writes them.
        return HexUtil.toHex(signingKeyPair.getPublic().getEncoded());
    }

    /**
     * Signs the text (UTF-8) for the user, as sign(byte[], byte[]) does; the signature as hex, or
     * null when it cannot be made.
     */
    public static String sign(byte[] userId, String data) {
        // data must be non-null; the bytes are hex-encoded only when signing succeeded.
        byte[] signature = sign(userId, data.getBytes(StandardCharsets.UTF_8));
        return signature == null ? null : HexUtil.toHex(signature);
    }

    /**
     * SHA256withECDSA with the signing key pair over the user id followed by the data, so a
     * signature holds for that user only; null when it cannot be made.
     */
    public synchronized static byte[] sign(byte[] userId, byte[] data) {
        ensureKeyPair();
        try {
            Signature signer = Signature.getInstance("SHA256withECDSA");
            signer.initSign(signingKeyPair.getPrivate());
            // Feeding userId and then data to one Signature makes the signed message their
            // concatenation, so a verifier must update in the same order. The ECDSA output is
            // DER-encoded and differs between calls even for the same input.
            signer.update(userId);
            signer.update(data);
            return signer.sign();
        } catch (GeneralSecurityException e) {
            // Errors turn into a null return here, whereas ensureKeyPair throws.
            e.printStackTrace();
            return null;
        }
    }

    private static long readValidTime(SignatureBean base) {
        return base.getValidTime();
    }

    /**
     * 生成密钥对并返回模数
     */
    public synchronized static String generateModulus() {
        // Returns "" when RsaUtils cannot make a pair; otherwise returns the accepted modulus as
        // hex.
        String modulus = "";
        RSAPublicKey publicKey;
        RSAPrivateKey privateKey;
        // The loop keeps making pairs until the first modulus byte, read from the first two hex
        // digits, is above 75. For example, "4b…" (75) is rejected and "4c…" (76) is kept.
        do {
            // 768 bits is 96 bytes, the same size as the block sign(String, String) builds with
            // intPad = 96.
            KeyPair keyPair = RsaUtils.generateKeyPair(768);
            if (keyPair == null) {
                return modulus;
            }

            publicKey = (RSAPublicKey) keyPair.getPublic();
            privateKey = (RSAPrivateKey) keyPair.getPrivate();
            modulus = HexUtil.toHex(publicKey.getModulus().toByteArray());
            // When the top bit of the modulus is set, toByteArray adds a 00 sign byte. That gives
            // 97 bytes, or 194 hex digits, and removing the 00 leaves 192 digits.
            if (modulus.length() == 194) {
                modulus = modulus.substring(2); // Remove '00'
            }
        } while (Integer.parseInt(modulus.substring(0, 2), 16) <= 75);

        // Only the accepted pair is stored. saveKeys writes on another thread, so this method
        // returns before the row exists, and an immediate sign call may still read the previous
        // keys or none.
        saveKeys(publicKey, privateKey);

        return modulus;
    }

    /**
     * 签名
     */
    public static String sign(String input, String ProCode) {
        // 96 is the block size in bytes; buildPadding turns it into 96 − 72 = 24 pad bytes.
        int intPad = 96;
        int inputLen = HexUtil.fromHex(input).length;
        int ProLen = HexUtil.fromHex(ProCode).length;
        // input must decode to 50 bytes (100 hex digits) and ProCode to one byte (two hex digits).
        if (inputLen != 50 || ProLen != 1) {
            throw new QRSDKException("103", "the length of param's byte is error");
        }
        // These reads need generateModulus to have stored the key row; otherwise code 101 is
        // thrown.
        String keyN = loadModulus();
        String keyD = loadPrivateExponent();
        if (TextUtils.isEmpty(keyN) || TextUtils.isEmpty(keyD)) {
            throw new QRSDKException("101", "The publicKey cannot be null, need to call generateKey method first");
        }
        // This restores the 194-digit form (97 bytes with a leading zero byte) that saveKeys
        // stripped to 192 digits.
        if (192 == keyN.length()) {
            keyN = "00" + keyN;
        }
        if (192 == keyD.length()) {
            keyD = "00" + keyD;
        }
        RSAPrivateKey privateKey = RsaUtils.loadPrivateKey(keyN, keyD);
        // Hex 00010001 is the exponent 65537, also used for the certificate key in parseUserCert.
        RSAPublicKey publicKey = RsaUtils.loadPublicKey(keyN, "00010001");
        SignatureBean signature = loadSignature();
        if (signature == null) {
            throw new QRSDKException("102", "UserCert cannot be null, need to call writeUserCert method first ");
        }
        String signatureFinalEncoded = signature.getSignatureFianlEncoded();
        int signatureEnderLen = HexUtil.fromHex(signatureFinalEncoded).length;
        // parseUserCert already required 155 bytes; this rechecks the row as it is stored.
        if (155 != signatureEnderLen) {
            throw new QRSDKException("104", "查询的发码方签名数据长度有误,正确长度为155字节");
        }
        String lastEncodeDataResult = "";
        try {
            // 第一步对要发送的数据签名
            // 获取摘要的哈希值
            MessageDigest originDigest = MessageDigest.getInstance("SHA1");
            // SHA-1 runs over the 155 certificate bytes followed by the 50 input bytes. The
            // 20-byte digest is then appended to input, making data 70 bytes, or 140 hex digits.
            byte[] digestInput = HexUtil.fromHex(signatureFinalEncoded + input);
            byte[] pSha1Data = originDigest != null ? originDigest.digest(digestInput) : new byte[0];
            String m = HexUtil.toHex(pSha1Data);
            // The block signed next is the byte 4B, 24 BB bytes, the 70 data bytes and the byte
            // BC: 1 + 24 + 70 + 1 = 96 bytes, the size of a 768-bit modulus.
            String data = input + (m != null ? m.toUpperCase() : null);
            // 第一次签名数据
            String fstSignedData = HexUtil.toHex(RsaUtils.encryptLongData(HexUtil.fromHex("4B" + buildPadding(intPad) + data + "BC"), privateKey));
            // 验证第一次签名正确性
            HexUtil.toHex(RsaUtils.decryptWithPublicKey(HexUtil.fromHex(fstSignedData), publicKey));

            // finalData is the 155 certificate bytes followed by the RSA result.
            String finalData = signatureFinalEncoded + fstSignedData;
            int signLenTmp = HexUtil.fromHex(finalData).length;
            // The byte length of finalData is written as four hex digits, that is two bytes. For
            // example, 251 gives "fb", which is padded to "00fb" and upper-cased to "00FB" at the
            // end.
            String hexString = Integer.toHexString(signLenTmp);
            StringBuilder sb = new StringBuilder(hexString);
            for (int i = 0; i < 4 - hexString.length(); i++) {
                sb.insert(0, "0");
            }
            hexString = sb.toString();
            StringBuilder buffer = new StringBuilder();
            // The header order is QR version, ProCode, key index and key version, one byte each as
            // stored by parseUserCert, followed by the length and finalData.
            buffer.append(signature.getQRVersion());
            buffer.append(ProCode);
            buffer.append(signature.getKeyIndex());
            buffer.append(signature.getKeyVersion());
            buffer.append(hexString);
            buffer.append(finalData);
            lastEncodeDataResult = buffer.toString().toUpperCase();
        } catch (Exception e) {
            // Any failure in the crypto steps becomes QRSDKException code 105, so the method
            // either returns a payload or throws.
            e.printStackTrace();
            throw new QRSDKException("105", "the code cannot be signed: " + e);
        }
        return lastEncodeDataResult;
    }

    /**
     * 保存生成的模和私钥指数
     */
    private static void saveKeys(final RSAPublicKey publicKey, final RSAPrivateKey privateKey) {
        // Runs on a new thread. Doing deleteAll before save keeps a single KeyBean row with pk
        // "01", and loadModulus and loadPrivateExponent read that row.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 删除数据
                DataSupport.deleteAll(KeyBean.class);

                KeyBean selfRsaKeyBean = new KeyBean();
                selfRsaKeyBean.setPk("01");
                String n = HexUtil.toHex(publicKey.getModulus().toByteArray());
                String d = HexUtil.toHex(privateKey.getPrivateExponent().toByteArray());

                // A 194-digit value loses its sign byte, so n is stored as 192 digits; a private
                // exponent of a different length is stored as it is.
                if (n.length() == 194) {
                    n = n.substring(2); // Remove '00'
                }
                if (194 == d.length()) {
                    d = d.substring(2);
                }
                selfRsaKeyBean.setKeyN(n);
                selfRsaKeyBean.setKeyD(d);
                selfRsaKeyBean.save();
            }
        }).start();
    }

    /**
     * UserCert是用于存储从证书服务器中下载产品签名使用的相关数据
     */
    public synchronized static boolean writeUserCert(String userCert) {
        // The old certificate row is deleted only after the new one has parsed and verified, so
        // bad input leaves the stored row untouched. The result is what save returns.
        boolean result = false;
        SignatureBean signature = parseUserCert(userCert);
        if (signature != null) {
            // 删除数据
            DataSupport.deleteAll(SignatureBean.class);
            result = signature.save();
        }

        return result;
    }

    /**
     * @param data   cer
     * @param keyN   公钥
     * @return boolean
     * @brief 使用公钥验数据内签名
     */
    private static boolean verifySignature(byte[] data, RSAPublicKey keyN) {
        boolean bResult = false;
        // The certificate is 265 bytes. Bytes 0–136 are the signed part and bytes 137–264 hold the
        // 128-byte RSA block: 137 + 128 = 265.
        byte[] oriData = subBytes(data, 0, 137);
        byte[] cer = subBytes(data, 137, 128);
        try {
            byte[] oriHash = RsaUtils.decryptWithPublicKey(cer, keyN);
            // The last 20 bytes of the recovered block must equal the SHA-1 of the first 137
            // bytes. Any exception counts as a failed check.
            byte[] oriHash1 = subBytes(oriHash, oriHash.length - 20, 20);
            MessageDigest originDigest = MessageDigest.getInstance("SHA1");
            byte[] oriHash2 = originDigest.digest(oriData);
            bResult = Arrays.equals(oriHash1, oriHash2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bResult;
    }

    public static byte[] subBytes(byte[] src, int begin, int count) {
        byte[] bs = new byte[count];
        // System.arraycopy throws IndexOutOfBoundsException when begin + count runs past the end
        // of src.
        System.arraycopy(src, begin, bs, 0, count);
        return bs;
    }

    public static int queryValidTime() {
        // Returns -1 when no certificate row is stored. Otherwise it returns the valid time parsed
        // from the certificate, narrowed to int by a cast.
        int validTime = -1;
        List<SignatureBean> signatures = DataSupport.findAll(SignatureBean.class);
        if (signatures != null && signatures.size() > 0) {
            SignatureBean base = signatures.get(0);
            validTime = (int) (readValidTime(base));
        }
        return validTime;
    }

    /**
     * 主要功能解析userCert
     */
    private static SignatureBean parseUserCert(String userCert) {
        SignatureBean base = null;
        // Returns null when the JSON does not parse or when any length, format or signature check
        // below fails, so writeUserCert stores nothing.
        UserCert userCertInfo = JsonHelper.fromJson(userCert, UserCert.class);
        if (userCertInfo == null) {
            return base;
        }
        base = new SignatureBean();
        base.setPk("01");
        // 获取密钥版本
        int keyVer = userCertInfo.getKeyVersion();
        // 获取二维码版本
        int intQrCodeVersion = userCertInfo.getQRVersion();
        // %02X gives two upper-case hex digits for 0–255, so 1 becomes "01". A negative version
        // prints as eight digits and fails the one-byte check.
        String strKeyVersion = String.format("%1$02X", keyVer);
        String strQrcodeVersion = String.format("%1$02X", intQrCodeVersion);
        if (HexUtil.fromHex(strKeyVersion).length != 1) {
            return null;
        }
        if (HexUtil.fromHex(strQrcodeVersion).length != 1) {
            return null;
        }
        base.setKeyVersion(strKeyVersion);
        base.setQRVersion(strQrcodeVersion);
        String keyCer = userCertInfo.getKeyCer();
        byte[] keyCerBinary = HexUtil.fromHex(keyCer);
        int keyCerLen = keyCerBinary.length;
        if (keyCerLen != 265) {
            return null;
        }
        base.setKeyCer(keyCer);
        // 验签证书
        byte[] keyN = HexUtil.fromHex("00" + HexUtil.toHex(subBytes(keyCerBinary, 9, 128)));
        byte[] keyE = HexUtil.fromHex("00010001");
        RSAPublicKey keyRSAPublicKey = RsaUtils.buildPublicKey(keyN, keyE);
        if (!verifySignature(keyCerBinary, keyRSAPublicKey)) {
            return null;
        }
        // Byte 8 of the certificate is stored as the key index placed in the code header.
        String strKeyVersionInCert = HexUtil.toHex(subBytes(keyCerBinary, 8, 1));
        base.setKeyIndex(strKeyVersionInCert);

        // 解密私钥签名
        String cer = userCertInfo.getCer();
        byte[] encData = HexUtil.fromHex(cer);
        int encDataLen = encData.length;
        if (encDataLen != 155) {
            return null;
        }
        base.setSignatureFianlEncoded(cer);
        // The first 128 of the 155 cer bytes are decrypted with the certificate key; the other 27
        // bytes are not read here.
        byte[] signData1 = subBytes(encData, 0, 128);
        String strEncData = HexUtil.toHex(signData1);

        byte[] signData2 = null;

        try {
            signData2 = RsaUtils.decryptLongData(signData1, keyRSAPublicKey);
            String strSignData2 = HexUtil.toHex(signData2);
            // The recovered block must be exactly 128 bytes long.
            if (signData2.length != 128) {
                return null;
            }
            base.setSignature1Plain(strSignData2);
            // Bytes 29–32 hold the valid time as a big-endian unsigned number; for example,
            // 0001E240 gives 123456.
            byte[] bEffectiveTime = subBytes(signData2, 29, 4);
            String strEffectiveTime = HexUtil.toHex(bEffectiveTime);
            base.setValidTime(Long.parseLong(strEffectiveTime, 16));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return base;
    }

    @NonNull
    private static String buildPadding(int intPad) {
        StringBuilder ps = new StringBuilder();
        // Emits intPad − 72 copies of the byte BB. sign passes 96, giving 24 bytes (48 hex
        // digits); a value of 72 or less gives "".
        int lenPs = intPad - 72;
        for (int i = 0; i < lenPs; i++) {
            ps.append("BB");
        }
        return ps.toString();
    }

    /**
     * 加载保存的 Signature 数据
     */
    private static SignatureBean loadSignature() {
        // Returns the first stored row; writeUserCert keeps at most one row.
        List<SignatureBean> signatures = DataSupport.findAll(SignatureBean.class);
        if (signatures == null || signatures.size() <= 0) {
            return null;
        }
        return signatures.get(0);
    }

    /**
     * 加载保存的模
     */
    private static String loadModulus() {
        // Returns "" when no key row exists, and sign treats that as missing keys (code 101).
        String mod = "";
        List<KeyBean> keyBeans = DataSupport.findAll(KeyBean.class);
        if (keyBeans != null && keyBeans.size() > 0) {
            KeyBean selfRsaKeyBean = keyBeans.get(0);
            mod = selfRsaKeyBean.getKeyN();
        }
        return mod;
    }

    /**
     * 加载私钥指数
     */
    private static String loadPrivateExponent() {
        // Reads the same single row as loadModulus; a value shorter than 192 digits is not padded
        // by sign.
        String pri = "";
        List<KeyBean> keyBeans = DataSupport.findAll(KeyBean.class);
        if (keyBeans != null && keyBeans.size() > 0) {
            KeyBean selfRsaKeyBean = keyBeans.get(0);
            pri = selfRsaKeyBean.getKeyD();
        }
        return pri;
    }
}
