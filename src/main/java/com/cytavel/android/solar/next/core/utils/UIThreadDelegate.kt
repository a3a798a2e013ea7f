/*
 * Service interface giving a Handler and methods that run a block on the UI thread or on a worker
 * thread.
 */
package com.cytavel.android.solar.next.core.utils

import android.os.Handler
import com.bramenia.android.leo.service.api.IServiceProvider

// 用于使用线程相关的操作
interface UIThreadDelegate : IServiceProvider {
    val UIHandler: Handler

    fun runOnUiThread(block: () -> Unit)

    fun runOnWorkThread(block: () -> Unit)
}
