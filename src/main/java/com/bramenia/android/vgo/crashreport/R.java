package com.bramenia.android.vgo.crashreport;

public final class R {
    private R() {
    }
}
