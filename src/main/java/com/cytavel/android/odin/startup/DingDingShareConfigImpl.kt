/*
 * Supplies the DingDing share SDK with the app id and thumbnail resource, both read from the core
 * app config.
 */
package com.cytavel.android.odin.startup

import com.vallenix.android.solar.share.dingding.DingDingShareConfig
import com.cytavel.android.solar.next.core.CoreDelegateHelper

internal class DingDingShareConfigImpl : DingDingShareConfig {
    override val appId: String
        get() = CoreDelegateHelper.appConfig.dingDingAppId
    override val thumbResId: Int?
        get() = CoreDelegateHelper.appConfig.logoResId
}
