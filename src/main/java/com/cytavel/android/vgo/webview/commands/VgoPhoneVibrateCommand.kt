/*
 * Handles vgo_phoneVibrate by running one short vibration on the Vibrator of the web app's
 * activity, and ignores the request data. The callback is never called, whether the vibration
 * succeeds or fails.
 */
package com.cytavel.android.vgo.webview.commands

import android.content.Context
import android.os.Build
import android.os.Vibrator

import com.google.gson.JsonObject
import com.cytavel.android.odin.startup.NotificationChannelHelper
import com.bramenia.android.vgo.webappinterface.IWebApp

class VgoPhoneVibrateCommand(private val webApp: IWebApp) : IVgoWebAppCommand<JsonObject, Any> {

    override fun name() = "vgo_phoneVibrate"

    override fun execute(data: JsonObject?, callback: IVgoWebCommandCallback<Any>) {
        // Exceptions from the service lookup or from vibrate are only printed, so the page sees no
        // error.
        try {
            // A missing activity or a service that is not a Vibrator makes the call do nothing.
            val vibrator = webApp.activity?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            vibrator?.let {
                // From API 26 (O) the effect built by NotificationChannelHelper is used; older
                // devices fall back to a fixed 50 ms vibration.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(NotificationChannelHelper.createVibrationEffect())
                } else {
                    vibrator.vibrate(50L)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
