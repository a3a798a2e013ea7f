/*
 * Lets the logging library ask whether a pending batch should be sent now.
 */
package com.cytavel.android.odin.frog

import com.zensazo.android.common.frog.core.interfaces.IFrogPostPolicy

/**
 * 埋点上报策略
 * 无论如何，每次上报最多上报100条日志
 * 数量超过100或者距离上次上报大于60秒，才会上报
 */
class BaseFrogPostPolicy : IFrogPostPolicy {
    private var lastPostTime: Long = 0

    override fun getBatchSize(): Int = 100

    override fun shouldPost(size: Int, bytes: Int): Boolean {
        // lastPostTime starts at 0, so the first check passes; the clock restarts whenever true is
        // returned.
        if (bytes >= 100 || size >= 100 || System.currentTimeMillis() - lastPostTime > 60_000) {
            lastPostTime = System.currentTimeMillis()
            return true
        }
        return false
    }
}
