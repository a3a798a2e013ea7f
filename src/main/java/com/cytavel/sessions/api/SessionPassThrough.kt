/*
 * Adapts a SessionCreator into a plain (Boolean) -> Session? function, passing the recreating flag
 * through unchanged.
 */
package com.cytavel.sessions.api

import com.cytavel.sessions.core.SessionCreator

internal class SessionPassThrough(private val creator: SessionCreator<*>): (Boolean) -> Session? {
    override fun invoke(recreating: Boolean): Session? {
        return creator.invoke(recreating)
    }
}
