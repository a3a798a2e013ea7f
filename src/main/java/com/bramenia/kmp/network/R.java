package com.bramenia.kmp.network;

/**
 * Current module's resource map.
 */
public final class R {
}
