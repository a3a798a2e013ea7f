package com.cytavel.android.solar.next.bundle

import com.cytavel.android.solar.next.core.CoreDelegateHelper

object WebBundleService {
    /**
     * The bundle api, created on first use for the online or the test host.
     */
    val api: Lazy<WebBundleApi> = lazy {
        // online and test hosts
        val host = if (CoreDelegateHelper.urlUtils(211).isHostOnline())
            "https://api.example" else "https://api-test.example"
        CoreDelegateHelper.apiFactory.createService(WebBundleApi::class.java, 211, host)
    }
}
