package com.cytavel.leo.paprika.interpreter.impl

import android.os.Handler
import android.os.Looper
import com.cytavel.leo.paprika.interpreter.Interpreter

/**
 * CacheableInterpreter.close changes cache while holding this object's lock.
 */
internal object InterpreterCache {
    /**
     * 等待延迟close的[Interpreter]缓存，以key区分。
     */
    val cache = hashMapOf<String, Interpreter>()

    /**
     * 延迟一段时间再关闭资源。
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Takes the interpreter parked under key back for reuse; its delayed close is cancelled.
     */
    @Synchronized
    fun remove(key: String): Interpreter? = cache.remove(key)?.also { mainHandler.removeCallbacksAndMessages(it) }
}
