/*
 * Counts, per md5 in CheckDataStore, timings above LayoutHelper's limit; the resource stays
 * enabled until that count reaches EXCEED_TIME_LIMIT.
 */
package com.cytavel.android.odin.check.layout

import com.cytavel.android.odin.check.datastore.CheckDataStore

class TimeBasedDeploymentManager constructor(val md5: String) {

    fun detect(time: Long) {
        // Strictly greater, so a time equal to the limit is not counted.
        if (time > LayoutHelper.getTimeLimit()) {
            CheckDataStore.addExceededTimes(md5)
        }
    }

    fun isEnabled(): Boolean {
        return CheckDataStore.getExceededTimes(md5) < EXCEED_TIME_LIMIT
    }
}
