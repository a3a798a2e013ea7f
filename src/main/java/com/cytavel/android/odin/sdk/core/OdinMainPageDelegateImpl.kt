/*
 * Handles every top function card tap by calling donateApp on the host app abilities with the
 * given activity, whatever the type.
 */
package com.cytavel.android.odin.sdk.core

import android.app.Activity

import com.cytavel.android.odin.sdk.OdinCheckSdk
import com.cytavel.android.odin.sdkapi.delegate.OdinMainPageDelegate
import com.bramenia.android.leo.service.api.ServiceImpl

@ServiceImpl
class OdinMainPageDelegateImpl : OdinMainPageDelegate {

    override fun onTopFunctionCardClick(activity: Activity, type: Int) {
        OdinCheckSdk.hostAppAbilities.donateApp(activity)
    }
}
