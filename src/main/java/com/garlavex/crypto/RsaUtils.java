/*
 * Static RSA helpers that create key pairs, rebuild public and private keys from modulus and
 * exponent bytes or hex strings, and run raw RSA with no padding in the reversed direction: the
 * private key encrypts and the public key decrypts. encryptLongData cuts input longer than 96
 * bytes into segments of at most 85 bytes, encrypts each one, and joins the results with
 * partMarker. decryptLongData scans for that marker, decrypts each piece with decryptWithPublicKey
 * and concatenates the plaintexts, so both sides rely on the same partMarker. Failures while
 * building keys are printed and turned into null returns, while cipher failures are thrown to the
 * caller.
 */
package com.garlavex.crypto;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtils {

    /**
     * 部分数据的标记
     */
    public static final byte[] partMarker = "#PART#".getBytes();

    /**
     * 随机生成RSA密钥对
     *
     * @param keyLength 密钥长度
     * @return 密钥对，失败时返回null
     */
    public static KeyPair generateKeyPair(int keyLength) {
        try {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
            // initialize takes the modulus size in bits. A size the provider rejects throws an
            // unchecked InvalidParameterException from here, which the catch below does not
            // handle, so only a missing RSA algorithm leads to the null return.
            kpg.initialize(keyLength);
            return kpg.genKeyPair();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 通过公钥byte[]将公钥还原，适用于RSA算法
     *
     * @param modulus        模数
     * @param publicExponent 公钥指数
     * @return 公钥，失败时返回null
     */
    public static RSAPublicKey buildPublicKey(byte[] modulus, byte[] publicExponent) {
        // BigInteger(byte[]) reads the array as signed big-endian two's complement, so a first
        // byte of 0x80 or more gives a negative number unless a zero byte comes before it. A null
        // or empty array throws here, before the try, so the caller gets the exception rather than
        // null.
        RSAPublicKeySpec modKeySpec = new RSAPublicKeySpec(new BigInteger(modulus), new BigInteger(publicExponent));
        try {
            return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(modKeySpec);
        } catch (InvalidKeySpecException e) {
            System.out.println("RSAPublicKeySpec is unavailable.");
            e.printStackTrace();
        } catch (NullPointerException e) {
            System.out.println("RSAUtils#KEY_FACTORY is null, can not generate KeyFactory instance.");
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 通过私钥byte[]将私钥还原，适用于RSA算法
     *
     * @param modulus         模数
     * @param privateExponent 私钥指数
     * @return 私钥，失败时返回null
     */
    public static RSAPrivateKey buildPrivateKey(byte[] modulus, byte[] privateExponent) {
        // The same byte rules as in buildPublicKey apply: the arrays are signed big-endian, and a
        // null or empty array throws before the try instead of returning null.
        RSAPrivateKeySpec keySpec = new RSAPrivateKeySpec(new BigInteger(modulus), new BigInteger(privateExponent));
        try {
            return (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(keySpec);
        } catch (InvalidKeySpecException e) {
            System.out.println("RSAPrivateKeySpec is unavailable.");
            e.printStackTrace();
        } catch (NullPointerException e) {
            System.out.println("RSAUtils#KEY_FACTORY is null, can not generate KeyFactory instance.");
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 加载公钥<br>
     * 该方法传入是是公钥的HEX形式的String数据
     *
     * @param hexModulus
     * @param hexPublicExponent
     * @return 公钥，参数无效时返回null
     */
    public static RSAPublicKey loadPublicKey(String hexModulus, String hexPublicExponent) {
        RSAPublicKey puk = null;
        byte[] modulus = null;
        byte[] publicExponent = null;
        try {
            modulus = HexUtil.fromHex(hexModulus);
            publicExponent = HexUtil.fromHex(hexPublicExponent);
        } catch (Exception e) {
            System.out.println("hexModulus or hexPublicExponent value is invalid. return null(RSAPublicKey).");
            e.printStackTrace();
        }

        // A conversion that threw leaves its array null, so if either hex string fails no key is
        // built and null is returned. For example, if the modulus converts but the exponent
        // throws, publicExponent stays null.
        if (modulus != null && publicExponent != null) {
            puk = RsaUtils.buildPublicKey(modulus, publicExponent);
        }

        return puk;
    }

    /**
     * 加载私钥<br>
     * 该方法传入的是私钥的HEX形式的String数据
     *
     * @param hexModulus
     * @param hexPrivateExponent
     * @return 私钥，参数无效时返回null
     */
    public static RSAPrivateKey loadPrivateKey(String hexModulus, String hexPrivateExponent) {
        RSAPrivateKey prk = null;
        byte[] modulus = null;
        byte[] privateExponent = null;
        try {
            modulus = HexUtil.fromHex(hexModulus);
            privateExponent = HexUtil.fromHex(hexPrivateExponent);
        } catch (Exception e) {
            System.out.println("hexModulus or hexPrivateExponent value is invalid. return null(RSAPrivateKey).");
            e.printStackTrace();
        }

        // As in loadPublicKey, if either array is still null, buildPrivateKey is skipped and null
        // is returned.
        if (modulus != null && privateExponent != null) {
            prk = RsaUtils.buildPrivateKey(modulus, privateExponent);
        }

        return prk;
    }

    /**
     * 解密大量数据
     *
     * @throws javax.crypto.NoSuchPaddingException
     * @throws java.security.NoSuchAlgorithmException
     * @throws java.security.InvalidKeyException
     * @throws javax.crypto.IllegalBlockSizeException
     * @throws javax.crypto.BadPaddingException
     */
    public static byte[] decryptLongData(byte[] encryptedData, PublicKey publicKey) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // An empty marker gives nothing to split on, so the whole input is treated as a single RSA
        // block.
        byte[] markers = RsaUtils.partMarker;
        if (markers.length <= 0) {
            return RsaUtils.decryptWithPublicKey(encryptedData, publicKey);
        }

        // startIndex is the first byte of the segment not yet decrypted. An empty input skips the
        // loop and returns an empty array.
        int startIndex = 0, encryptedDataLength = encryptedData.length;
        int markerLen = markers.length;
        // 把待解的数据，根据它们的标记，分成各个段，分别解密，解密之后的byte合并，返回
        boolean flag = false;
        List<Byte> byteList = new ArrayList<Byte>(1024);
        byte[] decryptData;
        for (int i = 0; i < encryptedDataLength; i++) { // i 流的顺序

            // The last byte closes the final segment, which runs from startIndex to the end.
            // Moving i past the end afterwards ends the loop.
            if (i == encryptedDataLength - 1) { // 最后一段的处理
                decryptData = new byte[encryptedDataLength - startIndex];
                System.arraycopy(encryptedData, startIndex, decryptData, 0, decryptData.length);
                for (byte b : RsaUtils.decryptWithPublicKey(decryptData, publicKey)) {
                    byteList.add(b);
                }
                startIndex = i + markerLen;
                i = startIndex - 1;
                continue;
            }

            // 判断找到的是否是要解密的第一个marker
            if (encryptedData[i] == markers[0]) {

                // A one-byte marker counts as found as soon as its only byte matches.
                if (markerLen <= 1) { // 该marker就只有一个byte
                    flag = true; // 符合接下来的解密操作
                } else {
                    // The marker must fit with at least one byte after it, so a match ending on
                    // the last byte is not taken as a separator. The inner loop sets flag only
                    // when every byte from j = 1 to markerLen - 1 matches.
                    if (i + markerLen < encryptedDataLength) {
                        for (int j = 1; j < markerLen; j++) {
                            // 若相等就一直检查下去，直到把marker的中所有byte都检查完
                            if (markers[j] == encryptedData[i + j]) {
                                if (j == markerLen - 1) {
                                    flag = true;
                                    break;
                                }
                                continue;
                            }
                            // 若发现不相等，就不用继续检查，跳转的外层大循环
                            break;
                        }
                    }
                }
            }

            // On a full match, the bytes from startIndex up to but not including i form one
            // segment. Example: for c1 + marker + c2 with c1 of L bytes, the match at i = L
            // decrypts bytes 0 to L - 1. startIndex then becomes L + markerLen, and i is set one
            // below it so the loop increment resumes the scan right after the marker.
            if (flag) {
                decryptData = new byte[i - startIndex];
                System.arraycopy(encryptedData, startIndex, decryptData, 0, decryptData.length);
                for (byte b : RsaUtils.decryptWithPublicKey(decryptData, publicKey)) {
                    byteList.add(b);
                }
                // flag has to be cleared here, or the next index would be taken as a marker as
                // well.
                flag = false;
                startIndex = i + markerLen;
                i = startIndex - 1;
            }
        }

        byte[] result = new byte[byteList.size()];
        int cursor = 0;
        for (byte b : byteList) {
            result[cursor++] = b;
        }

        return result;
    }

    /**
     * 使用公钥解密数据
     *
     * @throws java.security.NoSuchAlgorithmException
     * @throws javax.crypto.NoSuchPaddingException
     * @throws java.security.InvalidKeyException
     * @throws javax.crypto.BadPaddingException
     * @throws javax.crypto.IllegalBlockSizeException
     */
    public static byte[] decryptWithPublicKey(byte[] encryptedData, PublicKey publicKey) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // NoPadding applies the raw RSA operation, so the input must be one block no longer than
        // the key's modulus, or doFinal throws. Each call creates its own Cipher, so concurrent
        // calls share no cipher state.
        Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        return cipher.doFinal(encryptedData);
    }


    /**
     * 使用私钥加密数据
     *
     * @throws NoSuchPaddingException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeyException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     */
    public static byte[] encryptWithPrivateKey(byte[] encryptedData, RSAPrivateKey privateKey) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Private-key encryption with no padding is the counterpart of decryptWithPublicKey. The
        // data must fit in one modulus-sized block, or doFinal throws.
        Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, privateKey);
        return cipher.doFinal(encryptedData);
    }

    /**
     * 加密大量数据，各段密文之间以标记分隔
     *
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static byte[] encryptLongData(byte[] encryptedData, RSAPrivateKey privateKey) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        int encryptedDataLength = encryptedData.length;
        // Data of at most 96 bytes is sent as one block, so the output contains no marker.
        if (encryptedDataLength <= 96) { // 不超过96个byte，直接加密
            return RsaUtils.encryptWithPrivateKey(encryptedData, privateKey);
        }

        // 把数据拆成每段85个byte，分次加密
        List<Byte> listRs = new ArrayList<Byte>(2048);
        // Segments hold 85 bytes, and the last one is sized to what remains. Example: 200 input
        // bytes give segments of 85, 85 and 30 bytes, because after 170 bytes min(85, 30) is 30.
        // The output is then c1 + marker + c2 + marker + c3.
        int segmentRsCapacity = 85;
        byte[] segmentRs = new byte[segmentRsCapacity];
        int cursor = 0, segmentRsCursor = 0, times = 0;
        byte[] encryptRs;
        for (byte byteData : encryptedData) {
            segmentRs[segmentRsCursor++] = byteData;
            cursor++;
            // A segment is flushed when its buffer is full or the input runs out. Each new buffer
            // is sized to the remaining bytes, so the last one is full exactly when the input
            // ends.
            if (segmentRsCursor == segmentRsCapacity || cursor == encryptedDataLength) {
                // 加密
                times++;
                // The marker goes before every segment except the first, so it only ever separates
                // ciphertexts and never leads or trails the output.
                if (times != 1) {
                    for (byte tb : RsaUtils.partMarker) {
                        listRs.add(tb);
                    }
                }
                encryptRs = RsaUtils.encryptWithPrivateKey(segmentRs, privateKey);
                for (byte tb : encryptRs) {
                    listRs.add(tb);
                }

                segmentRsCursor = 0;
                if (cursor == encryptedDataLength) {
                    segmentRs = null;
                } else {
                    segmentRsCapacity = Math.min(85, encryptedDataLength - cursor);
                    // A fresh buffer sized to the remaining bytes keeps a shorter last segment
                    // from carrying stale bytes left over from the previous one.
                    segmentRs = new byte[segmentRsCapacity]; // 重新创建新缓冲区
                }
            }
        }

        byte[] result = new byte[listRs.size()];
        int copyCursor = 0;
        for (byte b : listRs) {
            result[copyCursor++] = b;
        }
        return result;
    }

}
