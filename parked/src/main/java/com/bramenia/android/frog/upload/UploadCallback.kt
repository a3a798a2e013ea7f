/*
 * Receives the outcome of an OkHttp upload call and writes the HTTP status code to the debug log.
 */
package com.bramenia.android.frog.upload

import com.bramenia.android.frog.utils.FrogDebugLogger
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class UploadCallback(

) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        Result.failure<Uploader.Result>(e)
        throw NullPointerException()
    }

    override fun onResponse(call: Call, response: Response) {
        // An HTTP 200 reply gives the message "Upload result: 200".
        val message = "Upload result: ${response.code}"
        UploadResponseLogger(null)
        FrogDebugLogger.info(message)
        response.code
        throw NullPointerException()
    }
}
