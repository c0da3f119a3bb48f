/* Stand-in for AndroidVideoCache's file-name generator (com.danikula.videocache, not served):
 * names a cached file after the MD5 of its URL, keeping the URL's file extension. */
package com.danikula.videocache.file;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Maps a URL to a cache file name: the MD5 of the whole URL in hex, plus the extension of the
 * URL's last path segment when it has a short one. For example "http://h/a/b.mp4?x=1" gives
 * the 32 hex digits of the MD5 followed by ".mp4".
 */
public class Md5FileNameGenerator {

    private static final int MAX_EXTENSION_LENGTH = 4;

    public String generate(String url) {
        String name = md5Hex(url);
        String extension = extensionOf(url);
        return extension.isEmpty() ? name : name + "." + extension;
    }

    private static String extensionOf(String url) {
        String path = url;
        int cut = indexOfAny(path, '?', '#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        String segment = path.substring(path.lastIndexOf('/') + 1);
        int dot = segment.lastIndexOf('.');
        if (dot < 0) {
            return "";
        }
        String extension = segment.substring(dot + 1);
        if (extension.isEmpty() || extension.length() > MAX_EXTENSION_LENGTH) {
            return "";
        }
        for (int i = 0; i < extension.length(); i++) {
            if (!Character.isLetterOrDigit(extension.charAt(i))) {
                return "";
            }
        }
        return extension;
    }

    private static int indexOfAny(String s, char a, char b) {
        int i = s.indexOf(a);
        int j = s.indexOf(b);
        if (i < 0) {
            return j;
        }
        return j < 0 ? i : Math.min(i, j);
    }

    private static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("MD5 is not available", e);
        }
    }
}
