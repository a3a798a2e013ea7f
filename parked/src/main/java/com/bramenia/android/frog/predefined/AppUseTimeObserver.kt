/*
 * Measures each foreground session of the app and, when the app goes to the background, logs the
 * session length in milliseconds as a usetime event through Frog.log.
 */
package com.bramenia.android.frog.predefined

import com.bramenia.android.app.state.observable.AppStateObserver
import com.bramenia.android.frog.Frog
import com.bramenia.android.frog.model.FrogData

internal class AppUseTimeObserver : AppStateObserver {
    private var startTime = 0L

    override fun onAppStateChanged(foreground: Boolean) {
        if (foreground) {
            startTime = System.currentTimeMillis()
        } else {
            if (startTime > 0) {
                val duration = System.currentTimeMillis() - startTime
                // Cleared so that a repeated background call with no new foreground call logs
                // nothing.
                startTime = -1
                val data = FrogData(0, "", "/usetime/application/duration", 1L, emptyMap())
                data.eventAction = "usetime"
                data.duration = duration
                Frog.log(data)
            }
        }
    }
}
