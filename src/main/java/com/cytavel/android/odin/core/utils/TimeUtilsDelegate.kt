/*
 * Supplies the current time in milliseconds through an IServiceProvider contract.
 */
package com.cytavel.android.odin.core.utils

import com.bramenia.android.leo.service.api.IServiceProvider

/**
 * 时间相关代理
 */
interface TimeUtilsDelegate : IServiceProvider {

    fun getCurrentTimeMillis() : Long
}
