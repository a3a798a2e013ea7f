package com.cytavel.android.solar.next.compose.ui;

public final class BuildConfig {
}
