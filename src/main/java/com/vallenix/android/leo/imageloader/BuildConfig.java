package com.vallenix.android.leo.imageloader;

public final class BuildConfig {
}
