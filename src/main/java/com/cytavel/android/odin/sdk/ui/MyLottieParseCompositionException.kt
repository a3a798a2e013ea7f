package com.cytavel.android.odin.sdk.ui

/**
 * Unchecked exception that carries only a message, which may be null.
 */
class MyLottieParseCompositionException(message: String?) : RuntimeException(message)
