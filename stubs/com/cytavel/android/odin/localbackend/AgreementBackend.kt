package com.cytavel.android.odin.localbackend

import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for the agreement pages the servers publish (`/h5/odin-web-native/{user-agreement, user-privacy,
 * child-privacy}.html`): their text is editorial content the stand-in does not have, so a page is answered only
 * once a caller (a test) publishes its text here under its path; a new revision is a new text.
 */
object AgreementBackend {

    private val paths = setOf(
        "/h5/odin-web-native/user-agreement.html",
        "/h5/odin-web-native/user-privacy.html",
        "/h5/odin-web-native/child-privacy.html",
    )

    /** Published page texts by path. */
    @JvmStatic
    val documents = ConcurrentHashMap<String, String>()

    internal fun serves(path: String) = path in paths

    internal fun document(r: LocalBackend.Request): LocalBackend.Reply {
        val text = documents[r.path] ?: return LocalBackend.Reply(404, mapOf("message" to "${r.path} is not published"))
        return LocalBackend.Reply(200).apply {
            bytes = text.toByteArray()
            contentType = "text/html; charset=utf-8"
        }
    }
}
