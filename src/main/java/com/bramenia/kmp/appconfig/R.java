package com.bramenia.kmp.appconfig;

/**
 * Current module's resource map.
 */
public final class R {
}
