/*
 * Uploads stored log items. Each item's JSON is parsed back into a header and an entry, and
 * entries are grouped by equal header. Each group is sent as one gzipped protobuf POST. The
 * returned set holds the ids of items whose group got a 2xx reply; items in failed groups or with
 * unparseable JSON are left out.
 */
package com.cytavel.android.odin.klog

import android.text.TextUtils
import android.util.Pair

import com.vallenix.frog.v2.protobuf.Frog
import com.zensazo.android.common.frog.core.data.Entry
import com.zensazo.android.common.frog.core.data.Header
import com.zensazo.android.common.frog.core.data.ProtobufFrogItem
import com.zensazo.android.common.frog.core.interfaces.IFrogPoster

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.LinkedList
import java.util.zip.GZIPOutputStream

import org.json.JSONException
import org.json.JSONObject

class ProtobufFrogPoster(private val url: String) : IFrogPoster {

    @Throws(IOException::class)
    override fun post(items: MutableList<Pair<String, String>>?): HashSet<Any> {
        // Maps each distinct header to the ids and entries that share it.
        val aggregateData: MutableMap<Header, Pair<HashSet<Any>, LinkedList<Entry>>> = HashMap()
        // A null list throws NullPointerException.
        for (item in items!!) {
            val json = item.second
            var frogItem: ProtobufFrogItem? = null
            try {
                frogItem = ProtobufFrogItem(JSONObject(json))
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // Items whose JSON fails to parse are skipped, so their ids never appear among the
            // successes.
            if (frogItem == null) {
                continue
            }

            val entry = frogItem.entry
            val header = frogItem.header
            var found = false
            // Header equality decides grouping; for example, three items where two share a header
            // give two groups and so two requests.
            for (h in aggregateData.keys) {
                if (h == header) {
                    val idsAndEntries = aggregateData[h]
                    idsAndEntries?.second?.add(entry)
                    idsAndEntries?.first?.add(item.first)
                    found = true
                    break
                }
            }
            if (!found) {
                val ids = HashSet<Any>()
                val entries = LinkedList<Entry>()
                ids.add(item.first)
                entries.add(entry)
                val idsAndEntries = Pair(ids, entries)
                aggregateData[header] = idsAndEntries
            }
        }

        val success = HashSet<Any>()
        for ((h, v) in aggregateData) {
            val builder = Frog.PostData.newBuilder()
            builder.setHead(h.toProto())
            for (entry in v.second) {
                builder.addEntries(entry.toProto())
            }
            // Serialized before connecting; gzip is applied while writing, matching the
            // Content-Encoding header.
            val data: ByteArray = builder.build().toByteArray()
            val conn: HttpURLConnection = URL(url).openConnection() as HttpURLConnection
            conn.doOutput = true
            conn.requestMethod = "POST"
            conn.useCaches = false
            conn.connectTimeout = 10000
            conn.readTimeout = 10000
            conn.setRequestProperty(
                "Content-Type",
                "application/x-google-protobuf;desc=\"http://desc.example/android/102/release/frog.desc\";messageType=\"com.vallenix.frog.v2.protobuf.PostData\"; delimited=false"
            )
            conn.setRequestProperty("Content-Encoding", "gzip")
            if (!TextUtils.isEmpty(null)) {
                conn.setRequestProperty("User-Agent", null)
            }
            // An IOException from one group propagates out, abandoning later groups and the
            // successes already collected.
            try {
                conn.connect()
                // Closing the gzip stream writes its trailer, so the body is complete before
                // responseCode is read.
                val outputStream = GZIPOutputStream(conn.outputStream)
                try {
                    outputStream.write(data)
                    outputStream.flush()
                } finally {
                    outputStream.close()
                }
                val responseCode = conn.responseCode
                // Any 2xx status, such as 204, gives 204 / 100 = 2 and marks the whole group as
                // sent; any other code leaves its ids out.
                if (responseCode / 100 == 2) {
                    success.addAll(v.first)
                    conn.inputStream.close()
                } else {
                    conn.errorStream?.close()
                }
            } finally {
                conn.disconnect()
            }
        }

        return success
    }
}
