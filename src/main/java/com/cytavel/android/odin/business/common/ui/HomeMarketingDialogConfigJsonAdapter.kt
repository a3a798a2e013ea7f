/*
 * Moshi adapter that converts HomeMarketingDialogConfig to and from a JSON object. fromJson
 * matches each field name against a fixed option list, reads the value with a shared Boolean or
 * String adapter, and builds the config once the object ends. toJson writes the same four names
 * back, including contentId, which is not a constructor parameter. Reading throws on a JSON null
 * for any known field, or when enable, imgUrl or jumpUrl is absent.
 */
package com.cytavel.android.odin.business.common.ui

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HomeMarketingDialogConfigJsonAdapter(moshi: Moshi) : JsonAdapter<HomeMarketingDialogConfig>() {
    /**
     * Order matters here: selectName returns the index in this list, and the when branches below
     * rely on it, from enable at 0 to contentId at 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("enable", "imgUrl", "jumpUrl", "contentId")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, kotlin.collections.emptySet(), "enable")
    /**
     * This single String adapter is reused for imgUrl, jumpUrl and contentId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "imgUrl")

    override fun fromJson(reader: JsonReader): HomeMarketingDialogConfig? {
        reader.beginObject()
        var enable: Boolean? = null
        var imgUrl: String? = null
        var jumpUrl: String? = null
        var contentId: String? = null
        while (reader.hasNext()) {
            // An unknown name gives -1 and is skipped along with its value, so
            // {"enable":true,"imgUrl":"a","jumpUrl":"b","x":1} still parses.
            when (reader.selectName(options)) {
                0 -> enable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enable", "enable", reader)
                1 -> imgUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imgUrl", "imgUrl", reader)
                2 -> jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpUrl", "jumpUrl", reader)
                // contentId may be absent, but when present it must not be JSON null.
                3 -> contentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentId", "contentId", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // contentId is not a constructor parameter, so it is assigned after the object is built.
        val result = HomeMarketingDialogConfig(
            enable = enable ?: throw Util.missingProperty("enable", "enable", reader),
            imgUrl = imgUrl ?: throw Util.missingProperty("imgUrl", "imgUrl", reader),
            jumpUrl = jumpUrl ?: throw Util.missingProperty("jumpUrl", "jumpUrl", reader)
        )
        // If the JSON had no contentId, the property keeps the default set by the class.
        result.contentId = contentId ?: result.contentId
        return result
    }

    override fun toJson(writer: JsonWriter, value_: HomeMarketingDialogConfig?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("enable")
        booleanAdapter.toJson(writer, value_.enable)
        writer.name("imgUrl")
        stringAdapter.toJson(writer, value_.imgUrl)
        writer.name("jumpUrl")
        stringAdapter.toJson(writer, value_.jumpUrl)
        writer.name("contentId")
        stringAdapter.toJson(writer, value_.contentId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HomeMarketingDialogConfig)"
}
