/*
 * Logging sink taking a tag, a message and optional extra fields.
 */
package com.cytavel.leo.logger

interface Logger {
    fun log(tag: String, message: Any?, extra: Map<String, Any?> = emptyMap())
}
