package com.cytavel.android.odin.utils.ui

import android.app.Activity
import androidx.fragment.app.FragmentActivity

object DialogHelper {
    /**
     * Registers callbacks that dismiss the dialog with [tag] if [activity] is recreated.
     */
    fun addLifeCycleCallback(activity: Activity, tag: String) {
        // Non-FragmentActivity activities are ignored. Each call registers a new callback, even
        // for a tag already registered.
        if (activity is FragmentActivity) {
            val application = activity.application
            application?.registerActivityLifecycleCallbacks(
                    DialogActivityLifecycleCallbacks(activity.application, activity.javaClass, tag)
            )
        }
    }
}
