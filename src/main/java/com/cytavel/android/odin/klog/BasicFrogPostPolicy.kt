/*
 * Triggers a post once count plus totalCount reaches 80, or once more than 20 seconds have passed
 * since the last post.
 */
package com.cytavel.android.odin.klog

import com.zensazo.android.common.frog.core.interfaces.IFrogPostPolicy

import java.util.concurrent.TimeUnit

class BasicFrogPostPolicy : IFrogPostPolicy {

    private var lastPostTime = 0L

    override fun getBatchSize(): Int {
        return 80
    }

    override fun shouldPost(count: Int, totalCount: Int): Boolean {
        val intervalTime = System.currentTimeMillis() - lastPostTime
        // lastPostTime starts at 0, so the very first call always posts.
        return if (count + totalCount >= 80 || intervalTime > TimeUnit.SECONDS.toMillis(20)) {
            lastPostTime = System.currentTimeMillis()
            true
        } else {
            false
        }
    }
}
