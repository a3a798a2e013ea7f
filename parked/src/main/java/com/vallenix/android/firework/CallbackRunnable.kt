package com.vallenix.android.firework

import com.cytavel.android.odin.sdk.core.UIThreadDelegateImpl
import com.cytavel.android.odin.utils.ui.ImagePermissionHelper

/**
 * Runs the given callback; [action] selects how the callback is handled.
 */
class CallbackRunnable(@JvmField val callback: () -> Unit, @JvmField val action: Int) : Runnable {
    override fun run() {
        // Actions 0, 1 and 3 run the callback directly on the current thread; 2 and all other
        // values pass it to helpers.
        when (action) {
            0 -> {
                // success callback
                this.callback.invoke()
            }
            1 -> {
                // failure callback
                this.callback.invoke()
            }
            2 -> {
                UIThreadDelegateImpl.runBlock(this.callback)
            }
            3 -> {
                this.callback.invoke()
            }
            else -> {
                ImagePermissionHelper.invokeCallback(this.callback)
            }
        }
    }
}
