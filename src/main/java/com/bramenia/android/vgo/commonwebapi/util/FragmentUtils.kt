/*
 * Shows, dismisses and checks fragments in a FragmentActivity, using the fragment's class name as
 * the manager tag. Because of that shared tag, showFragment reuses an existing instance, and there
 * is at most one tagged instance per class in each activity. Errors are logged and turned into a
 * no-op, null or false rather than thrown.
 */
package com.bramenia.android.vgo.commonwebapi.util

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.vallenix.android.solar.log.L

internal const val COMPONENT_HASH = "component_hash"

internal object FragmentUtils {

    @JvmStatic
    fun <T : Fragment> dismissFragment(activity: FragmentActivity, clazz: Class<T>) {
        // A transaction is not started on an activity that is finishing or destroyed.
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        try {
            val fragment: Fragment? = activity.supportFragmentManager.findFragmentByTag(clazz.name)
            if (fragment != null) {
                if (fragment is DialogFragment) {
                    // Dialog fragments are dismissed first, and the explicit remove still runs for
                    // every fragment type.
                    fragment.dismissAllowingStateLoss()
                }
                activity.supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
            }
        } catch (e: Throwable) {
            L.verbose(activity, e)
        }
    }

    private fun setComponentHash(args: Bundle, activity: FragmentActivity) {
        // Tags the arguments with the identity hash of the activity that created the fragment,
        // under COMPONENT_HASH.
        args.putInt(COMPONENT_HASH, activity.hashCode())
    }

    @JvmStatic
    fun <T : Fragment> showFragment(activity: FragmentActivity, clazz: Class<T>, args: Bundle? = null): T? {
        val bundle = args ?: Bundle()
        return try {
            var fragment: Fragment? = activity.supportFragmentManager.findFragmentByTag(clazz.name)
            if (fragment != null) {
                // An existing instance is returned unchanged, and the supplied args are not
                // applied to it.
                return fragment as T
            }
            // Requires a public no-argument constructor. If that fails, the catch below logs the
            // error and returns null.
            fragment = clazz.newInstance()
            setComponentHash(bundle, activity)
            fragment!!.arguments = bundle
            val transaction = activity.supportFragmentManager.beginTransaction()
            if (fragment is DialogFragment) {
                transaction.add(fragment, clazz.name)
            } else {
                // Non-dialog fragments are placed over the activity's content root.
                transaction.add(android.R.id.content, fragment, clazz.name)
            }
            transaction.commitAllowingStateLoss()
            // Runs the commit immediately so the returned fragment is already added.
            activity.supportFragmentManager.executePendingTransactions()
            return fragment as T
        } catch (e: Exception) {
            L.logException(activity, e)
            null
        }
    }

    fun <T : Fragment?> isFragmentShowing(activity: FragmentActivity, clazz: Class<T>): Boolean {
        return try {
            // True whenever a fragment with the tag is registered, whether or not it is visible.
            activity.supportFragmentManager.findFragmentByTag(clazz.name) != null
        } catch (e: Exception) {
            false
        }
    }
}
