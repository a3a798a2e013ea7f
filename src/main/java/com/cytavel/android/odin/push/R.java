package com.cytavel.android.odin.push;

/**
 * 自动生成的类
 */
public final class R {
}
