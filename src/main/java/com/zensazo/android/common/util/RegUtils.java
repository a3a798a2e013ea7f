package com.zensazo.android.common.util;

import java.util.regex.Pattern;

/**
 * Regular expressions for user input and addresses.
 */
public class RegUtils {

    public static final Pattern EMAIL_PATTERN =
            Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    private static final Pattern IPV4_PATTERN =
            Pattern.compile("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    /**
     * True for a dotted IPv4 address such as "10.0.0.1".
     */
    public static boolean isIpAddress(String address) {
        return address != null && IPV4_PATTERN.matcher(address).matches();
    }
}
