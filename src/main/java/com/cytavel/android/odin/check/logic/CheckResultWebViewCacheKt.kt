package com.cytavel.android.odin.check.logic

/**
 * Load states of a cached view. CACHED_NEW and CACHED_NEW_REPLACE both mean a new object.
 */
private const val CACHED_NEW = 0 //new表示新对象
private const val CACHED_NEW_REPLACE = 10 //new表示新对象
private const val CACHED_LOADING = 1 //加载中
private const val CACHED_LOAD_FINISH_NO_RENDER_HTML = 2 //加载完成，但未渲染过预设的result.html
private const val CACHED_LOAD_FINISH = 3 //加载完成，并且已经渲染过预设的result.html

/**
 * 将结果转为明确的类型, inline + reified 使类型在编译期确定.
 */
inline fun <reified T> Any?.safeCastAs(): T = (this ?: throw NullPointerException()) as T
