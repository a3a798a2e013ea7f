package com.cytavel.android.vgo.log

/**
 * One destination for log events: url names the event, extras carry its parameters.
 */
interface IVgoLogger {
    fun log(url: String, extras: Map<String, String>)
}
