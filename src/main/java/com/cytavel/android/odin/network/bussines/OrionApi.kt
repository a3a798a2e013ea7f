/*
 * Declares one JSON POST that sends OrionModuleParams as the request body and returns the raw
 * Retrofit Response. The caller checks the status code itself, since a non-2xx reply does not
 * throw, and reads the body as a String.
 */
package com.cytavel.android.odin.network.bussines

import com.cytavel.android.solar.next.core.configuration.OrionModuleParams
import com.cytavel.android.solar.next.core.network.annotations.GsonConverter
import com.cytavel.android.solar.next.core.network.annotations.NotNullAndValid
import com.cytavel.android.solar.next.core.network.annotations.ScalarConverter
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface OrionApi {
    @Headers("Content-Type: application/json")
    @ScalarConverter
    @GsonConverter
    @NotNullAndValid
    @POST("/orion-hubble-config/android/keys/v2")
    suspend fun loadOrionHubbleConfig(@Body body: OrionModuleParams): Response<String>
}
