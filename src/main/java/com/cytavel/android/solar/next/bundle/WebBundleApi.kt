package com.cytavel.android.solar.next.bundle

import com.cytavel.android.solar.next.bundle.data.WebZip
import com.cytavel.android.solar.next.core.network.annotations.CheckNothing
import com.cytavel.android.solar.next.core.network.annotations.GsonConverter
import com.cytavel.android.solar.next.core.network.annotations.NotNullAndValid
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface WebBundleApi {
    @Streaming
    @CheckNothing
    @GET
    suspend fun download(
        @Url url: String,
    ): ResponseBody?

    @NotNullAndValid
    @GsonConverter
    @GET("/leo-rn-bfe/api/zip/list")
    suspend fun fetchBundle(
        @Query("biz") biz: String,
    ): WebZip?
}
