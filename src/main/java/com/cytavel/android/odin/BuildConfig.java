package com.cytavel.android.odin;

public final class BuildConfig {
}
