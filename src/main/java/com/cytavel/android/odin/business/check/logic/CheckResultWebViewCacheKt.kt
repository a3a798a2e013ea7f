/*
 * Holds private cache-state codes and a generic cast that yields null instead of throwing on a
 * type mismatch.
 */
package com.cytavel.android.odin.business.check.logic

private const val CACHED_NEW = 0
private const val CACHED_LOADING = 1
private const val CACHED_LOAD_FINISH_NO_RENDER_HTML = 2
private const val CACHED_LOAD_FINISH = 3
private const val CACHED_NEW_REPLACE = 10

inline fun <reified T> Any?.safeCastAs(): T? = this as? T
