/*
 * Decodes and encodes the main page JSON object with four optional members, handing each member's
 * value to a nested adapter taken from the Moshi instance at construction. fromJson matches names
 * against a fixed option table, keeps what it reads in locals that start as null, and builds
 * MainPageData once the object closes; toJson writes all four names in a fixed order.
 */
package com.cytavel.android.odin.mainpage.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MainPageDataJsonAdapter(moshi: Moshi) : JsonAdapter<MainPageData>() {
  /**
   * Order matters: selectName returns the index into this list, and the when branches in fromJson
   * rely on those indexes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("selectedCompositionCard",
      "syncCompositionCard", "todayCheckCount", "todayPolishCount")

  private val selectedCompositionDataAdapter: JsonAdapter<SelectedCompositionData?> =
      moshi.adapter(SelectedCompositionData::class.java, emptySet(), "selectedCompositionCard")

  private val syncCompositionDataAdapter: JsonAdapter<SyncCompositionData?> =
      moshi.adapter(SyncCompositionData::class.java, emptySet(), "syncCompositionCard")

  /**
   * Shared by todayCheckCount and todayPolishCount, since both hold a CompositionCheckCount.
   */
  private val compositionCheckCountAdapter: JsonAdapter<CompositionCheckCount?> =
      moshi.adapter(CompositionCheckCount::class.java, emptySet(), "todayCheckCount")

  override fun fromJson(reader: JsonReader): MainPageData {
    var selectedCompositionData: SelectedCompositionData? = null
    var syncCompositionData: SyncCompositionData? = null
    var todayCheckCount: CompositionCheckCount? = null
    var todayPolishCount: CompositionCheckCount? = null
    reader.beginObject()
    // A member missing from the input leaves its local null; a name repeated in the input
    // overwrites the earlier value, so the last one wins.
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> selectedCompositionData = this.selectedCompositionDataAdapter.fromJson(reader)
        1 -> syncCompositionData = this.syncCompositionDataAdapter.fromJson(reader)
        2 -> todayCheckCount = this.compositionCheckCountAdapter.fromJson(reader)
        3 -> todayPolishCount = this.compositionCheckCountAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MainPageData(
        selectedCompositionCard = selectedCompositionData,
        syncCompositionCard = syncCompositionData,
        todayCheckCount = todayCheckCount,
        todayPolishCount = todayPolishCount
    )
  }

  /**
   * Every field name is written even when its value is null, and that null is handed to the member
   * adapter.
   */
  override fun toJson(writer: JsonWriter, mainPageData: MainPageData?) {
    if (mainPageData == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("selectedCompositionCard")
    this.selectedCompositionDataAdapter.toJson(writer, mainPageData.selectedCompositionCard)
    writer.name("syncCompositionCard")
    this.syncCompositionDataAdapter.toJson(writer, mainPageData.syncCompositionCard)
    writer.name("todayCheckCount")
    this.compositionCheckCountAdapter.toJson(writer, mainPageData.todayCheckCount)
    writer.name("todayPolishCount")
    this.compositionCheckCountAdapter.toJson(writer, mainPageData.todayPolishCount)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(MainPageData)") }
}
