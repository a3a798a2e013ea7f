/*
 * Flushes queued log items once queued plus pending reaches 80, or once more than 20 seconds have
 * passed since the last approved post. lastPostTime starts at 0, so the first check always posts.
 */
package com.cytavel.android.solar.next.klog

import com.zensazo.android.common.frog.core.interfaces.IFrogPostPolicy

import java.util.concurrent.TimeUnit

internal class BasicFrogPostPolicy : IFrogPostPolicy {

    override fun getBatchSize() = 80

    private var lastPostTime = 0L

    override fun shouldPost(queued: Int, pending: Int): Boolean {
        val intervalMultipleIfOffline = System.currentTimeMillis() - lastPostTime
        val shouldPost = queued + pending >= 80
            || intervalMultipleIfOffline > TimeUnit.SECONDS.toMillis(20L)

        if (shouldPost) {
            lastPostTime = System.currentTimeMillis()
        }
        return shouldPost
    }
}
