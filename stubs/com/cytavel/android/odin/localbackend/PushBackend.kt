package com.cytavel.android.odin.localbackend

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the push service's analytics server (`/vallenix-notify-push/android/push/analysis/{arrive,click}`
 * on the push host): it keeps each reported event's form fields for the run. The user and device ids arrive
 * RSA-encrypted with the app's public key; without the private key they are kept as they came.
 */
internal object PushBackend {

    /** Reported events, in arrival order: the event kind ("arrive" or "click") and the form fields. */
    val events = CopyOnWriteArrayList<Pair<String, Map<String, String>>>()

    fun analysis(r: LocalBackend.Request): LocalBackend.Reply {
        val kind = r.path.substringAfterLast('/')
        if (kind != "arrive" && kind != "click") return LocalBackend.Reply(404, mapOf("message" to "no event $kind"))
        if (r.form["naId"].isNullOrBlank() || r.form["channel"].isNullOrBlank()) {
            return LocalBackend.Reply(400, mapOf("message" to "naId and channel are required"))
        }
        events.add(kind to r.form)
        return LocalBackend.Reply(200)
    }
}
