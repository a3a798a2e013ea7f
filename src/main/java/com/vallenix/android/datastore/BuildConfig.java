package com.vallenix.android.datastore;

public final class BuildConfig {
}
