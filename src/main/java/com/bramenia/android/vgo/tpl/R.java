package com.bramenia.android.vgo.tpl;

/**
 * Convenience class that offers access to the resources of the library.
 */
public final class R {

    private R() {
    }

}
