/*
 * Error-only log callback: verbose, debug and info are ignored. onError builds exception text,
 * adding the HTTP code for OdinHttpException. It shows a top toast when the host is not online and
 * debug toasts are enabled, and it always sends a LogE klog event with the tag prefixed by
 * odin-log- plus the stack trace. The tag comes from getTag: a String is used as is, a Class gives
 * its simple name, and any other object gives its class's simple name, e.g. "Net" yields
 * odin-log-Net.
 */
package com.cytavel.android.odin.startup

import android.view.Gravity
import com.vallenix.android.solar.log.LCallback
import com.cytavel.android.odin.datastore.OdinDataStore
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.network.exception.OdinHttpException

class InitLoggerCallback : LCallback {
    override fun onVerbose(tag: Any) {
        // do nothing
    }

    override fun onDebug(tag: Any) {
        // do nothing
    }

    override fun onInfo(tag: Any) {
        // do nothing
    }

    override fun onError(tag: Any, msg: Any?, e: Throwable?) {
        val exceptionMsg = if (e is OdinHttpException) {
            "odinHttpException: ${e.httpCode} ${e.message}"
        } else {
            e?.message ?: ""
        }
        CoreDelegateHelper.apply {
            if (appConfig.isNotHostOnline && OdinDataStore.needShowDebugToast) {
                uiUtils.toast("$tag $msg $exceptionMsg", gravity = Gravity.TOP)
            }

            klogFactory.createKlogLogger()
                .extra("tag", "odin-log-${tag.getTag()}")
                .extra("msg", "$msg$exceptionMsg")
                .extra("exception", "$e")
                .extra("errorStack", e?.stackTraceToString())
                .log("LogE")
        }
    }

    private fun Any.getTag(): String = when (this) {
        is String -> this
        is Class<*> -> this.simpleName
        else -> this.javaClass.simpleName
    }
}
