package com.cytavel.sessions.api

import androidx.fragment.app.Fragment

/**
 * Looks up an optional session from the fragment's activity only on first read.
 */
fun <T : Session> Fragment.sessionsOptional(
    sessionClass: Class<T>,
): Lazy<T?> = lazy {
    Sessions.findSession(sessionClass, activity)
}
