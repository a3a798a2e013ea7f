/*
 * Reads and writes TopCardConfig as a JSON object with the keys enable, datas and historyJumpUrl,
 * passing each value to an adapter taken from Moshi. fromJson accepts keys in any order, skips
 * unknown ones, rejects explicit nulls, and uses a bit mask to record which of datas and
 * historyJumpUrl it read. If it read both, it calls the normal constructor. Otherwise it calls the
 * Kotlin default-arguments constructor, found by reflection once and then cached, so the missing
 * fields take the class's defaults.
 */
package com.cytavel.android.odin.mainpage.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TopCardConfigJsonAdapter(moshi: Moshi) : JsonAdapter<TopCardConfig>() {
    /**
     * The order of these names sets the indexes matched in fromJson: 0 is enable, 1 is datas and 2
     * is historyJumpUrl.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("enable", "datas", "historyJumpUrl")

    private val enableAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "enable")

    private val datasAdapter: JsonAdapter<List<TopCardData>> = moshi.adapter(Types.newParameterizedType(List::class.java, TopCardData::class.java), emptySet(), "datas")

    private val historyJumpUrlAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "historyJumpUrl")

    /**
     * Volatile so that a constructor stored by one thread is seen by others; two first calls that
     * race may each look it up, and either result works.
     */
    @Volatile
    private var constructorCache: Constructor<TopCardConfig>? = null

    override fun fromJson(reader: JsonReader): TopCardConfig {
        reader.beginObject()

        var enable: Boolean? = null
        var datas: List<TopCardData>? = null
        var historyJumpUrl: String? = null
        // Every bit starts set, and a bit still set means that parameter was not read and takes
        // its default; enable has no bit because it must be present.
        var mask: Int = -1
        while (reader.hasNext()) {
            val selectName = reader.selectName(this.options)
            when (selectName) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    enable = this.enableAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("enable", "enable", reader)
                }
                1 -> {
                    datas = this.datasAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("datas", "datas", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    historyJumpUrl = this.historyJumpUrlAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("historyJumpUrl", "historyJumpUrl", reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()

        // -1 with bit 1 (value 2) and bit 2 (value 4) cleared is 0xfffffff9, so this branch runs
        // only when both defaulted fields were read.
        return if (mask == 0xfffffff9.toInt()) {
            TopCardConfig(
                    enable = enable ?: throw Util.missingProperty("enable", "enable", reader),
                    datas = datas as List<TopCardData>,
                    historyJumpUrl = historyJumpUrl as String
            )
        } else {
            // The parameters are the three fields, then the mask and a marker. For example,
            // reading only datas leaves mask 0xfffffffd, and its bit 2 makes historyJumpUrl take
            // its default in place of the null passed.
            val localConstructor: Constructor<TopCardConfig> = this.constructorCache ?:
                TopCardConfig::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                List::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorCache = it }
            localConstructor.newInstance(
                enable ?: throw Util.missingProperty("enable", "enable", reader),
                datas,
                historyJumpUrl,
                mask,
                null
            )
        }
    }

    /**
     * A null value throws; callers that need null handled must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: TopCardConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("enable")
        this.enableAdapter.toJson(writer, value.enable)
        writer.name("datas")
        this.datasAdapter.toJson(writer, value.datas)
        writer.name("historyJumpUrl")
        this.historyJumpUrlAdapter.toJson(writer, value.historyJumpUrl)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(35) {
            append("GeneratedJsonAdapte")
                .append("r(TopCardConfig)")
        }
    }
}
