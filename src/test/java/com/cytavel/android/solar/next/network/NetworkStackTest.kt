/*
 * Exercises the app's network stack end to end against the local backend. Services come from
 * MainApiService or are built by the ApiFactory that CoreDelegateHelper provides. The request
 * helper does what the request managers do: it launches the suspend call on Dispatchers.IO with
 * the factory's network exception handler. A value that comes back completes the outcome as
 * ApiResult.Success; a thrown error reaches the handler, which completes it as ApiResult.Error
 * together with a FailedReason. The tests cover parsed data, HTTP errors, an unreachable host and
 * the three result strategies for an empty body.
 */
package com.cytavel.android.solar.next.network

import com.bramenia.android.vgo.exception.DataIllegalException
import com.cytavel.android.odin.business.login.data.UserProfile
import com.cytavel.android.odin.core.data.ApiResult
import com.cytavel.android.odin.localbackend.HomeBackend
import com.cytavel.android.odin.localbackend.LocalBackend
import com.cytavel.android.odin.mainpage.data.CompositionCheckCount
import com.cytavel.android.odin.mainpage.network.MainPageApiService
import com.cytavel.android.odin.network.MainApiService
import com.cytavel.android.odin.sdkapi.json.parseJsonSafe
import com.cytavel.android.odin.utils.logic.ReviewVersionData
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.getProductConfig
import com.cytavel.android.solar.next.core.network.FailedReason
import com.cytavel.android.solar.next.core.network.annotations.GsonConverter
import com.cytavel.android.solar.next.core.network.annotations.NotNullAndValid
import com.cytavel.android.solar.next.core.network.annotations.NullOrValid
import com.cytavel.android.solar.next.core.network.exception.OdinHttpException
import com.cytavel.android.odin.network.bussines.OdinAccountApi
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response
import retrofit2.http.POST

