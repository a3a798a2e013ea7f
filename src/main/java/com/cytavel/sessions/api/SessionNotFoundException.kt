package com.cytavel.sessions.api

/**
 * An unchecked exception that carries only a message and adds no fields of its own.
 */
class SessionNotFoundException(message: String) : RuntimeException(message)
