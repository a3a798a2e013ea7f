/*
 * Unchecked RuntimeException that carries only the given message.
 */
package com.vallenix.android.firework

class FireworkException(msg: String) : RuntimeException(msg)
