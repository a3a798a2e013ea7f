/*
 * Supplies the session of the given class from the fragment's current activity through
 * Sessions.requireSession on each call.
 */
package com.cytavel.sessions.api

import androidx.fragment.app.Fragment

/**
 * 从Fragment所在的Activity中取出必需的[Session]。
 */
internal class RequiredSessionFunction(
    private val sessionClass: Class<Session>,
    private val fragment: Fragment,
) : () -> Session {

    override fun invoke(): Session {
        return Sessions.requireSession(sessionClass, fragment.activity)
    }
}
