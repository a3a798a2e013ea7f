/*
 * Runs blocks on the main or a worker thread. A block already on the requested kind of thread runs
 * inline at once. Otherwise it is posted to the shared main-looper uiHandler or launched on
 * Dispatchers.IO, and the caller returns before it runs.
 */
package com.cytavel.android.odin.sdk.core

import android.os.Handler
import android.os.Looper

import com.cytavel.android.solar.next.core.utils.UIThreadDelegate
import com.bramenia.android.leo.service.api.ServiceImpl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@ServiceImpl
class UIThreadDelegateImpl : UIThreadDelegate {

    /**
     * Returns the shared uiHandler, not a new Handler for each call.
     */
    override val UIHandler: Handler
        get() = uiHandler

    override fun runOnUiThread(block: () -> Unit) {
        // myLooper is null on threads without a looper, so those threads post too.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block.invoke()
        } else {
            // The caller does not wait; the block runs later, in main-queue order.
            uiHandler.post { block.invoke() }
        }
    }

    /**
     * A call from a thread other than the main thread, including a thread from the IO pool, runs
     * the block synchronously on that thread.
     */
    override fun runOnWorkThread(block: () -> Unit) {
        // 安全设置
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // 如果是UI线程,, 就放到子线程去
            CoroutineScope(Dispatchers.IO).launch {
                // Each call makes a new scope that is not kept, so the caller cannot cancel this
                // job.
                block.invoke()
            }
        } else {
            block.invoke()
        }
    }
}
