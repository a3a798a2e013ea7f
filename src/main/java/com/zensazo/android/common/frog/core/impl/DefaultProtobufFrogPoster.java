/*
 * Batches stored key/value log records into protobuf PostData messages, one per distinct header,
 * and posts each one gzip-compressed over HTTP. post parses every value as JSON into a
 * ProtobufFrogItem, groups the entries and their source keys by header, then calls send once per
 * group. A group's keys join the returned set only when send finishes without IOException, so the
 * result names exactly the records delivered with a 2xx status.
 */
package com.zensazo.android.common.frog.core.impl;

import android.text.TextUtils;
import android.util.Pair;

import com.vallenix.frog.v2.protobuf.Frog;
import com.zensazo.android.common.frog.core.data.Entry;
import com.zensazo.android.common.frog.core.data.Header;
import com.zensazo.android.common.frog.core.data.ProtobufFrogItem;
import com.zensazo.android.common.frog.core.interfaces.IFrogPoster;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultProtobufFrogPoster implements IFrogPoster {
    /**
     * Endpoint for every send; it is parsed on each call, so a malformed value surfaces as
     * MalformedURLException, an IOException that post absorbs per group.
     */
    public final String url;
    public DefaultProtobufFrogPoster(String url) {
        this.url = url;
    }

    @Override
    public final HashSet post(List<Pair<String, String>> kvList) {
        // Each group pairs the set of store keys with the list of entries that share one header.
        Map<Header, Pair<Set<String>, List<Entry>>> protobufMap = new HashMap<Header, Pair<Set<String>, List<Entry>>>();
        for (Pair<String, String> pair : kvList) {
            String v = pair.second;
            ProtobufFrogItem item = null;
            // A value that is not valid JSON, or that ProtobufFrogItem rejects with JSONException,
            // leaves item null; the record is skipped and its key never returned.
            try {
                JSONObject json = new JSONObject(v);
                item = new ProtobufFrogItem(json);
            } catch (JSONException e) {
            }
            if (item == null) {
                continue;
            }
            boolean found = false;
            // Headers are matched with equals against existing groups; records with headers A, B,
            // A give two groups, with A holding two entries and two keys.
            for (Header header : protobufMap.keySet()) {
                if (header.equals(item.header)) {
                    Pair<Set<String>, List<Entry>> group = protobufMap.get(header);
                    group.second.add(item.entry);
                    group.first.add(pair.first);
                    found = true;
                    break;
                }
            }
            if (!found) {
                Set<String> keys = new HashSet<String>();
                List<Entry> entries = new LinkedList<Entry>();
                keys.add(pair.first);
                entries.add(item.entry);
                protobufMap.put(item.header, new Pair<Set<String>, List<Entry>>(keys, entries));
            }
        }
        HashSet ret = new HashSet();
        for (Map.Entry<Header, Pair<Set<String>, List<Entry>>> group : protobufMap.entrySet()) {
            Frog.PostData.Builder builder = Frog.PostData.newBuilder();
            // set the header on the builder
            Frog.Header head = group.getKey().toProto();
            builder.setHead(head);
            // append every entry on the builder
            for (Entry entry : group.getValue().second) {
                Frog.Entry protoEntry = entry.toProto();
                builder.addEntries(protoEntry);
            }
            Frog.PostData postData = builder.build();
            // Each group goes out on its own connection; a failed group is left out of the result
            // while later groups are still tried.
            try {
                send(postData);
                ret.addAll(group.getValue().first);
            } catch (IOException e) {}
        }
        // An empty kvList, or one where every value fails to parse or send, returns an empty set.
        return ret;
    }

    public final void send(Frog.PostData data) throws IOException {
        byte[] bs = data.toByteArray();
        URL httpUrl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) httpUrl.openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setUseCaches(false);
        connection.setConnectTimeout(1000 * 10);
        connection.setReadTimeout(1000 * 10);
        connection.setRequestProperty("Content-Type", "application/x-google-protobuf;desc=\"http://app.example/android/102/release/frog.desc\";messageType=\"com.vallenix.frog.v2.protobuf.PostData\"; delimited=false");
        connection.setRequestProperty("Content-Encoding", "gzip");
        final String userAgent = null;
        if (!TextUtils.isEmpty(userAgent)) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        connection.connect();
        OutputStream output = null;
        try {
            // Closing the gzip stream writes its trailer and ends the body, which must happen
            // before getResponseCode; clearing output stops the finally block from closing it
            // twice.
            output = new GZIPOutputStream(connection.getOutputStream());
            output.write(bs);
            output.flush();
            output.close();
            output = null;
            // Reading the status completes the request. Only a 2xx HTTP status
            // counts as sent.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP status " + code);
            }
        } finally {
            // Output is still set here only when writing failed, so the stream is closed without
            // masking the original exception.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }
            connection.disconnect();
        }
    }
}
