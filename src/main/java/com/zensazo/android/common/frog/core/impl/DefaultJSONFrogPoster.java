/*
 * Sends a batch of key/JSON pairs as one gzip-compressed JSON array in an HTTP POST and reports
 * which keys were delivered: all of them on HTTP 200, none otherwise. post turns any exception
 * into an empty set, which DefaultFrogDelegate treats as nothing sent, ending its posting loop.
 */
package com.zensazo.android.common.frog.core.impl;

import android.text.TextUtils;
import android.util.Pair;

import com.zensazo.android.common.frog.core.interfaces.IFrogPoster;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.zip.GZIPOutputStream;

public class DefaultJSONFrogPoster implements IFrogPoster {
    /**
     * Milliseconds: ten seconds each for connecting and for reading the response.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 10000;

    private static final String API = null;
    private static final String USER_AGENT = null;

    @Override
    public final HashSet post(List pairs) {
        try {
            return DefaultJSONFrogPoster.postBatch(pairs);
        } catch (Exception e) {
            return new HashSet();
        }
    }

    public static HashSet postBatch(List pairs) throws IOException {
        ArrayList jsonItems = new ArrayList();
        HashSet ids = new HashSet();
        Iterator pair = pairs.iterator();
        while (pair.hasNext()) {
            Pair p = (Pair) pair.next();
            // A HashSet, so a key that appears twice in pairs is reported once.
            ids.add(p.first);
            jsonItems.add(p.second);
        }

        String requestJson;
        if (jsonItems.isEmpty()) {
            // An empty batch sends an empty body rather than [].
            requestJson = "";
        } else {
            StringBuilder json = new StringBuilder();
            json.append('[');
            Iterator item = jsonItems.iterator();
            while (item.hasNext()) {
                String itemJson = (String) item.next();
                json.append(itemJson).append(',');
            }
            // Overwrites the trailing comma: items {"a":1} and {"b":2} become [{"a":1},{"b":2}].
            json.replace(json.length() - 1, json.length(), "]");
            requestJson = json.toString();
        }

        byte[] data = requestJson.getBytes("utf-8");
        URL url = new URL(API);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setUseCaches(false);
        connection.setConnectTimeout(CONNECT_TIMEOUT);
        connection.setReadTimeout(READ_TIMEOUT);
        connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        connection.setRequestProperty("Content-Encoding", "gzip");
        if (!TextUtils.isEmpty(USER_AGENT)) {
            connection.setRequestProperty("User-Agent", USER_AGENT);
        }

        connection.connect();
        try {
            GZIPOutputStream gzos = new GZIPOutputStream(connection.getOutputStream());
            try {
                gzos.write(data);
            } finally {
                // Closing the gzip stream writes its trailer and ends the request body, which must
                // happen before getResponseCode reads the reply.
                gzos.close();
            }
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return ids;
            }
            // Any non-200 status clears the set, so the delegate keeps every row for a later
            // flush.
            ids.clear();
            return ids;
        } finally {
            connection.disconnect();
        }
    }
}
