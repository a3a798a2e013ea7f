/*
 * Declares two Retrofit suspend GET calls for home page data, each returning a parsed body object.
 * The GsonConverter annotation routes their bodies through GsonConverterFactoryWrapper rather than
 * the other converter factories.
 */
package com.cytavel.android.odin.network.bussines

import com.cytavel.android.odin.business.mainpage.data.BasicHomePageData
import com.cytavel.android.odin.business.mainpage.data.MainPageData
import com.cytavel.android.odin.core.network.annotations.GsonConverter
import com.cytavel.android.solar.next.core.network.annotations.NotNullAndValid
import retrofit2.http.GET

interface MainPageApi {
    @GsonConverter
    @GET("/odin-original/android/home/data")
    @NotNullAndValid
    suspend fun getHomeData(): MainPageData

    @GsonConverter
    @GET("/odin-original/android/home/basic/function/data")
    @NotNullAndValid
    suspend fun getBasicFunctionHomeData(): BasicHomePageData
}
