/*
 * Buffers entries from the "addMergeableKlog" bridge command and uploads them together when the
 * WebView leaves its window. execute registers the detach listener once, stores each entry's
 * params keyed by url and records the latest logUploadType. uploadCacheLog then picks a logger by
 * that type, writes every cached entry and empties the cache. A repeated url replaces the earlier
 * params but keeps its original place in the LinkedHashMap's upload order.
 */
package com.cytavel.android.solar.next.webapp.bridge.command

import android.view.View
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.IFrog
import com.cytavel.android.solar.next.core.logger.KLogger
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.bramenia.android.vgo.webappinterface.IWebApp
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

class AddMergeableKlogCommand(webApp: IWebApp?) : WebAppCommand {
    override fun name() = "addMergeableKlog"

    /**
     * Overwritten by each execute call, so the last call's type decides how the whole cache is
     * uploaded.
     */
    private var logUploadType = "all"

    private val webApp: IWebApp? = webApp

    private val cache: MutableMap<String, Map<String, Any?>> = LinkedHashMap()

    /**
     * Stays false while the constructor's webApp is null, so registration is tried again on every
     * execute call.
     */
    private var addObserverSuccess = false

    private fun initLifecycle() {
        if (addObserverSuccess) return
        webApp?.also { app ->
            addObserverSuccess = true
            // 页面从窗口移除时上传缓存的日志
            app.webView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener{
                override fun onViewDetachedFromWindow(v: View) {
                    // This is the webApp given to the constructor, not the one passed to execute.
                    uploadCacheLog(webApp)
                }
                override fun onViewAttachedToWindow(v: View) {}
            })
        }
    }

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        initLifecycle()
        val url = params?.get("url") as? String
        val logParams = params?.get("params") as? Map<String, Any>
        // A missing url stores the entry under "" and missing params store an empty map.
        cache[url ?: ""] = logParams ?: emptyMap()
        logUploadType = params?.get("logUploadType") as? String ?: "all"
    }

    fun uploadCacheLog(webApp: IWebApp?){
        // Only "frog" uses createFrogWithoutKLog; "klog", "all" and any other value use
        // createFrogLogger.
        when(logUploadType){
            "frog" -> uploadLog(CoreDelegateHelper.frogDelegate.createFrogWithoutKLog(SOLAR_PRODUCT_ID), webApp)
            "klog" -> uploadLog(CoreDelegateHelper.frogDelegate.createFrogLogger(SOLAR_PRODUCT_ID), webApp)
            else -> uploadLog(CoreDelegateHelper.frogDelegate.createFrogLogger(SOLAR_PRODUCT_ID), webApp)
        }
    }

    /**
     * The cache is cleared only after every entry has been written to the logger.
     */
    private fun uploadLog(klogger: KLogger, webApp: IWebApp?){
        cache.forEach { (url, logParams) ->
            klogger.extra("type", "BridgeLog")
            klogger.extra("webAppHash", webApp?.hashCode()?.toString())
            logParams.forEach { (key, value) ->
                klogger.extra(key, value?.toString())
            }
            klogger.log(url)
        }
        cache.clear()
    }

    /**
     * Same loop for the IFrog from createFrogWithoutKLog; the overload is picked by the logger's
     * static type.
     */
    private fun uploadLog(klogger: IFrog, webApp: IWebApp?){
        cache.forEach { (url, logParams) ->
            klogger.extra("type", "BridgeLog")
            klogger.extra("webAppHash", webApp?.hashCode()?.toString())
            logParams.forEach { (key, value) ->
                klogger.extra(key, value?.toString())
            }
            klogger.log(url)
        }
        cache.clear()
    }
}
