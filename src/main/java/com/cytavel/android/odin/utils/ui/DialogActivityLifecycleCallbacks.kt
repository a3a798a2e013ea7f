/*
 * Watches lifecycle events for one activity class and cleans up a dialog fragment found by its
 * tag. When the activity is recreated from saved state, it dismisses the restored dialog and then
 * removes itself from the application. It also removes itself when the activity stops with no
 * DialogFragment under the tag, or when the activity is destroyed while finishing.
 */
package com.cytavel.android.odin.utils.ui

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Dismisses the dialog with [tag] when an activity of [clazz] is recreated from saved state,
 * and unregisters itself once it is no longer needed.
 */
class DialogActivityLifecycleCallbacks(
        private val application: Application,
        private val clazz: Class<out Activity>,
        private val tag: String,
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        try {
            // savedInstanceState is non-null only on recreation, so a first launch leaves the
            // dialog alone and keeps the callback registered.
            if (clazz == activity.javaClass && savedInstanceState != null) {
                (activity as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag(tag)?.let {
                    (it as? DialogFragment)?.dismissAllowingStateLoss()
                }
                // Unregisters even when no fragment with the tag was found.
                application.unregisterActivityLifecycleCallbacks(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) {
        try {
            // Only the exact class matches, so subclasses of clazz are ignored.
            if (clazz == activity.javaClass) {
                val fragment: Fragment? = (activity as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag(tag)
                // A missing fragment or one that is not a DialogFragment means nothing is left to
                // clean up; if the dialog is still there, the callback stays to handle a later
                // recreation.
                if (fragment !is DialogFragment) {
                    application.unregisterActivityLifecycleCallbacks(this)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        // A destroy caused by a configuration change is not finishing, so the callback survives to
        // reach onActivityCreated on the new instance.
        if (clazz == activity.javaClass && activity.isFinishing) {
            application.unregisterActivityLifecycleCallbacks(this)
        }
    }
}
