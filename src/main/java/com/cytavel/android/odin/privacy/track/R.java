package com.cytavel.android.odin.privacy.track;

/**
 * 自动生成的类
 */
public final class R {
}
