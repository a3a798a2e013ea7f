/*
 * Shows, dismisses and checks fragments on a FragmentActivity, using the fragment's class name as
 * its tag. A second showFragment for the same class therefore returns the instance already added.
 * showFragment creates and commits a new fragment at once when none is tagged. dismissFragment and
 * isFragmentShowing look the fragment up by the same tag.
 */
package com.bramenia.android.vgo.basewebapi.util

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.vallenix.android.solar.log.L

object FragmentUtils {
    const val COMPONENT_HASH = "component_hash"
    /**
     * 显示fragment
     */
    @JvmStatic
    fun <T : Fragment> showFragment(activity: FragmentActivity, fragmentClazz: Class<T>, args: Bundle? = null): T? {
        // A null args becomes a fresh Bundle; a supplied one is changed in place by adding
        // COMPONENT_HASH.
        val bundle = args ?: Bundle()
        return try {
            val fragmentByTag = activity.supportFragmentManager.findFragmentByTag(fragmentClazz.name)
            if (fragmentByTag != null) {
                // An existing instance is returned as is, and the new args are not applied to it.
                fragmentByTag as? T
            } else {
                // newInstance needs a public no-argument constructor; any failure is logged and
                // null is returned.
                fragmentClazz.newInstance().also {
                    setComponentHash(bundle, activity)
                    it.arguments = bundle
                    activity.supportFragmentManager.beginTransaction().apply {
                        // DialogFragments are added without a container; others are placed in
                        // android.R.id.content.
                        if (it is DialogFragment) {
                            add(it, fragmentClazz.name)
                        } else {
                            add(android.R.id.content, it, fragmentClazz.name)
                        }
                    }.commitAllowingStateLoss()
                    // Runs the commit now, so the fragment is attached and can be found by tag
                    // before this method returns.
                    activity.supportFragmentManager.executePendingTransactions()
                }
            }
        } catch (e: Exception) {
            L.logException(activity, e)
            null
        }
    }

    /**
     * 设置组件Hash
     */
    private fun setComponentHash(args: Bundle, activity: FragmentActivity) {
        // Records the hosting activity's hashCode in the fragment's arguments under
        // COMPONENT_HASH.
        args.putInt(COMPONENT_HASH, activity.hashCode())
    }

    /**
     * 关闭fragment
     */
    @JvmStatic
    fun <T : Fragment> dismissFragment(activity: FragmentActivity, clazz: Class<T>) {
        // Does nothing on a finishing or destroyed activity.
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        try {
            val fragment = activity.supportFragmentManager.findFragmentByTag(clazz.name)
            if (fragment != null) {
                // A DialogFragment is dismissed and then also removed by an explicit transaction;
                // both steps allow state loss.
                if (fragment is DialogFragment) {
                    fragment.dismissAllowingStateLoss()
                }
                activity.supportFragmentManager.beginTransaction().apply {
                    remove(fragment)
                }.commitAllowingStateLoss()
            }
        } catch (e: Throwable) {
            L.verbose(activity, e)
        }
    }
    /**
     * 判断fragment是否在活动
     */
    fun <T : Fragment> isFragmentShowing(activity: FragmentActivity, clazz: Class<T>): Boolean {
        return try {
            // True while a fragment with this tag is in the manager, even if it is hidden; any
            // exception reports false.
            activity.supportFragmentManager.findFragmentByTag(clazz.name) != null
        } catch (e: Exception) {
            false
        }
    }
}
