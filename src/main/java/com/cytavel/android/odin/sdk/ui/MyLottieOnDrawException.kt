package com.cytavel.android.odin.sdk.ui

/**
 * Unchecked exception that carries only a message, which may be null.
 */
class MyLottieOnDrawException(message: String?) : RuntimeException(message)
