/*
 * Hands out result web views keyed by caller and tracks which ones are in use. getInstance takes a
 * pooled view, or builds one on the application context. destroy tears down, detaches and forgets
 * every tracked view, then asks for a throttled reload. That reload checks the result HTML's
 * Last-Modified header and reloads the pooled views only when the header has changed.
 */
package com.cytavel.android.odin.check.logic

import android.view.ViewGroup
import com.cytavel.android.odin.check.network.CheckApiService
import com.cytavel.android.odin.check.ui.CheckResultWebControlView
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object CheckResultWebViewCache {
    private const val CACHE_SIZE = 0
    private const val enableCache = true

    private val cacheList = CopyOnWriteArrayList<CheckResultWebControlView>()

    fun startPreload() {
    }

    private var lastHtmlModified: String? = null
    private var lastReloadTime = 0L

    private suspend fun checkHtmlUpdate(): Boolean {
        // Starts true only when a previous header is known, so the first successful check stores
        // the header and returns false; e.g. stored A, server sends B: stays true and B is stored;
        // server sends A: false; a failed request or blank header keeps the starting value.
        var htmlUpdated = lastHtmlModified != null // 首次获取html时视为无更新
        withContext(Dispatchers.IO) {
            //检查html是否有更新
            try {
                val response = CheckApiService.checkResultHtmlApi.getResultHtmlData()
                val headerLastModify = response.headers().get("Last-Modified") ?: ""
                if (headerLastModify.isNotBlank()) {
                    // 与上次相同说明没有更新, 否则记录新的修改时间
                    if (headerLastModify == lastHtmlModified) {
                        htmlUpdated = false
                    } else {
                        lastHtmlModified = headerLastModify
                    }
                }
            } catch (e: Throwable) {
                // 请求失败时忽略
            }
        }
        return htmlUpdated
    }

    private const val reloadInterval = 2 * 60 * 1000L
    private val usedCache = HashMap<String, CheckResultWebControlView>()

    private fun reloadUnusedCache() {
        if (!enableCache) return
        // 距离上次加载html的时间未超过指定时间间隔不重新加载html
        if (System.currentTimeMillis() - lastReloadTime < reloadInterval) {
            return
        }
        // Stamped before the check runs, so calls within the next 120000 ms return early even if
        // the request fails.
        lastReloadTime = System.currentTimeMillis()
        // Runs on the main dispatcher; checkHtmlUpdate switches to IO only for the request, so
        // reload() runs back on main.
        MainScope().launch {
            val needReloadHtml = checkHtmlUpdate()
            // html 有更新时才重新加载缓存的 webview
            if (needReloadHtml) {
                cacheList.forEach {
                    it.reload()
                }
            }
        }
    }

    private fun CheckResultWebControlView.removeFromParent() {
        ((parent as? ViewGroup)?.removeView(this))
    }

    fun getInstance(key: String): CheckResultWebControlView {
        val webController: CheckResultWebControlView = if (enableCache) {
            // 缓存队列中没有元素时, 创建新对象
            if (cacheList.isNotEmpty()) cacheList.removeAt(0)
            else CheckResultWebControlView(CoreDelegateHelper.application.instance)
        } else {
            CheckResultWebControlView(CoreDelegateHelper.application.instance)
        }
        // A repeated key replaces the earlier view in the map, and destroy then no longer reaches
        // that earlier view.
        usedCache[key] = webController
        webController.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return webController
    }

    fun destroy() {
        //释放页面缓存资源
        usedCache.values.toList().forEach {
            // The loop runs over a snapshot list, and usedCache is cleared only after every view
            // is destroyed and detached.
            if (enableCache && cacheList.size < CACHE_SIZE) {
                cacheList.add(CheckResultWebControlView(CoreDelegateHelper.application.instance))
            }
            it.destroy()
            it.removeFromParent()
        }
        usedCache.clear()
        reloadUnusedCache()
    }

}
