package com.cytavel.android.solar.privacy.track;

public final class BuildConfig {
}
