/*
 * Declares a service-provider contract for handling a click on a top function card, given the
 * hosting Activity and an Int card type.
 */
package com.cytavel.android.odin.sdkapi.delegate

import android.app.Activity
import com.bramenia.android.leo.service.api.IServiceProvider

interface OdinMainPageDelegate : IServiceProvider {
    fun onTopFunctionCardClick(activity: Activity, type: Int)
}
