package com.zensazo.android.common.frog.utils;

/**
 * Declares no members.
 */
public class GlobalIdUtils {
}
