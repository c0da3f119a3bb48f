/* Stand-in for an obfuscated Bouncy Castle encoder class (org.bouncycastle.util.encoders.a, not
 * served under this name): its a(String) is the Base64 decoder the QR-code token is read with. */
package org.bouncycastle.util.encoders;

import java.io.ByteArrayOutputStream;

/**
 * Base64 (RFC 4648, standard alphabet) decoding.
 */
public final class a {

    private a() {
    }

    /**
     * Decodes Base64 text; whitespace is skipped and "=" padding may be left out.
     *
     * @throws IllegalArgumentException on a character outside the alphabet or a stray "="
     */
    public static byte[] a(String data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length() * 3 / 4);
        int buffer = 0;
        int bits = 0;
        boolean padding = false;
        for (int i = 0; i < data.length(); i++) {
            char c = data.charAt(i);
            if (Character.isWhitespace(c)) {
                continue;
            }
            if (c == '=') {
                padding = true;
                continue;
            }
            int value = valueOf(c);
            if (value < 0 || padding) {
                throw new IllegalArgumentException("invalid Base64 character at " + i);
            }
            buffer = (buffer << 6) | value;
            bits += 6;
            if (bits >= 8) {
                bits -= 8;
                out.write((buffer >> bits) & 0xFF);
                buffer &= (1 << bits) - 1;
            }
        }
        return out.toByteArray();
    }

    private static int valueOf(char c) {
        if (c >= 'A' && c <= 'Z') {
            return c - 'A';
        }
        if (c >= 'a' && c <= 'z') {
            return c - 'a' + 26;
        }
        if (c >= '0' && c <= '9') {
            return c - '0' + 52;
        }
        if (c == '+') {
            return 62;
        }
        if (c == '/') {
            return 63;
        }
        return -1;
    }
}
