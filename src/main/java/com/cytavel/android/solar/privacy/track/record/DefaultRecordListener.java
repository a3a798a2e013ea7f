/*
 * Implements RecordCallListener and holds two static atomic counters, starting at zero, that every
 * instance shares.
 */
package com.cytavel.android.solar.privacy.track.record;

import java.util.concurrent.atomic.AtomicInteger;

public class DefaultRecordListener implements RecordCallListener {
    private static volatile AtomicInteger contactsIndex = new AtomicInteger(0);
    private static volatile AtomicInteger deviceIndex = new AtomicInteger(0);
}
