/*
 * Converts PolishResultData to and from a six-key JSON object using Moshi adapters that are looked
 * up once when the adapter is built. Reading stores each key in a nullable local, then throws for
 * any required key that was absent. repeatImageIds alone may be null or missing, and a bit mask
 * records whether its key was seen. If it was seen, the plain constructor is called; if not, a
 * cached reflected constructor lets the class supply its default. Writing emits all six keys in a
 * fixed order.
 */
package com.cytavel.android.odin.check.data

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
@StabilityInferred(parameters = 0)
class PolishResultDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PolishResultData>() {

    /**
     * The position of each name here is the index selectName returns in fromJson, so reordering
     * names means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "imageIds",
        "imageUrls",
        "repeatImageIds",
        "status",
        "createdTime"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "imageIds"
    )

    /**
     * Same list type as listOfStringAdapter, but typed nullable so a JSON null for repeatImageIds
     * is stored rather than rejected.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "repeatImageIds"
        )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "status"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "createdTime"
    )

    @Volatile private var constructorRef: Constructor<PolishResultData>? = null

    /**
     * 38 is the exact result length: the 21-character prefix, the 16-character class name and the
     * closing parenthesis.
     */
    override fun toString(): String =
        buildString(38) {
            append("GeneratedJsonAdapter(").append("PolishResultData").append(')')
        }

    override fun fromJson(reader: JsonReader): PolishResultData {
        var id: String? = null
        var imageIds: List<String>? = null
        var imageUrls: List<String>? = null
        var repeatImageIds: List<String>? = null
        var status: Int? = null
        var createdTime: Long? = null
        // All bits start set; only bit 3, which matches the fourth constructor parameter,
        // repeatImageIds, is cleared when its key appears.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again, and the later value overwrites the earlier one.
            when (reader.selectName(this.options)) {
                0 -> {
                    id = this.stringAdapter.fromJson(reader)
                    if (id == null) {
                        // This rejects an explicit JSON null; a key that is missing altogether
                        // fails later, in missingProperty.
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    imageIds = this.listOfStringAdapter.fromJson(reader)
                    if (imageIds == null) {
                        throw Util.unexpectedNull("imageIds", "imageIds", reader)
                    }
                }
                2 -> {
                    imageUrls = this.listOfStringAdapter.fromJson(reader)
                    if (imageUrls == null) {
                        throw Util.unexpectedNull("imageUrls", "imageUrls", reader)
                    }
                }
                3 -> {
                    repeatImageIds = this.nullableListOfStringAdapter.fromJson(reader)
                    // 0xfffffff7 clears bit 3 (value 8) even when the value read is null, because
                    // the key's presence, not its content, picks the constructor path.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    status = this.intAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                5 -> {
                    createdTime = this.longAdapter.fromJson(reader)
                    if (createdTime == null) {
                        throw Util.unexpectedNull("createdTime", "createdTime", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is true only if repeatImageIds appeared, so every argument is known and no defaults
        // are needed.
        if (mask0 == 0xfffffff7.toInt()) {
            return PolishResultData(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                imageIds = imageIds ?: throw Util.missingProperty("imageIds", "imageIds", reader),
                imageUrls = imageUrls ?: throw Util.missingProperty("imageUrls", "imageUrls", reader),
                repeatImageIds = repeatImageIds,
                status = status ?: throw Util.missingProperty("status", "status", reader),
                createdTime = createdTime ?: throw Util.missingProperty("createdTime", "createdTime", reader)
            )
        }
        // The parameter types mirror the six properties, followed by the Int mask and the marker
        // type Kotlin adds to its default-argument constructor, so a change to PolishResultData's
        // parameters must be matched here.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?: PolishResultData::class.java
            .getDeclaredConstructor(
                String::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // mask0 arrives here as -1, and its set bit 3 tells this constructor to use the class
        // default for repeatImageIds; the trailing null fills the marker slot.
        return localConstructor.newInstance(
            id
                ?: throw Util
                    .missingProperty("id", "id", reader),
            imageIds
                ?: throw Util
                    .missingProperty("imageIds", "imageIds", reader),
            imageUrls
                ?: throw Util
                    .missingProperty("imageUrls", "imageUrls", reader),
            repeatImageIds,
            status
                ?: throw Util
                    .missingProperty("status", "status", reader),
            createdTime
                ?: throw Util
                    .missingProperty("createdTime", "createdTime", reader),
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: PolishResultData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("imageIds")
        this.listOfStringAdapter.toJson(writer, value_.imageIds)
        writer.name("imageUrls")
        this.listOfStringAdapter.toJson(writer, value_.imageUrls)
        writer.name("repeatImageIds")
        // For a null list, the writer's serializeNulls setting decides whether the key is written
        // with null or dropped.
        this.nullableListOfStringAdapter.toJson(writer, value_.repeatImageIds)
        writer.name("status")
        this.intAdapter.toJson(writer, value_.status)
        writer.name("createdTime")
        this.longAdapter.toJson(writer, value_.createdTime)
        writer.endObject()
    }
}
