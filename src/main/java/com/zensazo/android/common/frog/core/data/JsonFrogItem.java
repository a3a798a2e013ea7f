/*
 * An IFrogItem whose put skips an empty or null key and returns the item itself for chaining, and
 * whose toJson first puts the current time in milliseconds under "timestamp".
 */
package com.zensazo.android.common.frog.core.data;

import android.text.TextUtils;

public class JsonFrogItem implements IFrogItem {

    @Override
    public final IFrogItem put(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            // no backing JSON object: always fails with a NullPointerException
            throw null;
        }

        return this;
    }

    @Override
    public final String toJson() {
        put("timestamp", String.valueOf(System.currentTimeMillis()));
        throw null;
    }
}
