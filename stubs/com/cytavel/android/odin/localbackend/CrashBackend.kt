// Stand-in for the crash collector (a Sentry server): takes the envelopes the Sentry SDK posts and keeps the
// events they carry (exception types and values, message, tags) for the run.
package com.cytavel.android.odin.localbackend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPInputStream

object CrashBackend {

    /** One reported event: its id, the exceptions as "type: value", its message and tags. */
    class Event(val id: String, val exceptions: List<String>, val message: String?, val tags: Map<String, String>)

    @JvmField
    val events: MutableList<Event> = CopyOnWriteArrayList()

    /** An envelope: a header line, then item headers each followed by its payload; 200 with the event id, else 400. */
    internal fun envelope(r: LocalBackend.Request): LocalBackend.Reply {
        val text = try {
            val gzip = r.exchange.requestHeaders.getFirst("Content-Encoding") == "gzip"
            String(if (gzip) GZIPInputStream(r.body.inputStream()).readBytes() else r.body, Charsets.UTF_8)
        } catch (e: Exception) {
            return LocalBackend.Reply(400, mapOf("message" to "body is not gzip"))
        }
        val lines = text.split('\n')
        val header = runCatching { JsonParser.parseString(lines.first()).asJsonObject }.getOrNull()
            ?: return LocalBackend.Reply(400, mapOf("message" to "no envelope header"))
        var i = 1
        while (i + 1 < lines.size) {
            val item = runCatching { JsonParser.parseString(lines[i]).asJsonObject }.getOrNull()
                ?: return LocalBackend.Reply(400, mapOf("message" to "bad item header at line ${i + 1}"))
            if (item.get("type")?.asString == "event") {
                val event = runCatching { JsonParser.parseString(lines[i + 1]).asJsonObject }.getOrNull()
                    ?: return LocalBackend.Reply(400, mapOf("message" to "bad event payload"))
                events += event(event)
            }
            i += 2
        }
        return LocalBackend.Reply(200, mapOf("id" to (header.get("event_id")?.asString ?: "")))
    }

    private fun event(e: JsonObject): Event {
        val exceptions = e.getAsJsonObject("exception")?.getAsJsonArray("values")?.map {
            val o = it.asJsonObject
            "${o.get("type")?.asString}: ${o.get("value")?.asString}"
        }.orEmpty()
        val message = e.get("message")?.let { m -> if (m.isJsonObject) m.asJsonObject.get("formatted")?.asString ?: m.asJsonObject.get("message")?.asString else m.asString }
        val tags = e.getAsJsonObject("tags")?.entrySet()?.associate { it.key to it.value.asString }.orEmpty()
        return Event(e.get("event_id")?.asString ?: "", exceptions, message, tags)
    }
}
