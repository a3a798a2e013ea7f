package com.cytavel.android.solar.next.frog;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
