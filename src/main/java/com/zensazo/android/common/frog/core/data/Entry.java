/*
 * Holds one report's fields plus string extensions and turns them into a protobuf Frog.Entry or
 * JSON text, and back from JSON. toJson and the JSONObject constructor use the same keys, so text
 * written by toJson can be rebuilt by that constructor, which ProtobufFrogItem relies on.
 */
package com.zensazo.android.common.frog.core.data;

import com.vallenix.frog.v2.protobuf.Frog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/** 一般用于Protobuf类型的Frog上报中 */
public class Entry {
    public final int productId;
    /**
     * Not final because toJson swaps the value -1 for the current time, and that change stays for
     * later toProto calls.
     */
    public long timestamp;
    public final long seqId;
    public final String url;
    public final int net;
    /**
     * Raw map; toProto casts its entries to String pairs, which holds because putExtension and the
     * JSON constructor only ever put strings.
     */
    public final HashMap extensions = new HashMap();

    @SuppressWarnings({"SameParameterValue"})
    public Entry(int productId, long seqId, String url, int net, long timestamp) {
        this.productId = productId;
        this.seqId = seqId;
        this.url = url;
        this.net = net;
        this.timestamp = timestamp;
    }

    /**
     * A repeated key overwrites the earlier value.
     */
    public final void putExtension(String key, String value) {
        extensions.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public final Frog.Entry toProto() {
        Frog.Entry.Builder builder = Frog.Entry
                .newBuilder()
                .setProductId(productId)
                .setTimestamp(timestamp)
                .setSeqId(seqId)
                .setUrl(url)
                .setNet(net);
        // Each extension becomes one KeyValue, in HashMap iteration order, so the repeated field's
        // order is not fixed.
        for (Map.Entry<String, String> e : (Set<Map.Entry<String, String>>) extensions.entrySet()) {
            Frog.KeyValue kv = Frog.KeyValue
                    .newBuilder()
                    .setKey(e.getKey())
                    .setValue(e.getValue())
                    .build();
            builder.addKeyValues(kv);
        }
        return builder.build();
    }

    public final String toJson() {
        try {
            if (timestamp == -1L) {
                timestamp = System.currentTimeMillis();
            }

            JSONObject entry = new JSONObject();
            entry.put("productId", productId);
            entry.put("timestamp", timestamp);
            entry.put("seqId", seqId);
            entry.put("url", url);
            entry.put("net", net);
            entry.put("extensions", new JSONObject(extensions));
            return entry.toString();

        } catch (Throwable e) {
            // Checked exceptions from JSONObject.put escape unwrapped and undeclared; the throw
            // keyword only satisfies the compiler, since sneakyThrow never returns.
            throw Entry.<RuntimeException>sneakyThrow(e);
        }
    }

    public Entry(JSONObject jsonObject) throws JSONException {
        productId = jsonObject.getInt("productId");
        timestamp = jsonObject.getLong("timestamp");
        seqId = jsonObject.getLong("seqId");
        // Only url is optional: a missing url becomes an empty string, while a missing productId,
        // timestamp, seqId, net or extensions throws JSONException.
        url = jsonObject.optString("url");
        net = jsonObject.getInt("net");

        JSONObject extensions = jsonObject.getJSONObject("extensions");
        Iterator<String> keys = extensions.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString turns non-string values into their text, so 5 comes back as "5".
            this.extensions.put(key, extensions.optString(key));
        }
    }

    /** Rethrows any throwable, checked ones included, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
