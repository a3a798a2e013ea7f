/*
 * Adapts host-app services for the SDK by forwarding each request to the core user manager, the
 * activity tracker or the device-registration logic. It keeps no state of its own, so every result
 * reflects what those helpers hold at the moment of the call.
 */
package com.cytavel.android.odin.startup

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.cytavel.android.odin.sdk.HostAppAbilities
import com.cytavel.android.odin.utils.ActivityManager
import com.cytavel.android.odin.utils.logic.RegisterLogic
import com.cytavel.android.solar.next.core.CoreDelegateHelper

internal class HostAppAbilitiesImpl : HostAppAbilities {
    override fun isLogin(): Boolean {
        return CoreDelegateHelper.userManager.isLogin()
    }

    override fun prepareActivity(activity: Activity) {

    }

    /**
     * The arguments are reordered here because the user manager takes the login params before the
     * success router.
     */
    override fun toLogin(activity: Activity, loginSuccessRouter: String?, loginParams: Map<String, String>?) {
        CoreDelegateHelper.userManager.toLogin(
            activity, loginParams, loginSuccessRouter
        )
    }

    override fun checkIfActivityUnique(activity: Activity): Boolean {
        return ActivityManager.checkIfActivityUnique(activity)
    }

    override val currentActivity: Activity?
        get() = ActivityManager.currentActivity

    override val currentFragmentActivity: FragmentActivity?
        get() = ActivityManager.currentFragmentActivity

    override fun registerDeviceFor401Retry(): Boolean {
        return RegisterLogic.registerDeviceFor401Retry()
    }
}
