/*
 * Declares callbacks for the start, completion, stop, errors and text messages of a session.
 */
package com.cytavel.android.odin.business.speech.logic

interface AudioSenderListener {
    fun onStart()
    fun onComplete()
    fun onError(throwable: Throwable)
    fun onMessage(message: String)
    fun onStop()
}
