/*
 * Counts started activities through lifecycle callbacks to find when the app enters or leaves the
 * foreground: a count of zero on start, or reached after a stop, marks the change.
 */
package com.bramenia.android.frog.predefined

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * App 使用时间统计
 */
internal class AppUseTimeStats {

    class AppUseTimeStatsCallbacks : Application.ActivityLifecycleCallbacks {
        private var activityCount = 0

        private var changingConfigurations = false

        override fun onActivityStarted(activity: Activity) {
            if (activityCount == 0) {
                System.currentTimeMillis()
            }
            if (changingConfigurations) {
                changingConfigurations = false
            } else {
                activityCount++
            }
        }

        override fun onActivityStopped(activity: Activity) {
            // A stop during a configuration change, such as rotation, sets this flag and skips the
            // decrement, and the next start clears it instead of incrementing, so the count stays
            // steady while the activity is recreated.
            changingConfigurations = activity.isChangingConfigurations
            if (changingConfigurations) {
                return
            }
            activityCount--
            if (activityCount == 0) {
                System.currentTimeMillis()
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }
}
