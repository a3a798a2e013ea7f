/*
 * Sends a form POST and forgets it. Each call starts a new thread that URL-encodes every key and
 * value as UTF-8, joins them as key=value pairs with "&", writes the body, and logs either the
 * response code or the exception.
 */
package com.vallenix.android.solar.push.log

import com.vallenix.android.solar.log.L
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Sends params as a form-encoded POST on a background thread; the result is only logged.
 */
object UrlConnectionUtil {

    fun post(url: String, params: Map<String, String>) {
        Thread {
            var connection: HttpURLConnection? = null
            try {
                // An empty map gives an empty body.
                val body = params.entries.joinToString("&") {
                    URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
                }
                connection = URL(url).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                // Connect and read each time out after 10 seconds.
                connection.connectTimeout = 10000
                connection.readTimeout = 10000
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                connection.outputStream.use { it.write(body.toByteArray()) }
                // Reading responseCode waits for the reply. Its body is never read.
                L.info("UrlConnectionUtil", "post $url result: ${connection.responseCode}")
            } catch (e: Exception) {
                L.logError("UrlConnectionUtil", "post $url error", e)
            } finally {
                // Runs after both success and failure.
                connection?.disconnect()
            }
        }.start()
    }
}
