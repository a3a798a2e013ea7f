/*
 * Keeps an in-process publish/subscribe registry keyed by string. postData notifies every observer
 * registered under a key. When the post is sticky, the value is also kept, so a later
 * registerObserver for that key receives it at once. The two unregisterObserver overloads drop
 * observers by activity or by web app.
 */
package com.cytavel.android.odin.webapp.bridge

import android.app.Activity

import com.bramenia.android.vgo.webappinterface.IWebApp

import java.util.HashMap

object WebAppBroadcast {

    private val checkDataListKey = listOf<String>("")

    fun checkDataKey(key: String): Boolean {
        return checkDataListKey.contains(key)
    }

    private val observerMap = HashMap<String, MutableList<IBroadCastObserver>>()

    /**
     * Keeps the latest sticky value per key. A sticky null is stored too and is still delivered,
     * because containsKey is checked.
     */
    private val stickyMap = HashMap<String, Any?>()

    fun checkDataLegal(key: String, data: Any?): Boolean {
        return false
    }

    fun postData(key: String, data: Any?, sticky: Boolean = false) {
        if (sticky) {
            stickyMap[key] = data
        }
        // Looping over a copy lets observers register or unregister inside notify without
        // affecting this loop.
        observerMap[key]?.toList()?.forEach {
            it.notify(data)
        }
    }

    fun registerObserver(key: String, observer: IBroadCastObserver) {
        observerMap.getOrPut(key) { mutableListOf() }?.also { list ->
            if (stickyMap.containsKey(key)) {
                // The sticky value is delivered before the observer joins the list, so this call
                // cannot reach it twice.
                observer.notify(stickyMap[key])
            }
            list.add(observer)
        }
    }

    fun unregisterObserver(activity: Activity) {
        // Observers of both kinds are removed when their activity equals the given one. Emptied
        // lists stay in the map.
        observerMap.forEach { entry ->
            entry.value.toList().forEach { observer ->
                (observer as? WebBroadCastObserver)?.webApp?.activity?.takeIf { it == activity }?.also {
                    entry.value.remove(observer)
                }
                (observer as? NativeBroadCastObserver)?.activity?.takeIf { it == activity }?.also {
                    entry.value.remove(observer)
                }
            }
        }
    }

    fun unregisterObserver(webApp: IWebApp) {
        observerMap.forEach { entry ->
            entry.value.toList().forEach { observer ->
                (observer as? WebBroadCastObserver)?.webApp?.also {
                    if (it == webApp) {
                        entry.value.remove(observer)
                    }
                }
            }
        }
    }
}
