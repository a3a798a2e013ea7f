/*
 * Exposes the IFrogClient binder to bound clients. Each non-null log call goes to Frog.log in this
 * process, null items are ignored, and flush only reports an error.
 */
package com.bramenia.android.frog

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.bramenia.android.frog.model.FrogData
import com.bramenia.android.frog.utils.FrogDebugLogger

/**
 * You should use bindService to start this service.
 * */
internal class FrogService : Service() {

    private val frogClient = object : IFrogClient.Stub() {
        override fun log(data: FrogData?) {
            if (data == null) {
                return
            }
            Frog.log(data)
        }
        override fun flush() {
            FrogDebugLogger.logError("Flush failed! Frog has not initialized.")
        }
    }

    override fun onBind(intent: Intent?): IBinder = frogClient

}
