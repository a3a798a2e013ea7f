/*
 * Reports the music stream's current volume to the page as a fraction of its maximum, clamped to
 * 0..1.
 */
package com.cytavel.android.solar.next.webapp.bridge.command

import android.content.Context
import android.media.AudioManager
import com.cytavel.android.solar.next.webapp.bridge.WebAppCommand
import com.cytavel.android.solar.next.webapp.bridge.callbackSuccess
import com.bramenia.android.vgo.webappinterface.IWebApp

class GetVolumePercentCommand : WebAppCommand {
    override fun name(): String {
        return "getVolumePercent"
    }

    override fun execute(webApp: IWebApp, params: Map<String, Any>?) {
        val audioManager = webApp.webView.context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // Prevents a division by zero. In this case, as when no AudioManager is available, the
        // method returns without calling the page back.
        if (maxVolume == 0) {
            return
        }
        // Uses float division: a volume of 7 out of a maximum of 15 gives about 0.467.
        val volume: Float = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / maxVolume
        webApp.callbackSuccess(params.getTrigger(), volume.coerceIn(0f, 1f))
    }
}
