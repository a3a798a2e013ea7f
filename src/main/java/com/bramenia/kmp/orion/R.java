package com.bramenia.kmp.orion;

/**
 * Current module's resource map.
 */
public final class R {
}
