/*
 * Tracks whether the app has gone to the background by counting started activities. inBackground
 * becomes true when the count drops to zero and is cleared by the next resumed activity.
 */
package com.vallenix.android.firework.preset

import android.app.Activity
import android.app.Application
import android.os.Bundle

class PreSetLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    private var startedCount = 0

    var inBackground = false

    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityStopped(activity: Activity) {
        // The check uses the pre-decremented value, so the flag is set only by the stop that takes
        // the count from 1 to 0.
        if (--startedCount == 0) {
            inBackground = true
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (inBackground) {
            inBackground = false
        }
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }
}
