/*
 * Converts SyncCompositionSelectedData to and from a JSON object with the keys primaryGradeList
 * and gradeToComposition. Each value is handled by a nested adapter that is obtained from the
 * Moshi instance once, at construction. Reading stores each value in a nullable local as its key
 * arrives, in any order, and skips unrecognised keys. The data class is built only after the
 * closing brace, so both keys must be present and non-null. Writing always emits the two keys in a
 * fixed order.
 */
package com.cytavel.android.odin.check.data

import com.cytavel.android.odin.core.data.IDName
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SyncCompositionSelectedDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SyncCompositionSelectedData>() {
    /**
     * The position of each name here is the branch number in fromJson's when: 0 is
     * primaryGradeList and 1 is gradeToComposition.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("primaryGradeList", "gradeToComposition")

    private val listOfIDNameAdapter: JsonAdapter<List<IDName>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, IDName::class.java), emptySet(),
            "primaryGradeList")

    /**
     * The keys use the boxed Int type because a Java generic type argument cannot be a primitive.
     */
    private val mapOfIntListOfTokenIDNameAdapter: JsonAdapter<Map<Int, List<TokenIDName>>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, Int::class.javaObjectType, Types.newParameterizedType(List::class.java, TokenIDName::class.java)), emptySet(),
            "gradeToComposition")

    override fun toString(): String = "GeneratedJsonAdapter(SyncCompositionSelectedData)"

    override fun fromJson(reader: JsonReader): SyncCompositionSelectedData {
        var primaryGradeList: List<IDName>? = null
        var gradeToComposition: Map<Int, List<TokenIDName>>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here instead of leaving the local unset, so a null
                // value and an absent key fail with different errors.
                0 -> primaryGradeList = listOfIDNameAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("primaryGradeList", "primaryGradeList", reader)
                1 -> gradeToComposition = mapOfIntListOfTokenIDNameAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("gradeToComposition", "gradeToComposition",
                                reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // If a local is still null here, its key never appeared, and missingProperty reports that
        // field.
        reader.endObject()
        return SyncCompositionSelectedData(
            primaryGradeList = primaryGradeList ?: throw
                    Util.missingProperty("primaryGradeList", "primaryGradeList", reader),
            gradeToComposition = gradeToComposition ?: throw
                    Util.missingProperty("gradeToComposition", "gradeToComposition", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SyncCompositionSelectedData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are written in fixed order whatever order they were read in, with
        // primaryGradeList first.
        writer.beginObject()
        writer.name("primaryGradeList")
        listOfIDNameAdapter.toJson(writer, value_.primaryGradeList)
        writer.name("gradeToComposition")
        mapOfIntListOfTokenIDNameAdapter.toJson(writer, value_.gradeToComposition)
        writer.endObject()
    }
}
