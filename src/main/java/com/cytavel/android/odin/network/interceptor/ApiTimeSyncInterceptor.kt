/*
 * OkHttp interceptor that, at most once a minute, reads the server Date header from a response and
 * stores the device clock offset in NetworkDataStore.apiTimeDelta. The response passes through
 * unchanged.
 */
package com.cytavel.android.odin.network.interceptor

import com.cytavel.android.odin.network.NetworkDataStore
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 接口时间校准
 * responseHeader中的Date
 */
internal class ApiTimeSyncInterceptor : Interceptor {

    private var lastAlignmentTime: Long = 0

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (System.currentTimeMillis() - lastAlignmentTime > 1000 * 60) { //间隔一分钟校准一次
            // Stamped before parsing, so a missing Date header also waits a full minute before the
            // next try.
            lastAlignmentTime = System.currentTimeMillis()
            var timeDelta: Long? = null
            val date = response.header("Date")
            if (date != null) {
                val dateTime: Date? = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(date)
                if (dateTime != null) {
                    timeDelta = dateTime.time
                }
            }
            if (timeDelta != null) {
                // Example: device time 10:00:05 and header 10:00:00 give 5000, so a positive value
                // means the device runs ahead.
                NetworkDataStore.apiTimeDelta = System.currentTimeMillis() - timeDelta
            }
        }
        return response
    }

}
