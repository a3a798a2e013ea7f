/*
 * Declares posting blocks to the UI thread or to a work thread, and exposes the UI Handler.
 */
package com.cytavel.android.odin.core.utils

import android.os.Handler
import com.bramenia.android.leo.service.api.IServiceProvider

/**
 * UI线程/工作线程代码代理
 */
interface UIThreadDelegate : IServiceProvider {

    fun runOnUiThread(block: () -> Unit)

    fun runOnWorkThread(block: () -> Unit)

    fun getUiHandler(): Handler
}
