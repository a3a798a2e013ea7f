/*
 * Retrofit service that streams a GET from a full URL given at call time and returns the raw body,
 * or null.
 */
package com.cytavel.android.odin.business.check.logic

import com.cytavel.android.solar.next.core.network.annotations.CheckNothing

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadApiService {
    @CheckNothing
    @Streaming
    @GET
    suspend fun download(@Url url: String): ResponseBody?
}
