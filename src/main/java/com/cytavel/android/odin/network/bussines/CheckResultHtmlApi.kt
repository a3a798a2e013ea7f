/*
 * Fetches the check-result HTML page from a fixed h5 path as a raw Response. It takes no
 * parameters or headers and leaves reading the body to the caller.
 */
package com.cytavel.android.odin.network.bussines

import com.cytavel.android.solar.next.core.network.annotations.CheckNothing
import com.cytavel.android.odin.core.network.annotations.GsonConverter
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET

interface CheckResultHtmlApi {
    @CheckNothing
    @GsonConverter
    @GET("/h5/odin-web-check-composition/check-result.html")
    suspend fun getResultHtmlData(): Response<ResponseBody>

}
