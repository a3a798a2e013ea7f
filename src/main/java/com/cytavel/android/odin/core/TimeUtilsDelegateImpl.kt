/*
 * Provides wall-clock milliseconds since the Unix epoch, so values can jump when the device clock
 * is changed.
 */
package com.cytavel.android.odin.core

import com.cytavel.android.odin.core.utils.TimeUtilsDelegate
import com.bramenia.android.leo.service.api.ServiceImpl

@ServiceImpl
class TimeUtilsDelegateImpl : TimeUtilsDelegate {
    override fun getCurrentTimeMillis(): Long {
        return System.currentTimeMillis()
    }
}
