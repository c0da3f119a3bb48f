/*
 * Converts between byte arrays and hex strings, two digits per byte with the high nibble first.
 * toHex writes lower-case digits and fromHex upper-cases its input before decoding, so each reads
 * the other's output. Null or empty input gives null.
 */
package com.garlavex.crypto;

public class HexUtil {
    /**
     * Gives a digit's value from 0 to 15 as its position in the upper-case digit string.
     */
    private static byte charToNibble(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * 字节数组转十六进制字符串，空数组返回 null
     */
    public static String toHex(byte[] arrB) {
        // 每个byte用两个字符才能表示，所以字符串的长度是数组长度的两倍
        StringBuilder sb = new StringBuilder("");
        if (arrB == null || arrB.length <= 0) {
            return null;
        }
        int iLen = arrB.length;
        for (int i = 0; i < iLen; i++) {
            // Java bytes are signed, so -1 masked with 0xFF below becomes 255 and prints as "ff".
            // The value 10 prints as "a" and gets a leading 0.
            int intTmp = arrB[i];
            // 小于0F的数需要在前面补0
            String hexStr = Integer.toHexString(intTmp & 0xFF);
            if (hexStr.length() < 2) {
                sb.append(0);
            }
            sb.append(hexStr);
        }
        return sb.toString();
    }

    /**
     * 十六进制字符串转字节数组，空字符串返回 null
     */
    public static byte[] fromHex(String strIn) {
        if (strIn == null || strIn.equals("")) {
            return null;
        }
        // 转成大写
        strIn = strIn.toUpperCase();
        // 因为一个byte由两个字符组成，所以字符串的长度要除以2
        int inLenHalf = strIn.length() / 2;
        // 将strIn字符串转化成一个char数组
        char[] hexChars = strIn.toCharArray();
        // 设置一个长度为strIn字符一半的byte数组
        byte[] hextoBytes = new byte[inLenHalf];
        // An odd length drops the last digit: "ABC" gives the single byte 0xAB.
        for (int i = 0; i < inLenHalf; i++) {
            // 获取hexChars数组中两个字符元素的第一个
            int pos = i * 2;
            // 第一个字符作高4位，第二个字符作低4位，组合成一个byte
            hextoBytes[i] = (byte) ((charToNibble(hexChars[pos]) << 4) | charToNibble(hexChars[pos + 1]));
        }
        return hextoBytes;
    }
}
