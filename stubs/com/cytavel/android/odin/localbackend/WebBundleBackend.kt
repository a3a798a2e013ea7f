package com.cytavel.android.odin.localbackend

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Stand-in for the web bundle server (`/leo-rn-bfe/api/zip/list` and the zips it lists): offline bundles are
 * release artefacts the stand-in does not have, so the list holds only what a caller (a test) publishes here.
 * Each zip is served from `/leo-rn-bfe/zip/<project>_<dbutime>.zip` on the host the list was asked on; its
 * `sign` is the publisher's, as the stand-in holds no signing key.
 */
object WebBundleBackend {

    class Bundle(val project: String, val dbutime: Long, val zip: ByteArray, val sign: String, val priority: Float = 1f)

    /** Published bundles by project. */
    @JvmStatic
    val bundles = ConcurrentHashMap<String, Bundle>()

    /** How often each project's zip was served. */
    @JvmStatic
    val downloads = ConcurrentHashMap<String, AtomicInteger>()

    internal fun list(r: LocalBackend.Request): LocalBackend.Reply {
        if (r.query["biz"].isNullOrBlank()) return LocalBackend.Reply(400, mapOf("message" to "biz is required"))
        return LocalBackend.Reply(200, mapOf("list" to bundles.values.map {
            mapOf(
                "url" to "https://${r.host}/leo-rn-bfe/zip/${it.project}_${it.dbutime}.zip", "sign" to it.sign,
                "project" to it.project, "dbutime" to it.dbutime, "priority" to it.priority,
            )
        }))
    }

    internal fun zip(r: LocalBackend.Request): LocalBackend.Reply {
        val name = r.path.removePrefix("/leo-rn-bfe/zip/").removeSuffix(".zip")
        val bundle = bundles.values.firstOrNull { "${it.project}_${it.dbutime}" == name }
            ?: return LocalBackend.Reply(404, mapOf("message" to "no bundle $name"))
        downloads.getOrPut(bundle.project) { AtomicInteger() }.incrementAndGet()
        return LocalBackend.Reply(200).apply { bytes = bundle.zip; contentType = "application/zip" }
    }
}
