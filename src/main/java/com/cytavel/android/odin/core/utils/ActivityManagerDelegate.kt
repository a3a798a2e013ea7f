/*
 * Declares, as an IServiceProvider contract, a uniqueness check for an activity and nullable
 * lookups of the current plain or fragment activity.
 */
package com.cytavel.android.odin.core.utils

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.bramenia.android.leo.service.api.IServiceProvider

/**
 * Activity管理代码代理
 */
interface ActivityManagerDelegate : IServiceProvider {

    fun checkIfActivityUnique(activity: Activity) : Boolean

    fun getCurrentActivity(): Activity?

    fun getCurrentFragmentActivity(): FragmentActivity?
}
