package com.cytavel.android.solar.next.bundle

object WebBundleService {
    private val serviceLazy = lazy {
        WebBundle(
            enableOfflineResource = true,
            useBinaryXmlParser = true,
            disablePreloadAssets = true,
            enableNetworkFetchResource = !BuildUtils.isPublishRelease(),
            enableDebugMessage = WebBundleDataStore.enableWebBundleDebugToast,
        )
    }
    val service by serviceLazy
}
