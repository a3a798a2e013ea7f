/*
 * Retrofit interface fetching share info with a GET on a caller-given relative path; encoded =
 * true keeps slashes and escapes in that path as given instead of re-encoding them.
 */
package com.cytavel.android.solar.next.webapp.share.logic

import com.cytavel.android.solar.next.core.network.annotations.CheckNothing
import com.cytavel.android.solar.next.core.network.annotations.GsonConverter
import com.cytavel.android.solar.next.webapp.share.WebAppShareInfo

import retrofit2.http.GET
import retrofit2.http.Path

internal interface GetWebShareInfoApi {
    @GET("{path}")
    @GsonConverter
    @CheckNothing
    fun getShareInfo(
        @Path("path", encoded = true) path: String,
    ): WebAppShareInfo?
}
