package com.bramenia.android.vgo.webappinterface;

/**
 * Current module's resource map.
 */
public final class R {
    private R() {
    }
}
