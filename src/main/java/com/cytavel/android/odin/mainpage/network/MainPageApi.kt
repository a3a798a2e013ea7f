/*
 * Declares the two Retrofit GET endpoints for main-page data. Both are suspend functions, so they
 * must be called from a coroutine, and both carry the GsonConverter and NotNullAndValid
 * annotations.
 */
package com.cytavel.android.odin.mainpage.network

import com.cytavel.android.odin.mainpage.data.BasicHomePageData
import com.cytavel.android.odin.mainpage.data.MainPageData
import com.cytavel.android.solar.next.core.network.annotations.GsonConverter
import com.cytavel.android.solar.next.core.network.annotations.NotNullAndValid
import retrofit2.http.GET

interface MainPageApi {


    @GET("/odin-original/android/home/data")
    @GsonConverter
    @NotNullAndValid
    suspend fun getHomeData(): MainPageData

    @GET("/odin-original/android/home/basic/function/data")
    @GsonConverter
    @NotNullAndValid
    suspend fun getBasicFunctionHomeData(): BasicHomePageData
}
