/*
 * Supplies request hooks to the shared network layer. The decision on retrying after a 401 comes
 * from the host app's abilities.
 */
package com.cytavel.android.odin.sdk.shared

import com.cytavel.android.odin.sdk.OdinCheckSdk
import com.cytavel.android.solar.next.core.OdinProductImpl
import com.cytavel.android.solar.next.core.network.RequestDelegate
import com.bramenia.android.leo.service.api.ServiceImpl

@ServiceImpl
class RequestDelegateImpl : RequestDelegate, OdinProductImpl {

    override fun registerDeviceFor401Retry(): Boolean {
        return OdinCheckSdk.hostAppAbilities.registerDeviceFor401Retry()
    }

    /**
     * Ignores both the path and the body hash and returns the same constant every time.
     */
    override fun getSign(path: String, requestBodyMd5: String): String {
        return ""
    }
}
