package com.bramenia.android.vgo.paprika.layout;

/**
 * Convenience class that offers access to the resources of the library.
 */
public final class R {

    private R() {
    }

}
