/*
 * A static facade over Gson JSON conversion where every method forwards to the shared
 * JsonMapperByGson.INSTANCE, so all callers use one serializer and one deserializer. Parsing from
 * an org.json JSONObject goes through its text form. Deserializers added through
 * registerDeserializer go into that same instance and apply to later parses.
 */
package com.bramenia.android.vgo.json;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.bramenia.android.vgo.json.exception.JsonException;
import com.zensazo.android.common.json.IJsonable;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Json 解析器
 */
@Deprecated
public class JsonMapper {

    public static <T extends IJsonable> String toJson(T jsonable) {
        return JsonMapperByGson.INSTANCE.toJson(jsonable);
    }

    public static <T extends IJsonable> T parseJsonObject(String source, Class<T> cls)
            throws JsonException {

        return JsonMapperByGson.INSTANCE.parseJsonObject(source, cls);
    }

    public static <T extends IJsonable> T parseJsonObject(JsonElement object, Class<T> cls)
            throws JsonException {

        return JsonMapperByGson.INSTANCE.parseJsonObject(object, cls);
    }

    public static <T extends IJsonable> T parseJsonObject(JSONObject object, Class<T> cls)
            throws JsonException {
        // The org.json object is turned into text and reparsed by Gson, which costs a second
        // parse; a null object throws NullPointerException here.
        return parseJsonObject(object.toString(), cls);
    }

    /**
     * The TypeToken carries the generic key and value types that erasure removes at runtime, so
     * Gson can convert the entries correctly.
     */
    public static <K, V> String mapToJson(Map<K, V> object, TypeToken<Map<K, V>> type) {
        return JsonMapperByGson.INSTANCE.mapToJson(object, type);
    }

    public static <K, V> Map<K, V> jsonToMap(String object, TypeToken<Map<K, V>> type) {
        return JsonMapperByGson.INSTANCE.jsonToMap(object, type);
    }

    public static <T> String listToJson(List<T> object, TypeToken<List<T>> type) {
        return JsonMapperByGson.INSTANCE.listToJson(object, type);

    }

    public static <T> List<T> jsonToList(String object, TypeToken<List<T>> type) {
        return JsonMapperByGson.INSTANCE.jsonToList(object, type);

    }

    public static <T> String arrayToJson(T[] object) {
        return JsonMapperByGson.INSTANCE.arrayToJson(object);
    }

    public static <T> T jsonToArray(String object, Class<T> type) {
        return JsonMapperByGson.INSTANCE.jsonToArray(object, type);
    }

    public static <T> T readValue(String json, Class<T> valueType) {
        return JsonMapperByGson.INSTANCE.readValue(json, valueType);
    }

    public static String writeValue(Object object) {
        return JsonMapperByGson.INSTANCE.writeValue(object);
    }

    public static Gson getSerializer() {
        return JsonMapperByGson.INSTANCE.getSerializer();
    }

    public static Gson getDeserializer() {
        return JsonMapperByGson.INSTANCE.getDeserializer();
    }

    /**
     * 注册自定义反序列化类
     *
     * @param cls          自定义类型
     * @param deserializer 反序列化类
     */
    public static <T> void registerDeserializer(Class<T> cls, JsonDeserializer<T> deserializer) {
        // Locking on the class makes calls to this method run one at a time against the shared
        // instance.
        synchronized (JsonMapper.class) {
            // The empty braces create an anonymous subclass of the adapter rather than a plain
            // instance.
            JsonMapperByGson.INSTANCE.registerDeserializerAdapter(new GsonDeserializerAdapter<T>(cls, deserializer) {
            });
        }
    }

}
