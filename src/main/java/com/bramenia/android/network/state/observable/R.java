package com.bramenia.android.network.state.observable;

public final class R {
}
