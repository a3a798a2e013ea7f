/*
 * Gives the shared core the Application held by OdinCheckSdk.
 */
package com.cytavel.android.odin.sdk.shared

import android.app.Application
import com.cytavel.android.odin.sdk.OdinCheckSdk
import com.cytavel.android.solar.next.core.utils.ApplicationDelegate
import com.bramenia.android.leo.service.api.ServiceImpl

@ServiceImpl
class ApplicationDelegateImpl : ApplicationDelegate {

    /**
     * Throws if read before OdinCheckSdk.application is set.
     */
    override val instance: Application
        get() = OdinCheckSdk.application!!
}
