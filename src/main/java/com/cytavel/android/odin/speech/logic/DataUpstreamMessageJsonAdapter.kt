/*
 * Converts DataUpstreamMessage to and from a JSON object with the keys type, packet and
 * packetIndex. toJson writes all three fields in order. fromJson records in the bitmask mask0
 * which keys it has seen. When all three keys are present it calls the primary constructor;
 * otherwise it passes the mask to the synthetic default constructor, which fills in the missing
 * fields. That constructor is looked up once and then cached.
 */
package com.cytavel.android.odin.speech.logic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Served as Moshi's generated JSON adapter
 */
@Suppress(names = ["ClassName", "DEPRECATION", "RedundantVisibilityModifier"])
public class DataUpstreamMessageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DataUpstreamMessage>() {

  private val options: JsonReader.Options = JsonReader.Options.of(
      "type", "packet", "packetIndex"
  )

  private val intAdapter: JsonAdapter<Int> =       moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
      emptySet(),
       "type"
  )

  private val stringAdapter: JsonAdapter<String?> =       moshi.adapter<String?>(String::class.java,
      emptySet(),
       "packet"
  )

  // Cached synthetic constructor that fills in default values
  @Volatile
  private var constructorRef: Constructor<DataUpstreamMessage>? = null

  public override fun fromJson(reader: JsonReader): DataUpstreamMessage {
    var type: Int? = 0
    var packet: String? = null
    var packetIndex: Int? = 0
    // Starts with every bit set; type clears bit 0, packet clears bit 1 and packetIndex clears bit
    // 2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for an Int field throws instead of falling back to the default.
          type = intAdapter.fromJson(reader) ?: throw            Util.unexpectedNull("type", "type",
                reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          packet = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          packetIndex = intAdapter.fromJson(reader) ?: throw            Util.unexpectedNull("packetIndex",
                "packetIndex", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Seeing all three keys leaves 0xfffffff8. JSON holding only packet leaves 0xfffffffd, so type
    // and packetIndex take their defaults of 2 and 0.
    if (mask0 == 0xfffffff8.toInt()) {
      // Every field was read, so no defaults are needed
      return DataUpstreamMessage(
          type = type as Int,
          packet = packet,
          packetIndex = packetIndex as Int
      )
    } else {
      // Missing fields take their defaults through the synthetic constructor
      val localConstructor: Constructor<DataUpstreamMessage> = this.constructorRef
          ?: DataUpstreamMessage::class.java.getDeclaredConstructor(
              Int::class.javaPrimitiveType,
              String::class.java,
              Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // Set bits in mask0 tell the synthetic constructor which arguments to replace with defaults;
      // the final null fills the marker parameter.
      return localConstructor.newInstance(
          type,
          packet,
          packetIndex,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: DataUpstreamMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("packet")
    stringAdapter.toJson(writer, value_.packet)
    writer.name("packetIndex")
    intAdapter.toJson(writer, value_.packetIndex)
    writer.endObject()
  }

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("DataUpstreamMessage").append(')') }
}
