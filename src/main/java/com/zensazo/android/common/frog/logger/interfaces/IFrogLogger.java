package com.zensazo.android.common.frog.logger.interfaces;

/**
 * Collects extras and logs an item under a log id; both calls return the logger for chaining.
 */
public interface IFrogLogger {
    IFrogLogger extra(String key, Object value);
    IFrogLogger log(String logId);
}
