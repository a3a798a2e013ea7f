package com.cytavel.android.vgo.log

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands each event to every logger in [loggers], in list order. Values are passed as their
 * toString(), so a null value arrives as "null".
 */
object VgoLoggerManager {

    val loggers: MutableList<IVgoLogger> = CopyOnWriteArrayList()

    fun log(url: String, extras: Map<String, Any?>) {
        val params = extras.mapValues { it.value.toString() }
        loggers.forEach { it.log(url, params) }
    }
}
