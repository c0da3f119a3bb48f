/* Stand-in for the QR-code SDK's wrapper of its native library (com.quanetro.qrcode.sdk.NativeWrapper;
 * the library is in no file): the signer id, the request digest and the encryption of the values
 * the SDK keeps in its preferences, done here with the JVM's own algorithms and with an id and a
 * key made at random for the process. Nothing the native library holds is reproduced. */
package com.quanetro.qrcode.sdk;

import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public final class NativeWrapper {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final byte[] USER_ID = new byte[16];
    private static SecretKey storageKey;

    static {
        RANDOM.nextBytes(USER_ID);
    }

    private NativeWrapper() {
    }

    /** The id this installation signs under (a copy). */
    public static byte[] getUserId() {
        return USER_ID.clone();
    }

    /** SHA-256 of the text (UTF-8) as 64 lowercase hex digits. */
    public static String getDigest(Context context, String data) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** AES-GCM with the process's key: Base64 of the 12-byte nonce and the sealed text. */
    public static String encryptStr(String plain) {
        try {
            byte[] nonce = new byte[12];
            RANDOM.nextBytes(nonce);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(128, nonce));
            byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(ByteBuffer.allocate(nonce.length + sealed.length)
                    .put(nonce).put(sealed).array());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text encryptStr sealed in this process, or null (other key, altered, not Base64). */
    public static String decryptStr(String sealed) {
        try {
            byte[] all = Base64.getDecoder().decode(sealed);
            if (all.length < 12) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, all, 0, 12));
            return new String(cipher.doFinal(all, 12, all.length - 12), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private static synchronized SecretKey key() throws GeneralSecurityException {
        if (storageKey == null) {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128, RANDOM);
            storageKey = generator.generateKey();
        }
        return storageKey;
    }
}
