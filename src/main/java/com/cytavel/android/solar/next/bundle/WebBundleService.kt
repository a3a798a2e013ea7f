package com.cytavel.android.solar.next.bundle

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

object WebBundleService {
    /**
     * The bundle api, created on first use for the online or the test host.
     */
    val api: Lazy<WebBundleApi> = lazy {
        // online and test hosts
        val host = if (CoreDelegateHelper.urlUtils(SOLAR_PRODUCT_ID).isHostOnline())
            "https://api.example" else "https://api-test.example"
        CoreDelegateHelper.apiFactory.createService(WebBundleApi::class.java, SOLAR_PRODUCT_ID, host)
    }
}
