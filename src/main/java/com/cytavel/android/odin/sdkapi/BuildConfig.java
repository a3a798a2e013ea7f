package com.cytavel.android.odin.sdkapi;

public final class BuildConfig {
}
