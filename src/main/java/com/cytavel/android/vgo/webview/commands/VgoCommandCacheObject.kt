/*
 * Shared string-to-string map whose single calls are synchronized; VgoGetCacheDataCommand reads
 * it.
 */
package com.cytavel.android.vgo.webview.commands

import java.util.Collections

/**
 * 缓存
 */
object VgoCommandCacheObject {
    val cache = Collections.synchronizedMap(HashMap<String, String>())
}
