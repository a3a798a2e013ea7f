/*
 * Answers the shared core's activity queries by passing each one unchanged to
 * OdinCheckSdk.hostAppAbilities. So the current activity and the uniqueness check both come from
 * the host app, and either activity may be null.
 */
package com.cytavel.android.odin.sdk.shared

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.cytavel.android.odin.sdk.OdinCheckSdk
import com.cytavel.android.solar.next.core.utils.ActivityManagerDelegate
import com.bramenia.android.leo.service.api.ServiceImpl

@ServiceImpl
class ActivityManagerDelegateImpl : ActivityManagerDelegate {

    override fun getCurrentActivity(): Activity? = OdinCheckSdk.hostAppAbilities.currentActivity

    override fun getCurrentFragmentActivity(): FragmentActivity? = OdinCheckSdk.hostAppAbilities.currentFragmentActivity

    override fun checkIfActivityUnique(activity: Activity): Boolean {
        return OdinCheckSdk.hostAppAbilities.checkIfActivityUnique(activity)
    }
}
