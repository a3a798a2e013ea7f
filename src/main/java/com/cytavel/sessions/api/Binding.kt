package com.cytavel.sessions.api

import android.app.Activity
import com.cytavel.sessions.core.LazySession
import com.cytavel.sessions.core.SessionCreator
import com.cytavel.sessions.core.SessionManager
import kotlin.reflect.KProperty

/**
 * 用于绑定指定Session。
 */
class Binding<T : Session>(
    private val sessionClass: Class<T>,
    private val creator: (() -> T)? = null,
    // Mode 1 only looks up an existing session; without a creator nothing new is made.
    private val mode: Int = 1,
) {

    /**
     * 委托给LazySession
     */
    operator fun <R : Activity> provideDelegate(
        thisRef: R,
        property: KProperty<*>,
    ): LazySession<T> {
        val sessionCreator = SessionCreator(thisRef, sessionClass, property.name, creator, mode)
        // The session is not created until the property is first read. It is null when none is found.
        @Suppress("UNCHECKED_CAST")
        val session = LazySession { restoring -> sessionCreator(restoring) as T }

        // 为该Activity登记回调：设置restoring后取出Session
        val pendingList = SessionManager.pendingCallbacks.getOrPut(thisRef) { arrayListOf() }
        // restoring must be set before getValue, since the first getValue creates the session.
        val restoreCallback: (Boolean) -> Unit = { isRestore ->
            session.restoring = isRestore
            session.getValue(thisRef, property)
        }
        // One callback per bound property is queued for this activity.
        pendingList += restoreCallback
        return session
    }

}
