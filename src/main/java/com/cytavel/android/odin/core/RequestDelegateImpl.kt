/*
 * Answers RequestDelegate's 401 retry question by running RegisterLogic's device registration and
 * returning its Boolean result unchanged.
 */
package com.cytavel.android.odin.core

import com.cytavel.android.odin.core.network.RequestDelegate
import com.cytavel.android.odin.utils.logic.RegisterLogic
import com.bramenia.android.leo.service.api.ServiceImpl

@ServiceImpl
class RequestDelegateImpl : RequestDelegate {
    override fun registerDeviceFor401Retry(): Boolean {
        return RegisterLogic.registerDeviceFor401Retry()
    }
}
