/*
 * Service interface for reaching the current foreground Activity, either as any Activity or as a
 * FragmentActivity; both results are nullable.
 */
package com.cytavel.android.solar.next.core.utils

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import com.bramenia.android.leo.service.api.IServiceProvider

interface ActivityManagerDelegate : IServiceProvider {

    fun getCurrentFragmentActivity(): FragmentActivity?

    fun getCurrentActivity(): Activity?

    fun checkIfActivityUnique(activity: Activity): Boolean
}
