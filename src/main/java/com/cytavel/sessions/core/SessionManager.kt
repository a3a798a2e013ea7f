/*
 * Holds the process-wide session list and the current activity, and keeps both in step through
 * activity lifecycle callbacks. On creation, each activity gets an id, reusing the id saved in its
 * state bundle, and then the callbacks queued for it run with whether it was restored. Start and
 * resume push the activity into every session. Saving state persists it and stores the id. Destroy
 * derefs the activity everywhere and closes sessions that are no longer active.
 */
package com.cytavel.sessions.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.cytavel.sessions.activity.activityId
import com.cytavel.sessions.activity.idsByActivity
import com.cytavel.sessions.activity.nextId
import com.cytavel.sessions.api.Session
import java.lang.ref.WeakReference
import java.util.WeakHashMap

object SessionManager {
    var currentActivityRef: WeakReference<Activity>? = null

    val sessions = ArrayList<Session>()

    /**
     * Weak keys mean queued callbacks for an activity that is never created do not keep that
     * activity alive.
     */
    val pendingCallbacks = WeakHashMap<Activity, ArrayList<(Boolean) -> Unit>>()

    val activityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            activity.toString() + bundle.toString()
            currentActivityRef = WeakReference(activity)
            val restoredId = bundle?.run { getString("com.cytavel.leo.activity.id") }
            val activityId = idsByActivity[activity]
            // A new activity gets a ClassName@counter id, for example MainActivity@0 and then
            // MainActivity@1. A restored activity takes its saved id, and a saved id that differs
            // from an existing one throws.
            if (activityId == null && restoredId == null) {
                idsByActivity[activity] = "${activity.javaClass.simpleName}@${nextId++}"
            }
            else if (activityId != null && restoredId != null && activityId != restoredId) {
                throw IllegalStateException("Activity $activity has already been initialized with id $activityId")
            }
            else if (restoredId != null) {
                idsByActivity[activity] = restoredId
            }

            // Removed before running, so each queued list fires only once.
            val callbacks = pendingCallbacks.remove(activity)

            callbacks?.forEach {
                // 是否从保存的状态中恢复
                it(restoredId != null)
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            sessions.forEach {
                it.deref(activity)
            }
            // Deref runs in a full pass first. Inactive sessions are then removed through the
            // iterator, which avoids concurrent modification of the list.
            val sessionIterator = sessions.iterator()
            while (sessionIterator.hasNext()) {
                val session = sessionIterator.next()
                if (!session.isActive()) {
                    sessionIterator.remove()
                    session.close()
                }
            }
            activity.hashCode()
            activity.isFinishing
            if (currentActivityRef?.get() == activity) {
                currentActivityRef = null
            }
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            currentActivityRef = WeakReference(activity)

            sessions.forEach {
                it.updateCurrentActivity(activity)
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            sessions.forEach {
                it.persistActivity(activity)
            }
            outState.putString("com.cytavel.leo.activity.id", activity.activityId())
            activity.hashCode()
            activity.isFinishing
        }

        override fun onActivityStarted(activity: Activity) {
            sessions.forEach {
                it.restoreActivity(activity)
                it.updateCurrentActivity(activity)
            }
        }

        override fun onActivityStopped(activity: Activity) {
        }
    }

    /**
     * Walks backwards from the end, so the most recently added match wins.
     */
    fun findLast(predicate: (Session) -> Boolean): Session? {
        val iterator = sessions.listIterator(sessions.size)
        while(iterator.hasPrevious()) {
            val item = iterator.previous()
            if(predicate(item)) return item
        }
        return null
    }

}
