/*
 * Singleton Logger that hands every call to its private inner instance, so callers log through one
 * shared object.
 */
package com.cytavel.leo.logger

object SimpleLogger : Logger {
    // Discards all log entries.
    private val logger = object : Logger {
        override fun log(tag: String, message: Any?, extra: Map<String, Any?>) {
        }
    }

    override fun log(tag: String, message: Any?, extra: Map<String, Any?>) {
        logger.log(tag, message, extra)
    }
}
