/*
 * Estimates how far the device clock is from server time, using the HTTP Date header of responses.
 * It stores the gap in NetworkDataStore.apiTimeDelta, sampling at most once a minute per
 * interceptor instance.
 */
package com.cytavel.android.solar.next.network.interceptor

import com.cytavel.android.solar.next.network.NetworkDataStore
import java.text.SimpleDateFormat
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

/**
 * API Time Offset
 */
internal class ApiTimeSyncInterceptor : Interceptor {

    /**
     * Starts at 0, so the first response is always sampled.
     */
    private var lastAlignmentTime: Long = 0L

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        //通过 okhttp 的返回时间校准手机时间
        if (System.currentTimeMillis() - lastAlignmentTime > 60 * 1000L) {
            // Set before parsing, so a missing Date header still waits a full minute before the
            // next try.
            lastAlignmentTime = System.currentTimeMillis()
            val dateHeader = response.header("Date")
            val apiTimeInMillis = dateHeader?.let {
                SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)
                    .parse(it)
                    ?.time
            }
            // A positive delta means the device is ahead; device 10,000 ms and server 8,000 ms
            // gives 2,000.
            apiTimeInMillis?.let { timeInMs ->
                NetworkDataStore.apiTimeDelta = System.currentTimeMillis() - timeInMs
            }
        }

        return response
    }
}
