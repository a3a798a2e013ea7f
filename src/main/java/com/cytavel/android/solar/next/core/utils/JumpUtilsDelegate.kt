/*
 * Service interface for navigating to the home, user agreement and basic function settings
 * screens.
 */
package com.cytavel.android.solar.next.core.utils

import android.app.Activity

import com.bramenia.android.leo.service.api.IServiceProvider

interface JumpUtilsDelegate : IServiceProvider {

    fun toHomeActivity(activity: Activity)

    fun toUserAgreementActivity()

    fun toBasicFunctionSettingActivity()
}
