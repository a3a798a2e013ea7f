package com.cytavel.sessions.api

import android.app.Activity
import com.cytavel.android.odin.business.rating.IndexedLazyFunction
import com.cytavel.sessions.core.LazySession
import com.cytavel.sessions.core.SessionCreator
import com.cytavel.sessions.core.SessionManager
import kotlin.reflect.KProperty

/**
 * 用于绑定指定Session。
 */
class Binding<T : Session> internal constructor(
    private val sessionClass: Class<T>,
    private val creator: IndexedLazyFunction,
    private val mode: Int,
) {

    /**
     * 委托给LazySession
     */
    operator fun <R : Activity> provideDelegate(
        thisRef: R,
        property: KProperty<*>,
    ): LazySession<Session> {
        val sessionCreator = SessionCreator(thisRef, sessionClass, property.name, creator, mode)
        // The session is not created until the property is first read.
        val session = LazySession(sessionCreator::invoke)

        // 为该Activity登记回调：设置restoring后取出Session
        val pendingList = SessionManager.pendingCallbacks.getOrPut(thisRef) { mutableListOf() }
        // restoring must be set before getValue, since the first getValue creates the session.
        val restoreCallback: (Boolean) -> T = { isRestore ->
            session.restoring = isRestore
            @Suppress("UNCHECKED_CAST")
            session.getValue(thisRef, property) as T
        }
        // One callback per bound property is queued for this activity.
        pendingList += restoreCallback
        return session
    }

}
