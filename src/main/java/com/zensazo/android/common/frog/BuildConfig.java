package com.zensazo.android.common.frog;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
