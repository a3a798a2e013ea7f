/*
 * Converts HomeMarketingDialogConfig to and from JSON objects using Moshi. fromJson matches each
 * key against a fixed option list, keeps the values in nullable locals and then builds the config,
 * throwing on a null value or a missing enable, imgUrl or jumpUrl key; unknown keys are skipped.
 * toJson writes all four fields in a fixed order.
 */
package com.cytavel.android.odin.mainpage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HomeMarketingDialogConfigJsonAdapter(
	moshi: Moshi
) : JsonAdapter<HomeMarketingDialogConfig>() {
	/**
	 * The position of each name here is the branch number that selectName returns in fromJson, so
	 * this order must match the when cases.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("enable", "imgUrl",
			"jumpUrl", "contentId")

	private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
			emptySet(), "enable")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
			emptySet(), "imgUrl")

	override fun fromJson(reader: JsonReader): HomeMarketingDialogConfig? {
		var enable: Boolean? = null
		var imgUrl: String? = null
		var jumpUrl: String? = null
		var contentId: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> enable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enable",
						"enable", reader)
				1 -> imgUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imgUrl",
						"imgUrl", reader)
				2 -> jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpUrl",
						"jumpUrl", reader)
				3 -> contentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentId",
						"contentId", reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		val result = HomeMarketingDialogConfig(
				enable = enable ?: throw Util.missingProperty("enable", "enable", reader),
				imgUrl = imgUrl ?: throw Util.missingProperty("imgUrl", "imgUrl", reader),
				jumpUrl = jumpUrl ?: throw Util.missingProperty("jumpUrl", "jumpUrl", reader)
		)
		// contentId is not a constructor parameter, so it is set afterwards; when the key is
		// absent the default stays, and an explicit null has already thrown above.
		result.contentId = contentId ?: result.contentId
		return result
	}

	override fun toJson(writer: JsonWriter, value: HomeMarketingDialogConfig?) {
		// Null values are rejected here; the adapter must be wrapped with nullSafe() to write
		// them.
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("enable")
		booleanAdapter.toJson(writer, value.enable)
		writer.name("imgUrl")
		stringAdapter.toJson(writer, value.imgUrl)
		writer.name("jumpUrl")
		stringAdapter.toJson(writer, value.jumpUrl)
		writer.name("contentId")
		stringAdapter.toJson(writer, value.contentId)
		writer.endObject()
	}

	override fun toString(): String = buildString(47) {
		append("GeneratedJsonAdapter(").append("HomeMarketingDialogConfig").append(')') }
}
