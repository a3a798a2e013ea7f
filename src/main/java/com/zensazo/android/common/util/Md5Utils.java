/*
 * Hex MD5 digests: the String overload encodes to UTF-8 and defers to the byte overload, which
 * hashes with the calling thread's digest and maps each byte to two hex digits.
 */
package com.zensazo.android.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lowercase hex strings.
 */
public class Md5Utils {

    /**
     * One MD5 MessageDigest per thread, since a digest is not thread-safe.
     */
    public static final ThreadLocal<MessageDigest> DIGEST_HOLDER = new ThreadLocal<MessageDigest>() {
        @Override
        protected MessageDigest initialValue() {
            try {
                return MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    };

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * MD5 of the UTF-8 bytes of text; null for null.
     */
    public static String md5(String text) {
        if (text == null) {
            return null;
        }
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        MessageDigest digest = DIGEST_HOLDER.get();
        // DIGEST_HOLDER is public, so input fed to this thread's digest elsewhere is cleared
        // before hashing.
        digest.reset();
        byte[] hash = digest.digest(bytes);
        char[] hex = new char[hash.length * 2];
        for (int i = 0; i < hash.length; i++) {
            // The shift sign-extends negative bytes, hence the mask: byte 0xA7 (-89) >> 4 is -6,
            // and -6 & 0xf is 0xa, giving "a7".
            hex[i * 2] = HEX_DIGITS[(hash[i] >> 4) & 0xf];
            hex[i * 2 + 1] = HEX_DIGITS[hash[i] & 0xf];
        }
        return new String(hex);
    }
}
