/*
 * Service interface exposing the current time in milliseconds.
 */
package com.cytavel.android.solar.next.core.utils

import com.bramenia.android.leo.service.api.IServiceProvider

interface TimeUtilsDelegate : IServiceProvider {
    val currentTimeMillis: Long
}
