/*
 * Answers vgo_getVolume with the music stream's current and maximum volume, read from the
 * AudioManager of the web app's activity. The AudioManager and the maximum are each fetched once,
 * lazily, on the first execute. The current level is read again on every call.
 */
package com.cytavel.android.vgo.webview.commands

import android.content.Context
import android.media.AudioManager

import com.vallenix.android.solar.log.L
import com.google.gson.JsonObject
import com.bramenia.android.vgo.webappinterface.IWebApp

class VgoGetVolumeCommand(private val webApp: IWebApp?) : IVgoWebAppCommand<JsonObject, VgoGetVolumeBean> {

    override fun name() = "vgo_getVolume"

    /**
     * Null when there is no web app or activity, when the service is not an AudioManager, or when
     * the lookup throws; a throw is only logged. Lazy caches the null, so an activity that appears
     * later is not picked up.
     */
    private val audioManager by lazy {
        runCatching {
            (webApp?.activity?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)
        }.onFailure {
            L.d("${this.javaClass.simpleName}", "get AUDIO_SERVICE failed", it)
        }.getOrNull()
    }

    /**
     * Cached after the first read, so it stays 0 if the AudioManager was unavailable then.
     */
    private val maxVolume by lazy {
        audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 0
    }

    override fun execute(data: JsonObject?, callback: IVgoWebCommandCallback<VgoGetVolumeBean>) {
        // Without an AudioManager the reply is currentVolume -1 and maxVolume 0, so a missing
        // service stands apart from a stream set to 0.
        val bean =
            VgoGetVolumeBean(
                currentVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: -1,
                maxVolume = maxVolume
            )
        callback.onSuccess(bean)
    }
}
