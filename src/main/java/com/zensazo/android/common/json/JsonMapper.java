package com.zensazo.android.common.json;

import com.google.gson.Gson;
import com.bramenia.android.vgo.json.JsonMapperByGson;

/**
 * Json 解析器
 *
 * Forwards to the shared JsonMapperByGson instance, so these callers use the same Gson setup and
 * registered deserializers as the rest of the app.
 */
public class JsonMapper {

    /**
     * Writes any object, array or string; a string gives a quoted JSON string literal.
     */
    public static String toJson(Object object) {
        return JsonMapperByGson.INSTANCE.writeValue(object);
    }

    public static <T> String arrayToJson(T[] array) {
        return JsonMapperByGson.INSTANCE.arrayToJson(array);
    }

    /**
     * The Gson used for reading, with every registered deserializer.
     */
    public static Gson getGson() {
        return JsonMapperByGson.INSTANCE.getDeserializer();
    }

    public static Gson getSerializeGson() {
        return JsonMapperByGson.INSTANCE.getSerializer();
    }

    public static Gson getSerializer() {
        return JsonMapperByGson.INSTANCE.getSerializer();
    }

    public static Gson getDeserializer() {
        return JsonMapperByGson.INSTANCE.getDeserializer();
    }
}
