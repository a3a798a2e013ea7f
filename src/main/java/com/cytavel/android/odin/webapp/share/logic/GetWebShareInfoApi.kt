/*
 * Declares a Retrofit endpoint that fetches a WebAppShareInfo from a caller-supplied path. Because
 * of encoded = true, the path is sent unescaped, so a full URL keeps its slashes and query.
 */
package com.cytavel.android.odin.webapp.share.logic

import com.cytavel.android.solar.next.core.network.annotations.CheckNothing
import com.cytavel.android.odin.core.network.annotations.GsonConverter
import com.cytavel.android.solar.next.webapp.share.WebAppShareInfo

import retrofit2.http.GET
import retrofit2.http.Path

interface GetWebShareInfoApi {
    @GET("{path}")
    @CheckNothing
    @GsonConverter
    fun getShareInfo(@Path(value = "path", encoded = true) path: String): WebAppShareInfo?
}
