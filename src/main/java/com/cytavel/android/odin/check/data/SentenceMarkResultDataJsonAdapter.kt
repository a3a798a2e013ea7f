/*
 * Converts a SentenceMarkResultData to and from a JSON object holding the item list and the body
 * properties originJson, finished and fullPolishFinished. Only sentenceEvaluationItems is
 * required: it is passed to the constructor. The other three are applied afterwards and fall back
 * to the class defaults when absent. Reading the list goes through an adapter for
 * SentenceEvaluationItem obtained from the same Moshi instance, so one call reads the whole nested
 * structure.
 */
package com.cytavel.android.odin.check.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SentenceMarkResultDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SentenceMarkResultData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sentenceEvaluationItems",
      "originJson", "finished", "fullPolishFinished")

  private val listOfSentenceEvaluationItemAdapter: JsonAdapter<List<SentenceEvaluationItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SentenceEvaluationItem::class.java),
      emptySet(), "sentenceEvaluationItems")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "originJson")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "finished")

  override fun toString(): String = "GeneratedJsonAdapter(SentenceMarkResultData)"

  override fun fromJson(reader: JsonReader): SentenceMarkResultData {
    var sentenceEvaluationItems: List<SentenceEvaluationItem>? = null
    var originJson: String? = null
    var finished: Boolean? = null
    // Here null means the name was never read. For these three locals that is not an error, unlike
    // for sentenceEvaluationItems.
    var fullPolishFinished: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> sentenceEvaluationItems =
            listOfSentenceEvaluationItemAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("sentenceEvaluationItems", "sentenceEvaluationItems",
                reader)
        1 -> originJson = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("originJson", "originJson", reader)
        // A finished or fullPolishFinished member that is present but null still throws, even
        // though leaving the member out is allowed.
        2 -> finished = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("finished", "finished", reader)
        3 -> fullPolishFinished = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("fullPolishFinished", "fullPolishFinished", reader)
        else -> Unit
      }
    }
    reader.endObject()
    return SentenceMarkResultData(
        sentenceEvaluationItems = sentenceEvaluationItems ?: throw Util.missingProperty("sentenceEvaluationItems", "sentenceEvaluationItems", reader)
    ).apply {
      // Inside apply, a bare originJson would resolve to the local variable, so this. is needed to
      // reach the property. With {"sentenceEvaluationItems":[]}, the result keeps originJson "",
      // finished true and fullPolishFinished false.
      this.originJson = originJson ?: this.originJson
      this.finished = finished ?: this.finished
      this.fullPolishFinished = fullPolishFinished ?: this.fullPolishFinished
    }
  }

  /**
   * Writes all four members unconditionally, including default values. This way the body
   * properties survive a round trip through JSON, even though data-class copy would not carry them
   * over.
   */
  override fun toJson(writer: JsonWriter, value_: SentenceMarkResultData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sentenceEvaluationItems")
    listOfSentenceEvaluationItemAdapter.toJson(writer, value_.sentenceEvaluationItems)
    writer.name("originJson")
    stringAdapter.toJson(writer, value_.originJson)
    writer.name("finished")
    booleanAdapter.toJson(writer, value_.finished)
    writer.name("fullPolishFinished")
    booleanAdapter.toJson(writer, value_.fullPolishFinished)
    writer.endObject()
  }
}
