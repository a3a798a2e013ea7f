package com.cytavel.android.solar.next.compose.ui;

public final class R {

    public static final class drawable {

        public static int solar_next_compose_ui_titlebar_back = 2131165696;
    }
}
