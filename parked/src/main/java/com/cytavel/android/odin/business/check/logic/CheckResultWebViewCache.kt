/*
 * Keeps a small pool of prebuilt result web views so a screen can take one without waiting for it
 * to be built. startPreload fills the pool, getInstance hands out a pooled or new view and records
 * it under a caller key, and destroy tears down every handed-out view. destroy also tops the pool
 * back up and may start a throttled reload of the pooled views when the result page's
 * Last-Modified header has changed. The pool is a CopyOnWriteArrayList, while the handed-out views
 * sit in a plain HashMap.
 */
package com.cytavel.android.odin.business.check.logic

import android.view.ViewGroup
import com.cytavel.android.odin.OdinApplication
import com.cytavel.android.odin.business.check.ui.CheckResultWebControlView
import com.cytavel.android.odin.network.ApiFactory
import com.cytavel.android.odin.network.bussines.CheckResultHtmlApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList

object CheckResultWebViewCache {
    private const val CACHE_SIZE = 2

    /**
     * cacheList holds views waiting to be handed out; usedCache holds views already handed out,
     * keyed by the caller's key, until destroy() clears it.
     */
    private val cacheList = CopyOnWriteArrayList<CheckResultWebControlView>()
    private val usedCache = HashMap<String, CheckResultWebControlView>()

    private const val enableCache = true
    private var lastReloadTime: Long = 0L
    /**
     * 2 * 60 * 1000 = 120000 ms, so the reload check runs at most once every two minutes.
     */
    private const val reloadInterval = 2 * 60 * 1000L
    private var lastHtmlModified: String? = null

    /**
     * Adds CACHE_SIZE views on every call without looking at the current size, so two calls leave
     * four views in the pool.
     */
    fun startPreload() {
        repeat(CACHE_SIZE) {
            cacheList += CheckResultWebControlView(OdinApplication.instance)
        }
    }

    // Compares the result page's Last-Modified header with the last one seen; the first check only records it
    private suspend fun checkHtmlUpdate(): Boolean {
        // Starts true only once a value has been recorded, and stays true if the request throws or
        // the header is missing or blank, so such a check after the first one still reports a
        // refresh.
        var needRefresh = lastHtmlModified !== null
        withContext(Dispatchers.IO) {
            runCatching {
                (ApiFactory.createService(CheckResultHtmlApi::class.java) as CheckResultHtmlApi).getResultHtmlData().headers()["Last-Modified"]?.takeIf { it.isNotBlank() }?.let {
                    if (it != lastHtmlModified) {
                        lastHtmlModified = it
                    } else {
                        needRefresh = false
                    }
                }
            }
        }
        return needRefresh
    }

    private fun reloadUnusedCache() {
        if (!enableCache) return
        if (System.currentTimeMillis() - lastReloadTime < reloadInterval) return
        // The timestamp is set before the async check starts, so any call inside the next two
        // minutes returns early even while that check is still running.
        lastReloadTime = System.currentTimeMillis()

        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        scope.launch {
            // The coroutine runs on Main and checkHtmlUpdate switches to IO only for the request,
            // so reload() is called back on the main thread.
            val needRefresh = checkHtmlUpdate()
            if (needRefresh) {
                cacheList.forEach {
                    it.reload()
                }
            }
        }
    }

    private fun CheckResultWebControlView.removeFromParent() {
        parent.safeCastAs<ViewGroup>()?.removeView(this)
    }

    fun destroy() {
        if (!enableCache) return
        // Iterates over a copy of the map's values, and the pool size is read again on each pass.
        // With an empty pool and three used views, the first pass adds a view (0 to 1), the second
        // adds one (1 to 2) and the third adds none.
        usedCache.values.toList().forEach {
            val size = cacheList.size
            if (size < CACHE_SIZE) {
                cacheList += CheckResultWebControlView(OdinApplication.instance)
            }
            it.destroy()
            // Detaching after destroy() takes the view out of whatever ViewGroup still holds it.
            it.removeFromParent()
        }
        usedCache.clear()
        reloadUnusedCache()
    }

    fun getInstance(key: String): CheckResultWebControlView {
        val returnWebView = if (!enableCache) {
            CheckResultWebControlView(OdinApplication.instance)
        } else {
            if (!cacheList.isNullOrEmpty()) {
                // removeAt(0) hands out the oldest pooled view first.
                cacheList.removeAt(0)
            } else {
                CheckResultWebControlView(OdinApplication.instance)
            }.apply {
                // A repeated key replaces the earlier entry, so destroy() reaches only the latest
                // view stored for that key.
                usedCache[key] = this
            }
        }

        returnWebView.apply {
            // Fill-parent layout params are set on every returned view, whether it came from the
            // pool or was created here.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        return returnWebView
    }
}
