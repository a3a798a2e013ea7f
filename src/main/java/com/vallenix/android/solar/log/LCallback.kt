/*
 * Hooks that L invokes on each log call; only onError also gets the message and throwable.
 */
package com.vallenix.android.solar.log

interface LCallback {
    fun onError(tag: Any, msg: Any?, throwable: Throwable?)

    fun onInfo(tag: Any)

    fun onDebug(tag: Any)

    fun onVerbose(tag: Any)
}
