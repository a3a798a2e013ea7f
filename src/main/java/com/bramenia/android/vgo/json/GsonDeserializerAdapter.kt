package com.bramenia.android.vgo.json

import com.google.gson.JsonDeserializer

/**
 * A Gson [JsonDeserializer] for [cls], registered with [JsonMapperByGson.registerDeserializerAdapter].
 */
abstract class GsonDeserializerAdapter<T>(
    val cls: Class<T>,
    val deserializer: JsonDeserializer<T>
) : CustomDeserializerAdapter
