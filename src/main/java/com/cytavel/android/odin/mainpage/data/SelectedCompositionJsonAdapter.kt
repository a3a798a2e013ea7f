/*
 * Converts SelectedComposition to and from a JSON object with Moshi. fromJson collects each key
 * into a nullable local, then picks a constructor. It uses the normal one when digest was present.
 * When digest must take its default, it uses the synthetic defaults constructor, found once by
 * reflection and cached. Required keys throw on an explicit null as they are read, and on absence
 * once the object ends; grade and literFrom may be null or missing. toJson writes all nine keys in
 * declaration order.
 */
package com.cytavel.android.odin.mainpage.data

import com.cytavel.android.odin.core.data.IDName
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SelectedCompositionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SelectedComposition>() {
    @Volatile
    private var constructorRef: Constructor<SelectedComposition>? = null

    /**
     * Index order here must match the when branches in fromJson; for example, selectName returns 3
     * for selectionPublishTime.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("digest", "grade", "literFrom",
        "selectionPublishTime", "source", "title", "token", "wordNumber", "wordNumberText")

    private val digestAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "digest")

    /**
     * Serves both grade and literFrom, which share the type IDName.
     */
    private val gradeAdapter: JsonAdapter<IDName?> = moshi.adapter(IDName::class.java, emptySet(),
        "grade")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "selectionPublishTime")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "source")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    public override fun fromJson(reader: JsonReader): SelectedComposition {
        var digest: String? = null
        var grade: IDName? = null
        var literFrom: IDName? = null
        var selectionPublishTime: Long? = null
        var source: Int? = null
        var title: String? = null
        var token: String? = null
        var wordNumber: Int? = null
        var wordNumberText: String? = null
        // Bit 0 stands for digest, the only parameter with a default; -1 has every bit set,
        // meaning all defaults still apply.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Duplicate keys overwrite the earlier value; unknown keys fall to -1 and are skipped
            // along with their values.
            when (reader.selectName(options)) {
                0 -> {
                    digest = digestAdapter.fromJson(reader)
                    // Clearing bit 0 records that digest came from JSON even if its value was
                    // null, leaving mask0 at 0xFFFFFFFE.
                    mask0 = mask0 and 0xFFFFFFFEL.toInt()
                }
                1 -> {
                    // No null check: a JSON null or an absent key leaves grade null, which the
                    // constructor accepts.
                    grade = gradeAdapter.fromJson(reader)
                }
                2 -> {
                    literFrom = gradeAdapter.fromJson(reader)
                }
                // Required fields: an explicit JSON null throws here, while an absent key is
                // reported only after endObject.
                3 -> selectionPublishTime = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("selectionPublishTime", "selectionPublishTime",
                                reader)
                4 -> source = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("source", "source", reader)
                5 -> title = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("title", "title", reader)
                6 -> token = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("token", "token", reader)
                7 -> wordNumber = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("wordNumber", "wordNumber", reader)
                8 -> wordNumberText = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("wordNumberText", "wordNumberText", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, input with "digest": null clears bit 0 and takes this branch with digest
        // null. Input without a digest key keeps mask0 at -1 and goes to the synthetic
        // constructor, which substitutes the declared default.
        if (mask0 == 0xFFFFFFFE.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return SelectedComposition(
                digest = digest,
                grade = grade,
                literFrom = literFrom,
                selectionPublishTime = selectionPublishTime ?: throw
                        Util.missingProperty("selectionPublishTime", "selectionPublishTime", reader),
                source = source ?: throw Util.missingProperty("source", "source", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                token = token ?: throw Util.missingProperty("token", "token", reader),
                wordNumber = wordNumber ?: throw Util.missingProperty("wordNumber", "wordNumber",
                        reader),
                wordNumberText = wordNumberText ?: throw Util.missingProperty("wordNumberText",
                        "wordNumberText", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SelectedComposition> = this.constructorRef ?:
                    SelectedComposition::class.java.getDeclaredConstructor(String::class.java,
                            IDName::class.java, IDName::class.java, Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, String::class.java, String::class.java,
                            Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // Stores the looked-up constructor so the next parse without digest reuses
                        // it.
                        this.constructorRef = it
                    }
            // Arguments follow the lookup's parameter list: nine values, then mask0 so that set
            // bits select defaults, then null for the marker. Required fields are still checked
            // here, so a missing title throws before the constructor runs.
            return localConstructor.newInstance(
                digest,
                grade,
                literFrom,
                selectionPublishTime ?: throw Util.missingProperty("selectionPublishTime",
                        "selectionPublishTime", reader),
                source ?: throw Util.missingProperty("source", "source", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                token ?: throw Util.missingProperty("token", "token", reader),
                wordNumber ?: throw Util.missingProperty("wordNumber", "wordNumber", reader),
                wordNumberText ?: throw Util.missingProperty("wordNumberText", "wordNumberText", reader),
                mask0,
                null
            )
        }
    }

    /**
     * Writes keys in declaration order, whatever order they were read in; a null value_ throws
     * instead of producing JSON null.
     */
    public override fun toJson(writer: JsonWriter, value_: SelectedComposition?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("digest")
        digestAdapter.toJson(writer, value_.digest)
        writer.name("grade")
        gradeAdapter.toJson(writer, value_.grade)
        writer.name("literFrom")
        gradeAdapter.toJson(writer, value_.literFrom)
        writer.name("selectionPublishTime")
        longAdapter.toJson(writer, value_.selectionPublishTime)
        writer.name("source")
        intAdapter.toJson(writer, value_.source)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("wordNumber")
        intAdapter.toJson(writer, value_.wordNumber)
        writer.name("wordNumberText")
        stringAdapter.toJson(writer, value_.wordNumberText)
        writer.endObject()
    }

    /**
     * Capacity 41 is the exact length: 21 for the prefix, 19 for SelectedComposition and 1 for the
     * closing parenthesis.
     */
    public override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("SelectedComposition").append(')')
    }
}
