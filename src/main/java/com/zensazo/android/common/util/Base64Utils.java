/*
 * Passes straight to android.util.Base64, so flag handling and the IllegalArgumentException on
 * malformed input are the platform's.
 */
package com.zensazo.android.common.util;

import android.util.Base64;

/**
 * Base64 with the android.util.Base64 flags (DEFAULT, NO_WRAP...).
 */
public class Base64Utils {

    public static String encodeToString(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }

    public static byte[] decode(String input, int flags) {
        return Base64.decode(input, flags);
    }
}
