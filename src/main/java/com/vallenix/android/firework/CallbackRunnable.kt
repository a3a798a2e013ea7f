package com.vallenix.android.firework


/**
 * Runs the given callback; [action] selects how the callback is handled.
 */
class CallbackRunnable(@JvmField val callback: () -> Unit, @JvmField val action: Int) : Runnable {
    override fun run() {
        // Every action runs the callback directly on the current thread.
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
                this.callback.invoke()
            }
            3 -> {
                this.callback.invoke()
            }
            else -> {
                this.callback.invoke()
            }
        }
    }
}
