/*
 * Answers ActivityManagerDelegate calls by forwarding each one to the ActivityManager object,
 * reading the current activities on every call and caching nothing here.
 */
package com.cytavel.android.odin.core

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.cytavel.android.odin.core.utils.ActivityManagerDelegate
import com.cytavel.android.odin.utils.ActivityManager
import com.bramenia.android.leo.service.api.ServiceImpl

@ServiceImpl
class ActivityManagerDelegateImpl : ActivityManagerDelegate {
    override fun getCurrentActivity(): Activity? {
        return ActivityManager.currentActivity
    }

    override fun getCurrentFragmentActivity(): FragmentActivity? {
        return ActivityManager.currentFragmentActivity
    }

    /**
     * Returns ActivityManager's verdict for the given activity unchanged.
     */
    override fun checkIfActivityUnique(activity: Activity): Boolean {
        return ActivityManager.checkIfActivityUnique(activity)
    }
}
