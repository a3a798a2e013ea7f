/*
 * An Exception subclass that carries only an optional message.
 */
package com.cytavel.android.odin.speech.logic

internal class AudioRecordException(message: String?) : Exception(message)
