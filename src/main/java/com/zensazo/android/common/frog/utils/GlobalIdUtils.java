package com.zensazo.android.common.frog.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * The device-wide id put into frog headers.
 */
public class GlobalIdUtils {

    /**
     * Returns the system's Android id, or an empty string when there is none. Only this id is
     * read, whether or not the caller holds the phone-state permission.
     */
    public static String getGlobalId(Context context, boolean hasPhoneStatePermission) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }
}
