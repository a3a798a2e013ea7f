/*
 * Converts StopUpstreamMessage to and from JSON through the Int adapter. A bit mask records
 * whether type was read: if it was, the plain constructor runs; if not, the default-argument
 * constructor is found by reflection, cached and called so the default of 3 applies.
 */
package com.cytavel.android.odin.speech.logic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class StopUpstreamMessageJsonAdapter(moshi: Moshi) : JsonAdapter<StopUpstreamMessage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "type")

  @Volatile
  private var cachedConstructor: Constructor<StopUpstreamMessage>? = null

  public override fun fromJson(reader: JsonReader): StopUpstreamMessage {
    var type: Int = 0
    // Bit 0 set means type has not been read yet.
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for type throws instead of falling back to the default.
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown keys are skipped with their values, so extra fields don't break parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"type":5} clears bit 0, giving -2, so the plain constructor builds type 5; {}
    // keeps -1 and takes the reflective path.
    return if (mask0 == 0xfffffffe.toInt()) {
      StopUpstreamMessage(
        type = type
      )
    } else {
      val localConstructor = this.cachedConstructor
      val constructor = if (localConstructor == null) {
        val constructor =
            StopUpstreamMessage::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.cachedConstructor = constructor
        constructor
      } else {
        localConstructor
      }

      constructor.newInstance(
      type,
      mask0,
      null)
    }
  }

  public override fun toJson(writer: JsonWriter, value: StopUpstreamMessage?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

    writer.beginObject()
    writer.name("type")
    intAdapter.toJson(writer, value.type)
    writer.endObject()
  }

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("StopUpstreamMessage").append(')') }
}
