package com.zensazo.android.common.frog.utils;

/**
 * Supplies the global id for frog headers, read with or without the phone-state permission.
 */
public interface PrivacyInfoHandler {
    String getGlobalIdWithPermission();
    String getGlobalIdWithoutPermission();
}
