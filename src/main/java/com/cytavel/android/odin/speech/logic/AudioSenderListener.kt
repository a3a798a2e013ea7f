/*
 * Callbacks for a session's start, stop, errors, finish and received token strings.
 */
package com.cytavel.android.odin.speech.logic

interface AudioSenderListener {
    fun onStart()
    fun onStop()
    fun onError(throwable: Throwable)
    fun onFinish()
    fun onTokens(tokens: String)
}
