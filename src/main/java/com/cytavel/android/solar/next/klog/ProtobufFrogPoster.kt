/*
 * Uploads buffered log items as protobuf over HTTP. `post` parses each (id, JSON) pair into a
 * header and an entry, groups entries whose headers are equal, then sends one gzip-compressed
 * `PostData` request per group to `endpointUrl`. The grouping map pairs each header with the set
 * of ids and the ordered list of entries collected for it. A group's ids go into the returned set
 * only when its request answers 2xx, so ids of unparseable items and of failed groups are absent
 * from the result.
 */
package com.cytavel.android.solar.next.klog

import android.net.TrafficStats
import android.text.TextUtils
import android.util.Pair
import com.vallenix.frog.v2.protobuf.Frog
import com.zensazo.android.common.frog.core.data.Entry
import com.zensazo.android.common.frog.core.data.Header
import com.zensazo.android.common.frog.core.data.ProtobufFrogItem
import com.zensazo.android.common.frog.core.interfaces.IFrogPoster
import java.io.IOException
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.LinkedList
import java.util.zip.GZIPOutputStream
import org.json.JSONException
import org.json.JSONObject

class ProtobufFrogPoster(val endpointUrl: String) : IFrogPoster {
    @Throws(IOException::class)
    override fun post(list: MutableList<Pair<String, String>>?): HashSet<Any> {
        // dispatch to separate frog by headers
        val dataMap = HashMap<Header, Pair<HashSet<Any>, LinkedList<Entry>>>()
        // A null list throws here through `!!`. For example, pairs (a, h1), (b, h2), (c, h1) give
        // two groups: h1 with ids {a, c} and entries [ea, ec], and h2 with {b} and [eb]. That
        // means two requests are sent.
        for (kv in list!!) {
            // parse
            val itemData = kv.second
            var frogItem: ProtobufFrogItem? = null
            try {
                // An item whose JSON fails to parse is logged and skipped, so its id never appears
                // in the returned set.
                frogItem = ProtobufFrogItem(JSONObject(itemData))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            if (frogItem == null) {
                continue
            }
            val header = frogItem.header
            val entry = frogItem.entry

            // put in to dispatching map
            var findSameHeader = false
            // Matching scans the keys with the header's `equals`, and a null id throws at
            // `kv.first!!`.
            for (headerCandidate in dataMap.keys) {
                if (headerCandidate == header) {
                    // once same header appears, we append all the following entries to the first occurrence of the same header
                    val headerData = dataMap[headerCandidate]
                    headerData?.second?.add(entry)
                    headerData?.first?.add(kv.first!!)
                    findSameHeader = true
                    break
                }
            }

            // no same header, need create new one
            if (!findSameHeader) {
                // The first item with a new header starts its own group, holding its id and entry.
                val uuids = HashSet<Any>()
                val entries = LinkedList<Entry>()
                uuids.add(kv.first!!)
                entries.add(entry)
                dataMap[header] = Pair(uuids, entries)
            }
        }

        // http send, including wrap with protocol buffer and gzip
        val ret = HashSet<Any>()
        // Each group is posted on its own, in `HashMap` iteration order rather than input order.
        for (header in dataMap.keys) {
            val body = Frog.PostData.newBuilder()
            val headerData = dataMap[header]

            // build
            body.setHead(header.toProto())
            // Entries keep their input order within a group because they are held in a
            // `LinkedList`.
            for (entry in headerData?.second.orEmpty()) {
                body.addEntries(entry.toProto())
            }
            val data = body.build().toByteArray()

            // post http
            val httpConn = URL(endpointUrl).openConnection() as HttpURLConnection
            httpConn.setDoOutput(true)
            httpConn.setRequestMethod("POST")
            httpConn.setUseCaches(false)
            httpConn.setConnectTimeout(10000)
            httpConn.setReadTimeout(10000)
            val contentType = "application/x-google-protobuf;desc=\"http://desc.example/android/102/release/frog.desc\";messageType=\"com.vallenix.frog.v2.protobuf.PostData\"; delimited=false"
            httpConn.setRequestProperty("Content-Type", contentType)
            httpConn.setRequestProperty("Content-Encoding", "gzip")
            if (!TextUtils.isEmpty(null)) {
                httpConn.setRequestProperty("User-Agent", null)
            }

            // keep traffic stats on own thread
            val oldOwnTag = TrafficStats.getThreadStatsTag()
            // A tag is set only when the thread has none (-1), and the finally block clears it
            // only in that case, so a tag set by the caller is left in place.
            if (oldOwnTag == -1) {
                TrafficStats.setThreadStatsTag(4096)
            }
            try {
                httpConn.connect()
                // The request body is gzip-compressed to match the `Content-Encoding` header set
                // above.
                val out: OutputStream = GZIPOutputStream(httpConn.getOutputStream())
                try {
                    out.write(data)
                    out.flush()
                } finally {
                    // Closing the gzip stream writes its trailer, so this must finish before
                    // `getResponseCode` reads the reply.
                    out.close()
                }
                // Only a 2xx code marks the group's ids as sent. Closing the input or error stream
                // releases the response body.
                val checkResult = httpConn.getResponseCode()
                if (checkResult >= 200 && checkResult < 300) {
                    ret.addAll(headerData?.first.orEmpty())
                    httpConn.getInputStream().close()
                } else {
                    httpConn.getErrorStream()?.close()
                }
            } finally {
                // This runs even when connect, write or `getResponseCode` throws; that exception
                // then propagates out of `post`.
                if (oldOwnTag == -1) {
                    TrafficStats.clearThreadStatsTag()
                }
                httpConn.disconnect()
            }
        }

        return ret
    }
}
