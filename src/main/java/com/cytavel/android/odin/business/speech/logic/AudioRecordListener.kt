/*
 * Callbacks a recording session reports: lifecycle, recognized text, errors and volume.
 */
package com.cytavel.android.odin.business.speech.logic

interface AudioRecordListener {
    fun onStart()
    fun onStop()

    fun onResult(result: String)

    fun onError(t: Throwable?)

    fun onVolume(volume: Int)
}
