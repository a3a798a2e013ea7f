/*
 * Converts CheckResultData to and from JSON with Moshi. The constructor builds one delegate
 * adapter per field type. fromJson matches each key against options by index and decodes it with
 * the matching delegate. It records in mask0 whether repeatImageIds was present, since that is the
 * only argument with a mask bit. If it was present, the data class constructor is called directly;
 * otherwise the Kotlin defaults constructor is found by reflection, cached in constructorRef and
 * invoked. originJson is set on the built object afterward, and toJson writes the same ten keys in
 * options order.
 */
package com.cytavel.android.odin.check.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * 质检结果
 */
class CheckResultDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CheckResultData>() {
    /**
     * Key order here defines the indexes selectName returns in fromJson, so cases 0 to 9 in the
     * when must stay aligned with this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("checkItems", "id", "imageIds", "imageUrls",
        "repeatImageIds", "grade", "styleList","status", "createdTime", "originJson")

    private val listOfCheckItemAdapter: JsonAdapter<List<CheckItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CheckItem::class.java),
            emptySet(), "checkItems")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "imageIds")

    /**
     * Same List<String> type as listOfStringAdapter but typed nullable, so a JSON null for
     * repeatImageIds is accepted instead of throwing.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "repeatImageIds")

    /**
     * Shared by grade and status; it is non-nullable, so a JSON null for either field throws
     * unexpectedNull.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "grade")

    private val nullableListOfCheckStyleInfoAdapter: JsonAdapter<List<CheckStyleInfo>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CheckStyleInfo::class.java),
            emptySet(), "styleList")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "createdTime")

    /**
     * Caches the reflective constructor lookup for later decodes; volatile so one thread's write
     * is visible to others, though two concurrent first calls may each do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CheckResultData>? = null

    /**
     * Capacity 37 is the exact length of GeneratedJsonAdapter(CheckResultData): 21 + 15 + 1
     * characters.
     */
    override fun toString(): kotlin.String = buildString(37) {
        append("GeneratedJsonAdapter(").append("CheckResultData").append(')') }

    override fun fromJson(reader: JsonReader): CheckResultData {
        // Each field starts as null so that a required key missing from the input can be detected
        // after the loop and reported by missingProperty.
        var checkItems: List<CheckItem>? = null
        var id: kotlin.String? = null
        var imageIds: List<kotlin.String>? = null
        var imageUrls: List<kotlin.String>? = null
        var repeatImageIds: List<kotlin.String>? = null
        var grade: Int? = null
        // Bit 4 (0x10) stands for repeatImageIds, the fifth constructor argument; starting at -1
        // leaves every bit set, meaning not supplied.
        var mask0 = -1
        var styleList: List<CheckStyleInfo>? = null
        var status: Int? = null
        var createdTime: Long? = null
        var originJson: kotlin.String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their value so the reader ends up on
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> checkItems = listOfCheckItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checkItems",
                    "checkItems", reader)
                1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                2 -> imageIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageIds",
                    "imageIds", reader)
                3 -> imageUrls = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrls",
                    "imageUrls", reader)
                4 -> {
                    repeatImageIds = nullableListOfStringAdapter.fromJson(reader)
                    // Presence, not value, clears the bit: an explicit JSON null still replaces
                    // the default with null.
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> grade = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("grade", "grade", reader)
                // styleList has no mask bit, so a missing or null key leaves it null and null is
                // passed to the constructor.
                6 -> styleList = nullableListOfCheckStyleInfoAdapter.fromJson(reader)
                7 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                8 -> createdTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdTime",
                    "createdTime", reader)
                9 -> originJson = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originJson",
                    "originJson", reader)
            }
        }
        reader.endObject()

        // 0xffffffef is -1 with only bit 4 cleared, meaning repeatImageIds was read. For example,
        // input without that key leaves mask0 at -1, so the else branch runs and the defaults
        // constructor supplies the declared default.
        val result = if (mask0 == 0xffffffef.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            CheckResultData(
                checkItems = checkItems ?: throw Util.missingProperty("checkItems", "checkItems", reader),
                id = id ?: throw Util.missingProperty("id", "id", reader),
                imageIds = imageIds ?: throw Util.missingProperty("imageIds", "imageIds", reader),
                imageUrls = imageUrls ?: throw Util.missingProperty("imageUrls", "imageUrls", reader),
                repeatImageIds = repeatImageIds,
                grade = grade ?: throw Util.missingProperty("grade", "grade", reader),
                styleList = styleList,
                status = status ?: throw Util.missingProperty("status", "status", reader),
                createdTime = createdTime ?: throw Util.missingProperty("createdTime", "createdTime", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CheckResultData> = this.constructorRef ?:
                CheckResultData::class.java.getDeclaredConstructor(List::class.java, kotlin.String::class.java, List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Stored so that getDeclaredConstructor runs only while the cache is empty;
                    // its parameters are the nine arguments, the int mask and the marker.
                    this.constructorRef = it
                }
            // Argument order must match the parameter types looked up above. mask0 tells the
            // constructor which arguments to replace with defaults, while required fields still
            // throw missingProperty when absent.
            localConstructor.newInstance(
                checkItems ?: throw Util.missingProperty("checkItems", "checkItems", reader),
                id ?: throw Util.missingProperty("id", "id", reader),
                imageIds ?: throw Util.missingProperty("imageIds", "imageIds", reader),
                imageUrls ?: throw Util.missingProperty("imageUrls", "imageUrls", reader),
                repeatImageIds,
                grade ?: throw Util.missingProperty("grade", "grade", reader),
                styleList,
                status ?: throw Util.missingProperty("status", "status", reader),
                createdTime ?: throw Util.missingProperty("createdTime", "createdTime", reader),
                mask0,
                /*DefaultConstructorMarker*/null
            )
        }
        // originJson is not a constructor parameter, so it is applied after construction
        result.originJson = originJson ?: result.originJson
        return result
    }

    override fun toJson(writer: JsonWriter, value_: CheckResultData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, including originJson, which fromJson
        // applies only after construction.
        writer.beginObject()
        writer.name("checkItems")
        listOfCheckItemAdapter.toJson(writer, value_.checkItems)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("imageIds")
        listOfStringAdapter.toJson(writer, value_.imageIds)
        writer.name("imageUrls")
        listOfStringAdapter.toJson(writer, value_.imageUrls)
        writer.name("repeatImageIds")
        // Only repeatImageIds and styleList go through nullable delegates; the other fields use
        // non-null adapters.
        nullableListOfStringAdapter.toJson(writer, value_.repeatImageIds)
        writer.name("grade")
        intAdapter.toJson(writer, value_.grade)
        writer.name("styleList")
        nullableListOfCheckStyleInfoAdapter.toJson(writer, value_.styleList)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.name("createdTime")
        longAdapter.toJson(writer, value_.createdTime)
        writer.name("originJson")
        stringAdapter.toJson(writer, value_.originJson)
        writer.endObject()
    }
}
