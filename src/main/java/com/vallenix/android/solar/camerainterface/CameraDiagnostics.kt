/*
 * Keeps the latest status per key and a capped list of recent errors, in concurrent containers
 * that background and main threads may write at once. recordState stores a non-success status with
 * its entry time, and a later "success" for the same key replaces it and adds the time elapsed
 * since that entry. recordError appends the exception text and stack trace, then drops the oldest
 * records beyond maxErrors.
 */
package com.vallenix.android.solar.camerainterface

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 相机诊断信息，保存运行时状态、关键时间点和最近异常。
 *
 * 手段：记录 state 的进入时间、成功结束耗时；异常入链；
 * 约束：内部容器线程安全，最大异常条数为 `maxErrors`。
 */
class CameraDiagnostics {
    // 状态在某个时间点进入，成功时记录耗时
    private data class StateInfo(
        val status: String,
        val timestamp: Long,
        val extra: Map<String, Any?>? = null,
        val duration: Long? = null
    )
    private data class ErrorInfo(
        val key: String?,
        val error: String,
        val exception: String? = null,
        val stackTrace: String? = null,
        val timestamp: Long
    )
    // 线程安全容器：支持后台线程与主线程并发读写
    private val stateMap = ConcurrentHashMap<String, StateInfo>()
    private val errors = CopyOnWriteArrayList<ErrorInfo>()
    /**
     * With 20, adding a 21st error evicts the oldest one.
     */
    private val maxErrors = 20

    /**
     * 记录错误。
     * @param key 相关状态 key，可为空
     * @param error 错误描述
     * @param e 异常对象，可为空
     */
    fun recordError(key: String?, error: String, e: Throwable? = null) {
        try {
            errors.add(
                ErrorInfo(
                    key = key,
                    error = error,
                    exception = e?.toString(),
                    stackTrace = e?.stackTraceToString(),
                    timestamp = System.currentTimeMillis()
                )
            )
            // 保持容量：超过上限时移除最旧记录
            while (errors.size > maxErrors) {
                // Index 0 is the oldest record because add appends at the end. The loop also trims
                // any overshoot left by concurrent adds.
                errors.removeAt(0)
            }
        } catch (ignored: Exception) {}
    }

    /**
     * 记录状态变化。
     * 第一次记录为进入时间，成功时记录耗时并替换为成功记录。
     */
    fun recordState(key: String, status: String, extra: Map<String, Any?>? = null) {
        val now = System.currentTimeMillis()
        // 第一次记录作为进入时间
        if (status != "success") {
            val enter = StateInfo(status = status, timestamp = now, extra = extra)
            stateMap[key] = enter
        } else {
            // 成功时计算耗时并替换
            val enter = stateMap[key]
            // Null when nothing was recorded for the key. For example, entry at 1000 ms and
            // success at 1250 ms gives 250. A repeated success measures from the previous success.
            val duration = enter?.let { now - it.timestamp }
            stateMap[key] = StateInfo(status = status, timestamp = now, extra = extra, duration = duration)
        }
    }

}
