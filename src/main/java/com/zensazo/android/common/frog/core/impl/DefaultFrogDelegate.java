/*
 * Does the storing and posting for DefaultFrog on its worker threads. addItem serializes an item
 * and writes it to the store under a time-and-random key, keeping it in pendingItems instead when
 * the store write throws. flush repeatedly gathers stored rows plus all pending items, hands them
 * to the poster and deletes the keys the poster confirms from both places. Both entry points
 * swallow every Throwable.
 */
package com.zensazo.android.common.frog.core.impl;

import android.text.TextUtils;
import android.util.Pair;

import com.zensazo.android.common.frog.core.data.IFrogItem;
import com.zensazo.android.common.frog.core.interfaces.IFrog;
import com.zensazo.android.common.frog.core.interfaces.IFrogPostPolicy;
import com.zensazo.android.common.frog.core.interfaces.IFrogPoster;
import com.zensazo.android.common.frog.core.interfaces.IFrogStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;

class DefaultFrogDelegate implements IFrog {
    public final IFrogStore store;
    public final IFrogPoster poster;
    public final IFrogPostPolicy policy;
    public final Random random = new Random();
    /**
     * Key to item JSON for items the store refused; storeItem trims it once it reaches 1024
     * entries.
     */
    public final HashMap pendingItems = new HashMap();

    public DefaultFrogDelegate(IFrogStore store, IFrogPoster poster, IFrogPostPolicy policy) {
        this.store = store;
        this.poster = poster;
        this.policy = policy;
    }

    @Override
    public final void addItem(IFrogItem item) {
        try {
            storeItem(item);
            return;
        } catch (Throwable e) {
            return;
        }
    }

    @Override
    public final void flush() {
        try {
            postPending();
            return;
        } catch (Throwable e) {
            return;
        }
    }

    public final void postPending() {
        try {
            while (true) {
                List pairs = fetchPending();
                if (pairs.isEmpty()) {
                    break;
                }

                // The poster returns the keys it delivered; a null or empty result leaves store
                // and pending map untouched.
                Collection posted = poster.post(pairs);
                if (posted != null && !posted.isEmpty()) {
                    Iterator ip = posted.iterator();
                    while (ip.hasNext()) {
                        String key = (String) ip.next();
                        pendingItems.remove(key);
                    }

                    store.remove(posted);
                }

                // Without this stop, a failed post would loop forever re-sending the same rows. A
                // short batch also ends the loop: with batch size 100 and 250 stored rows, it
                // posts 100, 100, then 50 and stops.
                if (posted == null || posted.size() != pairs.size()) {
                    break;
                }

                if (posted.size() < policy.getBatchSize()) {
                    break;
                }
            }

            return;
        } catch (Exception e) {
            return;
        }
    }

    public final List fetchPending() {
        HashMap map = new HashMap();
        map.putAll(pendingItems);

        List pairs = null;
        try {
            // A store read failure yields an empty list, so pending items can still be posted.
            pairs = store.get(policy.getBatchSize());
        } catch (Exception e) {
            pairs = new LinkedList();
        }

        Iterator pair = pairs.iterator();
        Map.Entry item;
        while (pair.hasNext()) {
            Pair p = (Pair) pair.next();
            // Drops pending keys the store already returned, so no key appears twice in one batch.
            map.remove(p.first);
        }

        pair = map.entrySet().iterator();
        while (pair.hasNext()) {
            item = (Map.Entry) pair.next();
            // Pending items are appended without a limit, so a batch can exceed getBatchSize.
            pairs.add(new Pair(item.getKey(), item.getValue()));
        }
        return pairs;
    }

    public final void storeItem(IFrogItem item) {
        String json = null;
        try {
            json = item.toJson();
        } catch (JSONException jsonException) {
        }
        // Items whose toJson fails or yields an empty string are dropped.
        if (TextUtils.isEmpty(json)) {
            return;
        }

        // Keys look like 5000-42: milliseconds, a dash, then a random int that may itself be
        // negative.
        String key = String.format(Locale.CHINA, "%d-%d", System.currentTimeMillis(),
                random.nextInt());
        try {
            store.put(key, json);
            return;
        } catch (Exception e) {
            // store unavailable: keep the item in memory, dropping the oldest ones when full
            if (pendingItems != null && pendingItems.size() >= 1024) {
                ArrayList keys = new ArrayList(pendingItems.keySet());
                // String order, which follows time for keys whose millisecond parts have equal
                // length; 1024 entries lose their first 102 keys, leaving 922, and the new item
                // makes 923.
                Collections.sort(keys);
                int i = 0;
                while (i < keys.size() && i < 102 && i < 1024) {
                    pendingItems.remove(keys.get(i));
                    i++;
                }
            }

            pendingItems.put(key, json);
            return;
        }
    }

}
