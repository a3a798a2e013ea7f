package com.cytavel.android.odin.sdk;

/**
 * 自动生成的类
 */
public final class BuildConfig {
}
