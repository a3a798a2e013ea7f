/*
 * Holds a single process-wide Cronet engine and converts OkHttp requests into Cronet requests.
 * init must run before the interceptor can use Cronet. Only the first call does any work, even if
 * building the engine fails. A single-thread executor runs the response callbacks and the upload
 * reads of every request, so these callbacks never run concurrently with each other.
 */
package com.cytavel.android.solar.next.network.interceptor.cronet

import android.content.Context
import android.os.SystemClock
import android.util.Log
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Request
import okio.Buffer
import org.chromium.net.CronetEngine
import org.chromium.net.UploadDataProviders
import org.chromium.net.UrlRequest

object CronetNetworkingModule {
    private val TAG = "CronetH3"
    /**
     * Null until init builds the engine, and stays null if the build throws.
     */
    private var cronetEngine: CronetEngine? = null
    private val executorService = Executors.newSingleThreadExecutor()
    private val isInit = AtomicBoolean(false)

    fun init(context: Context, h3Host: String) {
        // The flag is set before the build is tried, so a failed init is never retried.
        if (!isInit.compareAndSet(false, true)) return
        try {
            val cacheDir = File(context.cacheDir, "solar-cronet-cache")
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }

            val startTime = SystemClock.elapsedRealtime()
            cronetEngine = CronetEngine.Builder(context)
                .enableBrotli(true)
                .enableHttp2(true)
                .enableQuic(true)
                .addQuicHint(h3Host, 443, 443)
                .setStoragePath(cacheDir.absolutePath)
                .enableHttpCache(CronetEngine.Builder.HTTP_CACHE_DISK, (10 * 1024 * 1024).toLong())
                .build()
            val endTime = SystemClock.elapsedRealtime()
        } catch (e: Exception) {
            // A failure is only logged; isCronetEngineReady then reports false.
            Log.e(TAG, "CronetEngine init failed", e)
        }
    }

    internal fun getCronetEngine(): CronetEngine? {
        return cronetEngine
    }

    fun isCronetEngineReady() = (cronetEngine != null)

    /**
     * Builds a Cronet request carrying the method, headers and body of the OkHttp request.
     */
    internal fun wrapRequest(
        cronetEngine: CronetEngine,
        request: Request,
        callback: UrlRequest.Callback?
    ): UrlRequest {
        val requestBuilder = cronetEngine.newUrlRequestBuilder(
            request.url.toString(),
            callback,
            executorService
        )
        requestBuilder.setHttpMethod(request.method)

        request.headers.let {
            // Headers are copied by index, so repeated names become separate headers in their
            // original order.
            for (i in 0 until it.size) {
                requestBuilder.addHeader(it.name(i), it.value(i))
            }
        }

        // A body is attached only when it has a content type, and the whole body is read into
        // memory before it is uploaded.
        request.body?.let { okBody ->
            okBody.contentType()?.let {
                requestBuilder.addHeader("Content-Type", it.toString())
                val sink = Buffer()
                okBody.writeTo(sink)
                val body = sink.readByteArray()
                val provider = UploadDataProviders.create(body)
                requestBuilder.setUploadDataProvider(provider, executorService)
            }
        }

        return requestBuilder.build()
    }
}
