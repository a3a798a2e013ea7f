/*
 * Resolves the session for an activity by reusing a matching session or building a new one with
 * the factory, depending on creationMode and recreating, and then refs the activity to the result.
 * It throws if the activity has no registered id.
 */
package com.cytavel.sessions.core

import android.app.Activity
import com.cytavel.sessions.activity.idsByActivity
import com.cytavel.sessions.api.Session

class SessionCreator<T: Session>(
    val activity: Activity,
    val sessionClass: Class<T>,
    val sessionName: String,
    val factory: (() -> T)?,
    val creationMode: Int,
) {
    private fun requireActiveActivity(activity: Activity) {
        check(idsByActivity[activity] != null) { "Activity $activity is not active" }
    }

    operator fun invoke(recreating: Boolean): Session? {
        requireActiveActivity(activity)

        // Mode 0 searches only when recreating. Recreating also limits the match to sessions that
        // already hold this activity.
        var session =
            if (creationMode != 0 || recreating) {
                SessionManager.findLast { session ->
                    session.javaClass == sessionClass && (!recreating || session.hasRef(activity))
                }
            } else null
        // Only modes 0 and 3 may build. Other modes return null when nothing matches. In those two
        // modes a null factory throws here.
        if (session == null && (
                    creationMode == 0 || creationMode == 3
                    )) {
            session = factory!!()

            if (session != null) {
                session.init(sessionName, activity)
                SessionManager.sessions.add(session)
            }
        }
        session?.ref(activity)
        return session
    }
}
