/*
 * Retrofit form-encoded POST that registers a push token; Call<Void> means only the response
 * status matters.
 */
package com.cytavel.android.odin.push

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

internal interface PushApiService {
    @FormUrlEncoded
    @POST("/app-notify-push/android/push/register")
    fun sendPushToken(@Field("token") token: String?, @Field("channel") channel: Int, @Field("naId") naId: Int): Call<Void>
}
