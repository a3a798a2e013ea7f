/*
 * Callbacks for a recording session: start, volume level, recognized text, error and stop.
 */
package com.cytavel.android.odin.speech.logic

internal interface AudioRecordListener {
    fun onStart()

    fun onVolume(volume: Int)

    fun onResult(result: String)

    fun onError(exception: Throwable?)

    fun onStop()
}
