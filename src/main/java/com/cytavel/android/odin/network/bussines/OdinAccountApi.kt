/*
 * Declares the Retrofit endpoints for device registration, user profile, SMS, password and one-tap
 * login, upgrade popups and logout. Most methods are suspend functions that return the parsed body
 * or Unit, and for those a non-2xx response surfaces as an exception. reviewVersion and register
 * instead return a Call that the caller must execute or enqueue. Calls that change the profile
 * answer with the updated UserProfile.
 */
package com.cytavel.android.odin.network.bussines

import com.cytavel.android.odin.business.gradeup.GradeUpData
import com.cytavel.android.odin.business.login.data.LoginResultData
import com.cytavel.android.odin.business.login.data.UserProfile
import com.cytavel.android.solar.next.core.network.annotations.CheckNothing
import com.cytavel.android.solar.next.core.network.annotations.GsonConverter
import com.cytavel.android.solar.next.core.network.annotations.NotNullAndValid
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The login calls pass the phone, code, password or token as URL query parameters on POST requests
 * and return LoginResultData; only loginPassword declares a nullable result. postUpgradeStatus
 * shares its path with getUpgradeStatus and differs only by HTTP method.
 */
interface OdinAccountApi {

    /**
     * The raw ResponseBody is not parsed here; the caller must read and close it after executing
     * the Call.
     */
    @CheckNothing
    @GET("/odin-user/android/device/version")
    fun reviewVersion(): Call<ResponseBody>

    @CheckNothing
    @FormUrlEncoded
    @POST("/odin-user/android/device/register")
    fun register(
        @Field("device") device: String,
        @Field("deviceInfo") deviceInfo: String,
        @QueryMap param: Map<String, String>
    ): Call<Void>

    @NotNullAndValid
    @GsonConverter
    @GET("/odin-user/android/user-profile")
    suspend fun getUserProfile(): UserProfile



    /**
     * 发送短信验证码
     */
    @CheckNothing
    @POST("/odin-user/android/account/send/verification")
    suspend fun sendSMSCode(@Query("phone") phone: String)

    /**
     * 短信验证码登录
     */
    @NotNullAndValid
    @GsonConverter
    @POST("/odin-user/android/account/login/verification")
    suspend fun loginSMS(
        @Query("phone") phone: String,
        @Query("verificationCode") verificationCode: String
    ): LoginResultData

    /**
     * 获取升级状态
     */
    @NotNullAndValid
    @GsonConverter
    @GET("/odin-user/android/user-profile/pop/upgrade")
    suspend fun getUpgradeStatus(): GradeUpData

    /**
     * 上报升级状态
     */
    @CheckNothing
    @POST("/odin-user/android/user-profile/pop/upgrade")
    suspend fun postUpgradeStatus()

    /**
     * 同步设备年级
     */
    @CheckNothing
    @GsonConverter
    @POST("/odin-user/android/device/sync-grade")
    suspend fun syncDeviceGrade()

    /**
     * 一键登录
     */
    @NotNullAndValid
    @GsonConverter
    @POST("/odin-user/android/account/login/cmcc")
    suspend fun loginCMCC(@Query("token") token: String): LoginResultData

    /**
     * 密码登录
     */
    @NotNullAndValid
    @GsonConverter
    @POST("/odin-user/android/account/login/password")
    suspend fun loginPassword(
        @Query("phone") phone: String,
        @Query("password") password: String
    ): LoginResultData?

    @NotNullAndValid
    @GsonConverter
    @POST("/odin-user/android/user-profile/nickname")
    suspend fun setNickname(@Query("nickname") nickname: String): UserProfile

    /**
     * The role and grade are sent as integers in the query string, and nothing on this side checks
     * their values.
     */
    @NotNullAndValid
    @GsonConverter
    @POST("/odin-user/android/user-profile/role")
    suspend fun setUserRole(@Query("role") role: Int): UserProfile

    @NotNullAndValid
    @GsonConverter
    @POST("/odin-user/android/user-profile/grade")
    suspend fun setUserGrade(@Query("grade") grade: Int): UserProfile

    @POST("/odin-user/android/account/logout")
    @CheckNothing
    suspend fun logout()


    /**
     * Each Part in the list becomes its own section of the multipart body.
     */
    @Multipart
    @POST("/odin-user/android/user-profile/avatar")
    @NotNullAndValid
    @GsonConverter
    suspend fun setAvatar(@Part images: List<MultipartBody.Part>): UserProfile
}
