package com.bramenia.android.vgo.webapp.core;

/**
 * Current module's resource map.
 */
public final class R {
    private R() {
    }
}
