/*
 * Exposes one service instance per API interface, each built by ApiFactory.createOdinService
 * against the server host from OdinDelegateHelper. Every service sits behind its own lazy
 * delegate, so nothing is created or resolved until a caller first reads the matching property,
 * and later reads return the cached instance.
 */
package com.cytavel.android.odin.check.network

import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.solar.next.network.ApiFactory

object CheckApiService {
    /**
     * The host is read only on the first access of each delegate, so a serverHost change after
     * that does not reach an instance already built; Kotlin's default lazy is synchronized, so
     * concurrent first reads still yield one instance.
     */
    private val checkApiDelegate = lazy { createCheckApi() }
    private val checkResultHtmlApiDelegate = lazy { createCheckResultHtmlApi() }
    private val photoWritingApiDelegate = lazy { createPhotoWritingApi() }
    private val polishApiDelegate = lazy { createPolishApi() }

    /**
     * All four factories pass the same host; keep them matching when changing
     * one.
     */
    private fun createCheckApi(): CheckApi {
        return ApiFactory.createOdinService(
            CheckApi::class.java,
            OdinDelegateHelper.getUrlUtilsDelegate().serverHost
        )
    }

    private fun createCheckResultHtmlApi(): CheckResultHtmlApi {
        return ApiFactory.createOdinService(
                CheckResultHtmlApi::class.java,
                OdinDelegateHelper.getUrlUtilsDelegate().serverHost,
        )
    }

    private fun createPhotoWritingApi(): PhotoWritingApi {
        return ApiFactory.createOdinService(
            PhotoWritingApi::class.java,
            OdinDelegateHelper.getUrlUtilsDelegate().serverHost
        )
    }

    private fun createPolishApi(): PolishApi {
        return ApiFactory.createOdinService(
                PolishApi::class.java,
                OdinDelegateHelper.getUrlUtilsDelegate().serverHost
        )
    }

    /**
     * Reading one property builds only its own service, never the other three.
     */
    val checkApi: CheckApi
        get() = checkApiDelegate.value

    val checkResultHtmlApi: CheckResultHtmlApi
        get() = checkResultHtmlApiDelegate.value

    val photoWritingApi: PhotoWritingApi
        get() = photoWritingApiDelegate.value

    val polishApi: PolishApi
        get() = polishApiDelegate.value
}
