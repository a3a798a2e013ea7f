/*
 * Keeps a process-wide registry of observers, keyed by string, for web and native listeners.
 * postData notifies every observer under a key and, when sticky, remembers the value so that
 * registerObserver replays it to later subscribers. checkDataKey and checkDataLegal validate
 * incoming keys and payloads, and the unregister methods drop observers tied to an activity or a
 * web app.
 */
package com.cytavel.android.solar.next.webapp.bridge

import android.app.Activity

import com.bramenia.android.vgo.webappinterface.IWebApp

object WebAppBroadcast {

    private val observerMap = hashMapOf<String, MutableList<IBroadCastObserver>>()
    private val stickyMap = hashMapOf<String, Any?>()
    private val checkDataListKey = listOf("setExerciseGrade", "updateUserInfo")

    fun postData(key: String, data: Any?, sticky: Boolean = false) {
        if (sticky) stickyMap[key] = data
        // Iterates over a copy so that an observer may unregister itself while it is being
        // notified.
        observerMap[key]?.toList()?.forEach { it.notify(data) }
    }

    fun checkDataKey(key: String): Boolean {
        return checkDataListKey.contains(key)
    }

    /**
     * setExerciseGrade accepts a Double truncated into 1..12: 12.9 gives 12 and passes, while a
     * null or non-Double becomes -1 and fails.
     */
    fun checkDataLegal(key: String, data: Any?): Boolean = when (key) {
        "setExerciseGrade" -> (data as? Double)?.toInt() ?: -1 in 1..12
        "updateUserInfo" -> true
        else -> false
    }

    fun registerObserver(key: String, observer: IBroadCastObserver) {
        val list = observerMap.getOrPut(key) { mutableListOf() }
        // The replay happens before the add, so the observer gets the sticky value once, even when
        // the stored value is null.
        if (stickyMap.containsKey(key))
            observer.notify(stickyMap[key])
        list.add(observer)
    }

    fun unregisterObserver(activity: Activity) {
        // Each list is walked through a copy so that removing matches does not disturb the
        // iteration.
        observerMap.values.forEach { list ->
            list.toList().forEach {
                if ((it as? WebBroadCastObserver)?.webApp?.activity == activity) {
                    list.remove(it)
                }
                if ((it as? NativeBroadCastObserver)?.activity == activity) {
                    list.remove(it)
                }
            }
        }
    }

    fun unregisterObserver(webApp: IWebApp) {
        observerMap.values.forEach { list ->
            list.toList().forEach {
                if ((it as? WebBroadCastObserver)?.webApp == webApp) {
                    list.remove(it)
                }
            }
        }
    }
}
