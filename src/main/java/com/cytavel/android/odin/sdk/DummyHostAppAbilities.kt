package com.cytavel.android.odin.sdk

import android.app.Activity
import androidx.fragment.app.FragmentActivity

/**
 * Default in OdinCheckSdk: reports logged out, no current activity, no 401 retry, and does nothing
 * on login or preparation.
 */
internal class DummyHostAppAbilities : HostAppAbilities {
    override fun toLogin(activity: Activity, loginSuccessRouter: String?, loginParams: Map<String, String>?) {
    }

    override fun registerDeviceFor401Retry(): Boolean {
        return false
    }

    override val currentActivity: Activity?
        get() = null
    override val currentFragmentActivity: FragmentActivity?
        get() = null

    override fun isLogin(): Boolean {
        return false
    }

    /**
     * Treats every activity as unique.
     */
    override fun checkIfActivityUnique(activity: Activity) = true

    override fun prepareActivity(activity: Activity) {
    }
}
