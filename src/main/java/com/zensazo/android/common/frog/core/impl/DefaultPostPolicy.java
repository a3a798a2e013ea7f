/*
 * Decides posting for DefaultFrog: batches of 100, and a post once 100 items are stored or
 * pending, or more than five minutes have passed since the last true answer.
 */
package com.zensazo.android.common.frog.core.impl;

import com.zensazo.android.common.frog.core.interfaces.IFrogPostPolicy;

import java.util.concurrent.TimeUnit;

public class DefaultPostPolicy implements IFrogPostPolicy {
    public static final long FLUSH_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(5L);
    /**
     * Starts at 0, so the first shouldPost call always returns true.
     */
    public long lastFlushTime = 0;

    @Override
    public final int getBatchSize() {
        return 100;
    }

    @Override
    public final boolean shouldPost(int pendingCount, int storedCount) {
        boolean shouldPost = storedCount >= 100
                || pendingCount >= 100
                || System.currentTimeMillis() - lastFlushTime > FLUSH_INTERVAL_MILLIS;
        if (shouldPost) {
            lastFlushTime = System.currentTimeMillis();
        }
        return shouldPost;
    }
}
