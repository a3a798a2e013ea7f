package com.bramenia.android.vgo.cookie.store;

public final class R {

    private R() {
    }
}
