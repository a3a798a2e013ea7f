/*
 * Decides when pending records get posted and how many per batch.
 */
package com.zensazo.android.common.frog.core.interfaces;

public interface IFrogPostPolicy {
    boolean shouldPost(int pendingCount, int failedCount);
    int getBatchSize();
}
