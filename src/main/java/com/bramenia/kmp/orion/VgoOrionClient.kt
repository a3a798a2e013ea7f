/*
 * Fetches remote configuration through VgoOrionApi, caches it with an expiry, and reports the
 * outcome to callers and registered listeners. Both update entry points go through requestOrion,
 * which sends a 200 response to handleResponse and any other code to handleFailure. handleResponse
 * either replaces cached values and prunes stale keys, or, for a degraded response, stores values
 * only when no valid cache exists. A failed request still counts as success while cached values
 * for the requested keys remain valid.
 */
package com.bramenia.kmp.orion

import com.google.gson.Gson
import kotlin.Result
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

internal class VgoOrionClient(
    private val params: VgoOrionParams,
) {

    /**
     * The store behind prefs, kept here so cached keys can be listed and pruned.
     */
    val store: VgoKmpStore by lazy { AndroidStore(params.requireCacheKey()) }

    /**
     * Values written through this wrapper expire after 30 days, and it records every logged
     * request step.
     */
    val prefs: DataStoreWithExpireTime by lazy {
        DataStoreWithExpireTime(
            store = store,
            logEnabled = params.isDebuggable,
            expireMillis = 30.days.inWholeMilliseconds
        )
    }

    private val api: VgoOrionApi by lazy {
        VgoOrionApi
    }

    internal var job: Job? = null
    private val successCallbacks = mutableListOf<() -> Unit>()
    private val failedCallbacks = mutableListOf<(Throwable) -> Unit>()
    /**
     * Being a set, it registers a listener only once even if it is added twice. Full updates
     * notify with true and no keys, partial updates with false and the requested keys.
     */
    private val listeners = HashSet<OnOrionUpdateListener>()

    private fun logRequest(keys: Array<String>) {
        val extraInfo = params.requireExtraInfo()
        Gson().toJson(extraInfo).also {
            prefs.log("请求orion 参数=$it\n")
        }

        if (keys.isNotEmpty()) {
            Gson().toJson(keys).also {
                prefs.log("请求orion keyList=$it\n")
            }
        }
    }

    private fun handleResponse(response: OrionResponse, keys: Array<String>): Result<Unit> {
        // A missing message is treated as an empty JSON object, so on a normal full update every
        // other cached key is removed, and on a partial one every requested key.
        val message = response.message ?: "{}"
        // Null, blank or "0" means a normal response and any other string means degraded. A value
        // that is not a string casts to null, so it also counts as normal.
        val degradeLevel = response.data["orion-downgrade-level"] as? String
        if (degradeLevel.isNullOrBlank() || degradeLevel == "0") {
            val typeStr = if (keys.isEmpty()) {
                "全量更新"
            } else {
                "局部更新"
            }
            prefs.log("${typeStr}正常请求结果\n")
            // Cached keys missing from the response (on a partial update, only requested ones) are
            // removed before the new values are stored
            mutableMapOf<String, String>().apply {
                for ((key, value) in parseJsonToMap(message).entries) {
                    put(key, value)
                }
                // Entries containing the expire-time marker, and the log key, are left out so they
                // are never pruned here.
                val allKeys = store.allKeys().filter {
                    !it.contains("@expireTimeSuffix") && it != "orion_log_key"
                }
                // Example: the cache holds a and b. A full update returning only a removes b. A
                // partial update for [b, c] returning only c removes b and leaves a untouched.
                allKeys.filter { !containsKey(it) && (keys.isEmpty() || it in keys) }.toTypedArray().let {
                    store.removeKeys(it)
                }
            }.forEach { (key, value) ->
                prefs.putWithExpireTime(key, value)
            }
            prefs.log("成功回调 \n\n")
        } else {
            val typeStr = if (keys.isEmpty()) {
                "全量更新"
            } else {
                "局部更新"
            }
            prefs.log("${typeStr}降级请求结果($degradeLevel)\n")
            // Degraded values are stored only when the requested keys lack valid cached values, so
            // they never overwrite valid cached data.
            if (prefs.hasValidKeys(keys)) {
                prefs.log("有缓存 不存储降级数据\n")
            } else {
                prefs.log("没缓存 存储降级数据\n")
                parseJsonToMap(message).forEach { (key, value) ->
                    prefs.putWithExpireTime(key, value)
                }
            }
            prefs.log("成功回调 \n\n")
        }
        return Result.success(Unit)
    }

    private fun handleFailure(
        keys: Array<String>
    ): Result<Unit> {
        // A non-200 code is reported as success while cached values for the keys are still valid.
        return if (prefs.hasValidKeys(keys)) {
            prefs.log("code非200 接口失败有缓存的成功回调\n\n")
            Result.success(Unit)
        } else {
            prefs.log("code非200 接口失败无缓存的失败回调\n\n")
            Result.failure(IllegalStateException("orion请求失败，且本地缓存无效"))
        }
    }

    suspend fun requestOrion(
        keyList: Array<String>,
        refresh: Boolean
    ): Result<Unit> = withContext(Dispatchers.Default) {
        try {
            logRequest(keyList)
            val response = api.post(
                params = params,
                keyList = keyList,
                refresh = refresh
            )
            when (response.code) {
                200 -> {
                    handleResponse(
                        response = response,
                        keys = keyList
                    )
                }

                else -> {
                    handleFailure(keys = keyList)
                }
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so it reaches the coroutine. Any other error, including a
            // parse failure, becomes a failed Result.
            if (e is CancellationException) {
                throw e
            }
            Result.failure(e)
        }
    }

    suspend fun suspendUpdateOrion(): Result<Unit> {
        return requestOrion(emptyArray(), false)
    }

    suspend fun updateOrion(
        refresh: Boolean,
        onSuccess: () -> Unit = {},
        onFailed: (error: Throwable) -> Unit = { },
    ) {
        // The callback lists are shared across calls, so callbacks added by overlapping calls all
        // fire when the first of those calls finishes. Both lists are cleared after either
        // outcome.
        successCallbacks.add(onSuccess)
        failedCallbacks.add(onFailed)
        val result = requestOrion(emptyArray(), refresh)
        if (result.isSuccess) {
            successCallbacks.forEach { it.invoke() }
            successCallbacks.clear()
            failedCallbacks.clear()
            listeners.forEach { it.onUpdate(true, emptyArray()) }
        }
        result.exceptionOrNull()?.let { error ->
            failedCallbacks.forEach { it.invoke(error) }
            failedCallbacks.clear()
            successCallbacks.clear()
        }
    }

    suspend fun updateOrionKeys(
        keys: Array<String>,
        refresh: Boolean,
        onSuccess: () -> Unit = {},
        onFailed: (error: Throwable) -> Unit = { },
    ) {
        // Unlike updateOrion, this call invokes its callbacks directly and only for itself.
        val result = requestOrion(keys, refresh)
        if (result.isSuccess) {
            onSuccess()
            listeners.forEach { it.onUpdate(false, keys) }
        }
        result.exceptionOrNull()?.let {
            onFailed(it)
        }
    }

    fun addOnOrionUpdateListener(listener: OnOrionUpdateListener) {
        listeners.add(listener)
    }

    fun removeOnOrionUpdateListener(listener: OnOrionUpdateListener) {
        listeners.remove(listener)
    }
}
