/*
 * Reads and writes MaterialData as a JSON object of three string members, all decoded through one
 * shared String adapter. fromJson clears one mask bit for each member it reads. When every bit is
 * cleared it calls the constructor directly; otherwise it passes the mask to a cached reflective
 * constructor so MaterialData's declared defaults fill the members that were absent.
 */
package com.cytavel.android.odin.mainpage.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MaterialDataJsonAdapter(moshi: Moshi) : JsonAdapter<MaterialData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("imgUrl", "linkUrl", "title")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "imgUrl")

  override fun fromJson(reader: JsonReader): MaterialData {
    var imgUrl: String? = null
    var linkUrl: String? = null
    var title: String? = null
    // Bit 0 tracks imgUrl, bit 1 linkUrl and bit 2 title; a set bit marks a member not yet read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          imgUrl = this.stringAdapter.fromJson(reader)
          // A JSON null for any of the three members throws instead of falling back to the
          // default.
          if (imgUrl == null) {
            throw Util.unexpectedNull("imgUrl", "imgUrl", reader)
          }
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          linkUrl = this.stringAdapter.fromJson(reader)
          if (linkUrl == null) {
            throw Util.unexpectedNull("linkUrl", "linkUrl", reader)
          }
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          title = this.stringAdapter.fromJson(reader)
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
          mask0 = mask0 and 0x00000004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with bits 0 to 2 cleared, meaning all three members were read.
    return if (mask0 == 0xfffffff8.toInt()) {
      MaterialData(
          imgUrl = imgUrl!!,
          linkUrl = linkUrl!!,
          title = title!!
      )
    } else {
      val localConstructor: Constructor<MaterialData> = this.constructorRef ?:
          MaterialData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // For {"imgUrl":"a","title":"t"}, mask0 is -1 & ~1 & ~4 = 0xfffffffa; bit 1 stays set, so
      // linkUrl takes its declared default.
      localConstructor.newInstance(imgUrl, linkUrl, title, mask0, null)
    }
  }

  /**
   * Always writes all three names, in the order imgUrl, linkUrl, title.
   */
  override fun toJson(writer: JsonWriter, mainPageDataSelectable: MaterialData?) {
    if (mainPageDataSelectable == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("imgUrl")
    this.stringAdapter.toJson(writer, mainPageDataSelectable.imgUrl)
    writer.name("linkUrl")
    this.stringAdapter.toJson(writer, mainPageDataSelectable.linkUrl)
    writer.name("title")
    this.stringAdapter.toJson(writer, mainPageDataSelectable.title)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(MaterialData)") }

  @Volatile
  private var constructorRef: Constructor<MaterialData>? = null
}