/**
 * The app's network stack: services made by the registered NetworkDelegate (ApiFactory's client, its interceptors
 * and converters) reach the local backend stand-in; the request managers' pattern (launch with the network
 * exception handler) turns answers into ApiResult, failures into the reason the handler gives.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkStackTest {

    /**
     * A getter, so each read takes the service from MainApiService again.
     */
    private val accountApi get() = MainApiService.accountApi

    @Test
    fun callCarriesTheCommonParametersToTheBackend() {
        // execute() runs the call synchronously and the raw body is read as a string, without any
        // result strategy.
        val body = accountApi.reviewVersion().execute().body()?.string()
        // The stand-in answers with the version the interceptor added to the query.
        val data = body.parseJsonSafe<ReviewVersionData>()
        // Passes only if the common-parameter interceptor put the product's versionName into the
        // request.
        assertEquals(getProductConfig(ODIN).versionName, data?.currentVersion)
    }

    @Test
    fun answerComesBackAsSuccessOfTheAppsDataClass() {
        // Adds a card to the backend's home answer; it is removed in finally so that other tests
        // see the default answer.
        HomeBackend.cards["todayCheckCount"] = mapOf("count" to 3, "limit" to 10)
        try {
            val (result, _) = request { MainPageApiService.service.getHomeData() }
            // The 3 and 10 from the map come back inside the data class through the Gson
            // converter.
            assertEquals(CompositionCheckCount(3, 10), (result as ApiResult.Success).data.todayCheckCount)
        } finally {
            HomeBackend.cards.remove("todayCheckCount")
        }
    }

    @Test
    fun errorAnswerComesBackAsOdinHttpExceptionAndServerError() {
        // Signs out first so that the profile request is refused; the outcome of the logout itself
        // is ignored.
        request { accountApi.logout() }
        val (result, reason) = request { accountApi.getUserProfile() }
        val error = (result as ApiResult.Error).exception as OdinHttpException
        // The exception keeps both the 401 status and the body's message, and the handler classes
        // the failure as SERVER_ERROR.
        assertEquals(401, error.httpCode)
        assertEquals("not signed in", error.bodyMessage)
        assertEquals(FailedReason.SERVER_ERROR, reason)
    }

    @Test
    fun unreachableServerIsANetworkError() {
        // A service aimed at a local address that is expected to refuse connections, so the call
        // fails before any HTTP answer.
        val offline = CoreDelegateHelper.getApiFactory().createService(OdinAccountApi::class.java, ODIN, "http://127.0.0.1:9/")
        val (result, reason) = request { offline.getUserProfile() }
        assertTrue(result is ApiResult.Error)
        // With no answer at all, the reason is NET_ERROR rather than SERVER_ERROR.
        assertEquals(FailedReason.NET_ERROR, reason)
    }

    @Test
    fun emptyBodyIsNullWhereTheMethodAllowsNull() {
        // NullOrValid lets a 200 with no body through as a successful Response whose body is null.
        val (result, _) = request { emptyAnswers().nullOrValid() }
        val response = (result as ApiResult.Success<Response<UserProfile>>).data
        assertTrue(response.isSuccessful)
        assertNull(response.body())
    }

    @Test
    fun emptyBodyIsIllegalDataWhereTheMethodRequiresData() {
        // NotNullAndValid turns the same empty body into a DataIllegalException, which the handler
        // also counts as SERVER_ERROR.
        val (result, reason) = request { emptyAnswers().notNullAndValid() }
        assertTrue((result as ApiResult.Error).exception is DataIllegalException)
        assertEquals(FailedReason.SERVER_ERROR, reason)
    }

    @Test
    fun methodWithoutResultStrategyIsRejected() {
        val (result, _) = request { emptyAnswers().withoutStrategy() }
        // A method with neither strategy annotation fails at call time with this message instead
        // of reading the body.
        assertEquals("method requires CheckResultStrategy", (result as ApiResult.Error).exception.message)
    }

    /** Endpoints that answer 200 with no body, read through each result strategy. */
    interface EmptyAnswers {
        /**
         * All three methods post to the same endpoint and differ only in their strategy
         * annotation.
         */
        @NullOrValid
        @GsonConverter
        @POST("/odin-user/android/device/sync-grade")
        suspend fun nullOrValid(): Response<UserProfile>

        /**
         * Declares a nullable return type, yet the strategy still rejects a null body.
         */
        @NotNullAndValid
        @GsonConverter
        @POST("/odin-user/android/device/sync-grade")
        suspend fun notNullAndValid(): UserProfile?

        @GsonConverter
        @POST("/odin-user/android/device/sync-grade")
        suspend fun withoutStrategy(): UserProfile?
    }

    /**
     * Built against the product's configured host, so these calls reach the same backend as the
     * app's own services.
     */
    private fun emptyAnswers() = CoreDelegateHelper.getApiFactory()
        .createService(EmptyAnswers::class.java, ODIN, CoreDelegateHelper.urlUtils(ODIN).host)

    /** As the request managers do: the call runs under the network exception handler, its outcome is an ApiResult. */
    private fun <T> request(call: suspend () -> T): Pair<ApiResult<T>, FailedReason?> {
        // Completed by either the launched call or the exception handler; once completed, it keeps
        // its first value.
        val outcome = CompletableDeferred<Pair<ApiResult<T>, FailedReason?>>()
        // The factory calls this lambda with the failure and the reason it picked for it.
        val handler = CoreDelegateHelper.getApiFactory().getNetworkExceptionHandler(null, ODIN, false) { _, e, reason ->
            outcome.complete(ApiResult.Error(e) to reason)
        }
        // The handler is in the scope's context, so an exception from call() in this root launch
        // goes to it instead of crashing the thread.
        CoroutineScope(Dispatchers.IO + handler).launch { outcome.complete(ApiResult.Success(call()) to null) }
        // Blocks the test thread for at most 30 s, so a call that hangs fails the test with a
        // timeout.
        return runBlocking { withTimeout(30_000) { outcome.await() } }
    }

    companion object {
        /**
         * Product id passed to the factory and to urlUtils.
         */
        private const val ODIN = 51000002

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Runs once before any test in the class.
            LocalBackend.start()
        }
    }
}
