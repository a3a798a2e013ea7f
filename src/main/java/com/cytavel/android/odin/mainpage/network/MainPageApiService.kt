/*
 * Builds the MainPageApi client lazily on the first access to service, using id 51000002 and the
 * server host read at that moment. Later accesses reuse the same instance.
 */
package com.cytavel.android.odin.mainpage.network

import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.solar.next.core.CoreDelegateHelper

class MainPageApiService {

    companion object {
        private val serviceLazy = lazy {
            CoreDelegateHelper.apiFactory.createService(
                MainPageApi::class.java, 51000002, OdinDelegateHelper.getUrlUtilsDelegate().serverHost
            )
        }

        val service: MainPageApi by serviceLazy
    }
}
