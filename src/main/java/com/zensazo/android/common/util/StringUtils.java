/*
 * Empty means null or zero length; blank also accepts any run of whitespace characters.
 */
package com.zensazo.android.common.util;

/**
 * Null-safe string checks.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * True for null, "" and strings of whitespace only.
     */
    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        // Uses Character.isWhitespace, so "\t \n" is blank but a string of non-breaking spaces
        // (U+00A0) is not.
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence text) {
        return !isBlank(text);
    }
}
