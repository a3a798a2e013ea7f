/*
 * Unchecked exception that passes only a message to RuntimeException.
 */
package com.cytavel.android.odin.ui

class MyLottieParseCompositionException(msg: String?) : RuntimeException(msg)
