/*
 * Looks up sessions bound to an activity and creates floating sessions outside the creator path.
 * Both lookups fall back to the activity SessionManager last recorded, scan its session list
 * newest first, and match on exact runtime class, so a subclass of the requested type is not
 * found.
 */
package com.cytavel.sessions.api

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.cytavel.sessions.core.SessionManager

object Sessions {

    @Suppress("UNCHECKED_CAST")
    fun <T : Session> findSession(
        sessionClass: Class<T>,
        activity: FragmentActivity? = null
    ): T? {
        // Returns null, rather than throwing, when no activity is passed and none is currently
        // recorded.
        val act = activity ?: SessionManager.currentActivityRef?.get() ?: return null
        return SessionManager.findLast { session ->
            session.javaClass == sessionClass && session.hasRef(act)
        } as T?
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Session> requireSession(
        sessionClass: Class<T>,
        activity: Activity? = null
    ): T {
        val activity = activity ?: SessionManager.currentActivityRef?.get() ?: throw SessionNotFoundException("Activity is null.")
        val session = SessionManager.findLast { session ->
            session.javaClass == sessionClass && session.hasRef(activity)
        }
        return (session ?: throw SessionNotFoundException("No session of type '$sessionClass' found for $activity.")) as T
    }

    fun <T: Session> createFloating(activity: Activity, factory: () -> T): T {
        val session = factory()
        session.floatingRef()
        // Registered under the name "floating" and appended last, so newest-first lookups return
        // it before older sessions of the same class.
        session.init("floating", activity)
        SessionManager.sessions.add(session)
        
        return session
    }
}
