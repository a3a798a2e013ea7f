// Stand-in for the log collectors (frog statV2 and klog report): takes the gzip protobuf PostData the app posts
// and keeps each entry (url and extensions) for the run; plus the https redirect its HttpURLConnection posts need.
package com.cytavel.android.odin.localbackend

import com.google.protobuf.CodedInputStream
import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPInputStream

object FrogBackend {

    /** One posted entry: the collector's path, the entry url, its product id and its extensions. */
    class Event(val path: String, val url: String, val productId: Int, val extensions: Map<String, String>)

    /** Every entry posted since the stand-in started, in arrival order. */
    @JvmField
    val events: MutableList<Event> = CopyOnWriteArrayList()

    /** The PostData of [r]: 200 when it holds a header and at least one entry with a url, else 400. */
    internal fun post(r: LocalBackend.Request): LocalBackend.Reply {
        if (r.method != "POST") return LocalBackend.Reply(405, mapOf("message" to "POST only"))
        val body = try {
            if (r.exchange.requestHeaders.getFirst("Content-Encoding") == "gzip") GZIPInputStream(r.body.inputStream()).readBytes() else r.body
        } catch (e: Exception) {
            return LocalBackend.Reply(400, mapOf("message" to "body is not gzip"))
        }
        val entries = try {
            var head: ByteArray? = null
            val found = ArrayList<Event>()
            fields(body) { field, bytes ->
                when (field) {
                    1 -> head = bytes
                    2 -> found += entry(r.path, bytes)
                }
            }
            if (head == null || found.isEmpty() || found.any { it.url.isEmpty() }) null else found
        } catch (e: Exception) {
            null
        } ?: return LocalBackend.Reply(400, mapOf("message" to "not a PostData with a header and entries"))
        events += entries
        return LocalBackend.Reply(200, mapOf("accepted" to entries.size))
    }

    private fun entry(path: String, bytes: ByteArray): Event {
        var url = ""
        var productId = 0
        val extensions = LinkedHashMap<String, String>()
        val input = CodedInputStream.newInstance(bytes)
        while (true) {
            val tag = input.readTag()
            if (tag == 0) break
            when (tag ushr 3) {
                1 -> productId = input.readInt32()
                4 -> url = input.readString()
                6 -> {
                    var key = ""
                    var value = ""
                    fields(input.readBytes().toByteArray()) { field, b ->
                        if (field == 1) key = String(b) else if (field == 2) value = String(b)
                    }
                    extensions[key] = value
                }
                else -> input.skipField(tag)
            }
        }
        return Event(path, url, productId, extensions)
    }

    /** Calls [each] with every length-delimited field of a message; other fields are skipped. */
    private fun fields(bytes: ByteArray, each: (Int, ByteArray) -> Unit) {
        val input = CodedInputStream.newInstance(bytes)
        while (true) {
            val tag = input.readTag()
            if (tag == 0) break
            if (tag and 7 == 2) each(tag ushr 3, input.readBytes().toByteArray()) else input.skipField(tag)
        }
    }

    /**
     * The app posts logs with HttpURLConnection, which the debug interceptors do not reach: while the stand-in
     * runs, `https` URLs of `.example` hosts open as plain `http` (through the proxy [LocalBackend.start] sets);
     * other URLs keep the JVM's own https handler.
     */
    internal fun installHttpsRedirect() {
        val builtIn = URL("https://localhost/")
        try {
            URL.setURLStreamHandlerFactory { protocol ->
                if (protocol != "https") null else object : URLStreamHandler() {
                    override fun openConnection(u: URL): URLConnection =
                        if (System.getProperty("odin.backend") != null && u.host.endsWith(".example")) {
                            URL("http", u.host, if (u.port == 443) -1 else u.port, u.file).openConnection()
                        } else {
                            URL(builtIn, u.toExternalForm()).openConnection()
                        }
                }
            }
        } catch (e: Error) {
            // a factory is already set in this JVM (set once per JVM)
        }
    }
}
