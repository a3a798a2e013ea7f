/*
 * A report item that takes string fields and serializes itself to JSON for storage.
 */
package com.zensazo.android.common.frog.core.data;

import org.json.JSONException;

public interface IFrogItem {
    IFrogItem put(String key, String value);

    String toJson() throws JSONException;
}
