/*
 * Exception type that carries only a message, for audio recording failures.
 */
package com.cytavel.android.odin.business.speech.logic

class AudioRecordException(message: String?) : Exception(message)
