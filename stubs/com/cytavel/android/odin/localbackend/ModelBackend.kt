package com.cytavel.android.odin.localbackend

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Stand-in for the file host of the on-device models (`/paprika/models/<name>`; the page-layout model's remote
 * config names its url and md5): models are release artefacts the stand-in does not have, so only the files a
 * caller (a test) publishes here are served, as they were published.
 */
object ModelBackend {

    const val PREFIX = "/paprika/models/"

    /** Published model files by name. */
    @JvmStatic
    val models = ConcurrentHashMap<String, ByteArray>()

    /** How often each model was served. */
    @JvmStatic
    val downloads = ConcurrentHashMap<String, AtomicInteger>()

    internal fun model(r: LocalBackend.Request): LocalBackend.Reply {
        val name = r.path.removePrefix(PREFIX)
        val bytes = models[name] ?: return LocalBackend.Reply(404, mapOf("message" to "no model $name"))
        downloads.getOrPut(name) { AtomicInteger() }.incrementAndGet()
        return LocalBackend.Reply(200).apply { this.bytes = bytes; contentType = "application/octet-stream" }
    }
}
