package com.vallenix.android.firework.ui;

public final class BuildConfig {
}
