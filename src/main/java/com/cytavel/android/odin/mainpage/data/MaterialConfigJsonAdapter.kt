/*
 * Reads and writes MaterialConfig as a JSON object with a single datas array, each element going
 * through the Moshi adapter for MaterialData. fromJson records in a bitmask whether datas was
 * seen. It then either calls the constructor directly or lets MaterialConfig's declared default
 * fill datas through a cached reflective constructor.
 */
package com.cytavel.android.odin.mainpage.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("SpellCheckingInspection")
class MaterialConfigJsonAdapter(moshi: Moshi) : JsonAdapter<MaterialConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("datas")
  private val nullableListOfMaterialDataAdapter: JsonAdapter<List<MaterialData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MaterialData::class.java), setOf(),
          "datas")

  override fun fromJson(reader: JsonReader): MaterialConfig {
    var datas: List<MaterialData>? = null
    // All bits set means every parameter still needs its default; reading datas clears bit 0.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          datas = this.nullableListOfMaterialDataAdapter.fromJson(reader)
          // An explicit JSON null is rejected rather than replaced by the default.
          if (datas == null) {
            throw Util.unexpectedNull("datas", "datas", reader)
          }
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with only bit 0 cleared, so this path is taken only when datas was present.
    return if (mask0 == 0xfffffffe.toInt()) {
      MaterialConfig(
          datas = datas!!
      )
    } else {
      val localConstructor: Constructor<MaterialConfig> = this.constructorRef ?:
          MaterialConfig::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // For input {}, mask0 stays -1 and datas stays null, so the set bit 0 makes the constructor
      // use the empty list default.
      localConstructor.newInstance(datas, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, materialConfig: MaterialConfig?) {
    if (materialConfig == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("datas")
    this.nullableListOfMaterialDataAdapter.toJson(writer, materialConfig.datas)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(MaterialConfig)") }

  @Volatile
  private var constructorRef: Constructor<MaterialConfig>? = null
}
