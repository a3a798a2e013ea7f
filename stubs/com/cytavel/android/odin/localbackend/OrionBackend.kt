package com.cytavel.android.odin.localbackend

import com.google.gson.JsonParser
import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for the remote configuration (`/orion-hubble-config/android/keys/v2`): the keys operators configure
 * are not known here, so only the keys a caller (a test) publishes are answered, each as its JSON text; a
 * request names its keys in `keyList` (none: every published key).
 */
object OrionBackend {

    /** Published values by full key (product prefix included), as JSON text. */
    @JvmStatic
    val keys = ConcurrentHashMap<String, String>()

    internal fun answer(r: LocalBackend.Request): LocalBackend.Reply {
        val asked = runCatching { JsonParser.parseString(String(r.body, Charsets.UTF_8)).asJsonObject.getAsJsonArray("keyList") }.getOrNull()
        val names = asked?.map { it.asString }?.takeIf { it.isNotEmpty() }
        val published = keys.toMap()
        return LocalBackend.Reply(200, if (names == null) published else published.filterKeys { it in names })
    }
}
