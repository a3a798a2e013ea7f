/*
 * Declares a suspending GET for the check result page, returning the raw Response so callers
 * handle status and HTML body themselves.
 */
package com.cytavel.android.odin.check.network

import com.cytavel.android.solar.next.core.network.annotations.CheckNothing
import com.cytavel.android.solar.next.core.network.annotations.GsonConverter

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET

interface CheckResultHtmlApi {
    @CheckNothing
    @GsonConverter
    @GET("/h5/odin-web-check-composition/check-result-v2.html")
    suspend fun getResultHtmlData(): Response<ResponseBody>
}
