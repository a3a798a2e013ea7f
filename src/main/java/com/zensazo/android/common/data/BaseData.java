/*
 * Base class for data objects that serialize themselves to JSON with Gson. printJson uses a shared
 * pretty-printing Gson, writeJson uses JsonMapper's Gson, and isValid returns true by default.
 */
package com.zensazo.android.common.data;

import com.google.gson.Gson;
import com.zensazo.android.common.json.IJsonable;
import com.zensazo.android.common.json.JsonMapper;
import com.zensazo.android.common.util.JsonUtils;

public class BaseData implements IJsonable, ICheckable {

    public String printJson() {
        // Lazily build the shared pretty-printing Gson instance
        Gson gson = JsonUtils.prettyGson;
        if (gson == null) {
            synchronized (JsonUtils.class) {
                // Rechecks inside the lock so that two threads racing past the first check build
                // only one instance.
                if (JsonUtils.prettyGson == null) {
                    JsonUtils.prettyGson = JsonUtils.gsonBuilder.setPrettyPrinting().create();
                }
            }
            gson = JsonUtils.prettyGson;
        }
        return gson.toJson(this);
    }

    @Override
    public String writeJson() {
        return JsonMapper.getGson().toJson(this);
    }

    public boolean isValid() {
        return true;
    }
}
