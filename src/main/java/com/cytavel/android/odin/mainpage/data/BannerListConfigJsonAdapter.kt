/*
 * Converts BannerListConfig to and from JSON, keeping the class's defaults for keys that are
 * absent. fromJson records which keys it saw in a bit mask. If it saw both, it calls the normal
 * constructor; otherwise it calls the Kotlin defaults constructor through reflection and caches it
 * in constructorRef. toJson always writes both keys.
 */
package com.cytavel.android.odin.mainpage.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ClassName: com.cytavel.android.odin.mainpage.data.BannerListConfigJsonAdapter
 *
 */
internal class BannerListConfigJsonAdapter(moshi: Moshi) : JsonAdapter<BannerListConfig>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("enable", "datas")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "enable"
    )

    private val datasAdapter: JsonAdapter<List<BannerItemData>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            BannerItemData::class.java
        ), emptySet(), "datas"
    )

    /**
     * Volatile, so a constructor looked up on one thread is visible to others; two racing threads
     * may each look it up, and either result is usable.
     */
    @Volatile private var constructorRef: Constructor<BannerListConfig>? = null

    override fun fromJson(reader: JsonReader): BannerListConfig {
        // Starts as false, but the defaults constructor uses this value only when enable was read,
        // because a set bit 0 makes it apply its own default instead.
        var enable: Boolean? = false
        var datas: List<BannerItemData>? = null

        // Bit 0 stands for enable and bit 1 for datas; a set bit means the key was absent and its
        // default applies. Clearing both bits turns -1 (all ones) into -4.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for enable throws instead of falling back to the default.
                    enable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "enable", "enable", reader
                    )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    datas = datasAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "datas", "datas", reader
                    )
                    mask0 = mask0 and 2.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All properties present: call the primary constructor, otherwise the defaults constructor with the mask.
        if (mask0 == -4) {
            return BannerListConfig(
                enable = enable as Boolean,
                datas = datas as List<BannerItemData>
            )
        } else {
            // Example: {"enable":true} clears only bit 0, leaving mask0 = -2 with bit 1 still set,
            // so datas is passed as null and the constructor substitutes emptyList().
            val localConstructor: Constructor<BannerListConfig> =
                this.constructorRef ?: BannerListConfig::class.java.getDeclaredConstructor(
                        Boolean::class.javaPrimitiveType,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker parameter, which only tells
            // this constructor's signature apart from others.
            return localConstructor.newInstance(
                enable,
                datas,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BannerListConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enable")
        booleanAdapter.toJson(writer, value_.enable)
        writer.name("datas")
        datasAdapter.toJson(writer, value_.datas)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BannerListConfig)"
}
