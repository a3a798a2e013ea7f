/*
 * Tracks the app's activities in creation order so they can be looked up by class, checked for
 * duplicates, or finished in bulk. Lifecycle callbacks must call onCreate, onResumed and
 * onDestroy. onDestroy keeps a non-finishing activity's entry but clears its reference, and
 * onCreate with isRecreated fills that entry again, so the order survives recreation.
 * currentActivity follows the latest activity that was created or resumed.
 */
package com.cytavel.android.odin.utils

import android.annotation.SuppressLint
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.vallenix.android.solar.log.L
import java.util.Collections

@SuppressLint("StaticFieldLeak")
object ActivityManager {
    /**
     * Ordered oldest to newest because onCreate appends, so lastOrNull lookups find the newest
     * entry of a class.
     */
    private val activities = Collections.synchronizedList(mutableListOf<ActivityDescription>())

    var currentActivity: Activity? = null
        private set

    var currentFragmentActivity: FragmentActivity? = null
        private set

    var isBackground: Boolean = false

    /**
     * True when no other instance of the same class is tracked. Entries awaiting recreation hold
     * null, which differs from the argument, so they also count as duplicates.
     */
    fun checkIfActivityUnique(activity: Activity): Boolean {
        return activities.none {
            it.name == activity.javaClass.canonicalName && it.activity != activity
        }
    }

    /**
     * Entries awaiting recreation have no activity and are skipped. Entries stay in the list until
     * onDestroy runs for each finished activity.
     */
    fun finishAllExclude(activity: Activity?) {
        activities.forEach {
            if (it.activity != activity) {
                it.activity?.finish()
            }
        }
    }

    /**
     * Returns the newest entry of that class, or null if that entry is awaiting recreation.
     */
    fun getActivity(clazz: Class<out Activity?>): Activity? {
        return activities.lastOrNull { it.name == clazz.canonicalName }?.activity
    }

    fun onCreate(activity: Activity, isRecreated: Boolean) {
        L.debug("ActivityManager: onCreateStart-----------", "activity: $activity, isRecreated：$isRecreated ${activities.joinToString(",\n", " activities:\n[", "]")}")

        currentActivity = activity
        if (activity is FragmentActivity) {
            currentFragmentActivity = activity
        }

        if (isRecreated) {
            // 重建的Activity，找到lastWaitRecreatedIndex
            val activityDescription = activities.lastOrNull {
                it.name == activity.javaClass.canonicalName && it.isWaitRecreated()
            }
            if (activityDescription != null) {
                activityDescription.activity = activity
                val lastWaitRecreatedIndex = activities.indexOf(activityDescription)

                // 删除lastWaitRecreatedIndex之后仍在等待重建的Activity
                val filterActivities = activities.filterIndexed { index, description ->
                    index > lastWaitRecreatedIndex && description.isWaitRecreated()
                }

                activities.removeAll(filterActivities)
            } else {
                // No waiting entry was found, so the activity is appended as new and logged as an
                // error.
                activities.add(ActivityDescription(activity, activity.javaClass.canonicalName.orEmpty()))
                L.error("ActivityManager", "recreate $activity not exist! ${activities.joinToString(",\n", " activities:\n[", "]")}")
            }
        } else {
            activities.add(ActivityDescription(activity, activity.javaClass.canonicalName.orEmpty()))
        }

        L.debug("ActivityManager: onCreateEnd-----------", activities.joinToString(",\n", " activities:\n[", "]"))
    }

    fun onDestroy(activity: Activity) {
        L.debug("ActivityManager: onDestroyStart-----------", "activity: $activity, ${activities.joinToString(",\n", " activities:\n[", "]")}")

        // Finds the first entry holding this exact instance; this is null if the instance was
        // never tracked.
        val activityDesc = activities.firstOrNull { it.activity == activity }

        // A finishing activity is gone for good, so its entry is removed. Otherwise only the
        // reference is cleared, which keeps its position for onCreate.
        if (activity.isFinishing) {
            if (activityDesc != null) {
                activities.remove(activityDesc)
            }
        } else {
            activityDesc?.activity = null
        }

        L.debug("ActivityManager: onDestroyEnd-----------", activities.joinToString(",\n", " activities:\n[", "]"))
    }

    /**
     * Only updates the current pointers; the tracked list is left unchanged.
     */
    fun onResumed(activity: Activity) {
        currentActivity = activity
        if (activity is FragmentActivity) {
            currentFragmentActivity = activity
        }
    }
}
