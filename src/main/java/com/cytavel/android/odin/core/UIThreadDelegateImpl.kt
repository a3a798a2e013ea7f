/*
 * Runs a block on the main thread or off it. Code already on the right thread runs inline;
 * otherwise the block is posted to UiHandler or launched on Dispatchers.Default.
 */
package com.cytavel.android.odin.core

import android.os.Handler
import android.os.Looper
import com.cytavel.android.odin.core.utils.UIThreadDelegate
import com.bramenia.android.leo.service.api.ServiceImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@ServiceImpl
class UIThreadDelegateImpl : UIThreadDelegate {
    override fun getUiHandler(): Handler = UiHandler

    override fun runOnUiThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block()
        else UiHandler.post { block() }
    }

    override fun runOnWorkThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Each call builds a fresh scope, so nothing holds the job or cancels it.
            CoroutineScope(Dispatchers.Default).launch { block() }
        } else block()
    }
}
