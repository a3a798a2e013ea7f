/*
 * Converts ServerErrorData to and from JSON for Moshi. fromJson reads only the "message" key and
 * skips every other key. It then calls either the plain constructor or the default-argument
 * constructor, depending on whether the key appeared. toJson always writes that one field.
 */
package com.cytavel.android.solar.next.core.network.exception

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ServerErrorData 的序列化与反序列化类
 */
public class ServerErrorDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ServerErrorData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "message")

  @Volatile
  private var constructorRef: Constructor<ServerErrorData>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ServerErrorData").append(')')
    }

  override fun fromJson(reader: JsonReader): ServerErrorData {
    var message: String? = null
    // Each bit marks a parameter that has not been supplied; -1 means none were found yet.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          message = nullableStringAdapter.fromJson(reader)
          // Clearing bit 0 records that "message" was present, even when its value was null.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With {"message":"x"} the mask ends at 0xfffffffe and the plain constructor receives "x".
    // With {} it stays -1, so the synthetic constructor applies the Kotlin default of "".
    if (mask0 == 0xfffffffe.toInt()) {
      return ServerErrorData(
          message = message
      )
    } else {
      // The reflective constructor is looked up once and cached in the volatile field; if two
      // threads race, both simply look it up.
      val localConstructor = this.constructorRef ?:
          ServerErrorData::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          message,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ServerErrorData?) {
    // A null value throws here, so callers that may pass null need the nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
