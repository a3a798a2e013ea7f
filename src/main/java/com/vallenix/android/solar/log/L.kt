/*
 * Wraps android.util.Log so every tag gets the solar-log- prefix, and each call also notifies the
 * optional LCallback with the tag. The enabled flag silences only info and debug output. Error and
 * verbose lines always reach Log, and the callback fires whether output is on or not.
 */
package com.vallenix.android.solar.log

import android.util.Log

/**
 * 轻量日志与监控桥接。
 *
 * 手段：统一日志 Tag 前缀，开关输出，并通过 [LCallback] 对接上报；
 * 约束：默认输出可关闭。
 */
object L {
    private const val PREFIX = "solar-log-"
    var enabled: Boolean = true

    var callback: LCallback? = null

    @JvmStatic
    fun info(tag: Any, msg: Any?) {
        logInfo(tag, msg, null)
    }

    @JvmStatic
    fun logInfo(tag: Any, msg: Any?, tr: Throwable?) {
        if (enabled) {
            // A null msg prints as "null" because Kotlin's toString extension accepts null.
            if (tr != null) {
                Log.i(buildTag(tag), msg.toString(), tr)
            } else {
                Log.i(buildTag(tag), msg.toString())
            }
        }
        callback?.onInfo(tag)
    }

    @JvmStatic
    fun error(tag: Any, msg: Any?) {
        logError(tag, msg, null)
    }

    @JvmStatic
    fun logError(tag: Any, msg: Any?, tr: Throwable?) {
        if (tr != null) {
            Log.e(buildTag(tag), msg?.toString() ?: "null", tr)
        } else {
            Log.e(buildTag(tag), msg?.toString() ?: "null")
        }
        callback?.onError(tag, msg, tr)
    }

    @JvmStatic
    fun logException(tag: Any, tr: Throwable?) {
        logError(tag, null, tr)
    }

    /**
     * A String is used as is, a Class by its simple name, and any other object by its runtime
     * class's simple name. For example, an instance of Foo gives solar-log-Foo.
     */
    private fun buildTag(tag: Any): String {
        return PREFIX + when (tag) {
            is String -> tag
            is Class<*> -> tag.simpleName
            else -> tag.javaClass.simpleName
        }
    }

    @JvmStatic
    fun debug(tag: Any, msg: Any?) {
        if (enabled) {
            Log.d(buildTag(tag), msg.toString())
        }
        callback?.onDebug(tag)
    }

    @JvmStatic
    fun e(tag: Any, tr: Throwable?) {
        logException(tag, tr)
    }

    @JvmStatic
    fun d(tag: Any, msg: Any?, tr: Throwable?) {
        if (enabled) {
            Log.d(buildTag(tag), msg.toString(), tr)
        }
        callback?.onDebug(tag)
    }

    @JvmStatic
    fun verbose(tag: Any, tr: Throwable?) {
        // The message is empty, so only the throwable's trace carries content.
        Log.v(buildTag(tag), "", tr)
        callback?.onVerbose(tag)
    }
}
