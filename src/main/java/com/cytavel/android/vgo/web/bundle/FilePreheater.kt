package com.cytavel.android.vgo.web.bundle

import java.util.concurrent.ConcurrentHashMap

enum class PreheatStatus {
    RUNNING, COMPLETED, FAILED
}

/**
 * Bundle files read into memory ahead of the page, per package: the status of each package and,
 * once COMPLETED, its file bytes by absolute path.
 */
object FilePreheater {
    val preheatResults = ConcurrentHashMap<String, PreheatStatus>()

    val preheatTasks = ConcurrentHashMap<String, Map<String, ByteArray>>()
}
