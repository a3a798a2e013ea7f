package com.cytavel.android.solar.next.core;

public final class R {
    private R() {
    }
}
