/*
 * Registers a JumpUtilsDelegate service whose three navigation methods do nothing when called,
 * including toHomeActivity, which ignores its activity.
 */
package com.cytavel.android.odin.sdk.core

import android.app.Activity

import com.cytavel.android.solar.next.core.utils.JumpUtilsDelegate
import com.bramenia.android.leo.service.api.ServiceImpl

@ServiceImpl
class JumpUtilsDelegateImpl : JumpUtilsDelegate {
    override fun toBasicFunctionSettingActivity() {
    }

    override fun toHomeActivity(activity: Activity) {
    }

    override fun toUserAgreementActivity() {
    }

}
