/*
 * Converts UserProfile to and from a JSON object with Moshi. fromJson reads the five known names
 * in any order and skips unknown ones. It records in a bit mask which fields appeared, then builds
 * the object either directly or through a cached reflective constructor that fills in defaults for
 * absent fields. toJson writes the same five names in a fixed order through the same shared
 * sub-adapters.
 */
package com.cytavel.android.odin.business.login.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserProfileJsonAdapter(moshi: Moshi) : JsonAdapter<UserProfile>() {
    /**
     * The index of each name here is what selectName returns and what the when branches in
     * fromJson match on, so reordering these names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "avatarUrl",
        "defaultNickName",
        "grade",
        "nickname",
        "role"
    )

    /**
     * Shared by avatarUrl and defaultNickName for reading and writing; a JSON null read through it
     * is rejected in fromJson with an unexpected-null error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "avatarUrl")

    /**
     * Used for both grade and role.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "grade")

    /**
     * A separate nullable String adapter, so nickname accepts an explicit JSON null without
     * throwing.
     */
    private val nicknameAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "nickname")

    /**
     * Resolved only when the first object with missing fields is read, then reused. Volatile so
     * other threads see the cached value; two threads racing on the first lookup just resolve it
     * twice.
     */
    @Volatile
    private var constructorRef: Constructor<UserProfile>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserProfile)"
    }

    override fun fromJson(reader: JsonReader): UserProfile {
        var avatarUrl: String? = null
        var defaultNickName: String? = null
        var grade: Int = 0
        var nickname: String? = null
        var role: Int = 0
        // All bits start set, and each field read clears its own bit (avatarUrl is bit 0 through
        // role at bit 4), so any bit still set marks a field absent from the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated name is read again and overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    avatarUrl = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("avatarUrl", "avatarUrl", reader)
                    mask = mask and -2
                }

                1 -> {
                    defaultNickName = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "defaultNickName",
                            "defaultNickName",
                            reader
                        )
                    mask = mask and -3
                }

                2 -> {
                    grade = this.intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("grade", "grade", reader)
                    mask = mask and -5
                }

                3 -> {
                    // Null is kept and the bit is still cleared, so an explicit null counts as
                    // present rather than falling back to a default.
                    nickname = this.nicknameAdapter.fromJson(reader)
                    mask = mask and -9
                }

                4 -> {
                    role = this.intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("role", "role", reader)
                    mask = mask and -17
                }

                -1 -> {
                    // Unknown names are consumed together with their whole value, so the loop
                    // stays aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 means bits 0 to 4 are all cleared, meaning every field appeared.
        if (mask == -32) {
            // All parameters with reflection defaults are present.
            return UserProfile(
                avatarUrl = avatarUrl as String,
                defaultNickName = defaultNickName as String,
                grade = grade,
                nickname = nickname,
                role = role
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: UserProfile::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.java,
                String::class.java,
                Int::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
            // The mask tells the defaults constructor which parameters to replace. For example, if
            // only nickname is missing, the mask is -32 or 8 = -24, so nickname takes its declared
            // default. For any set bit, the placeholder null or 0 passed here is ignored.
            return localConstructor.newInstance(
                avatarUrl,
                defaultNickName,
                grade,
                nickname,
                role,
                mask,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: UserProfile?) {
        // Rejects null instead of writing a JSON null; callers that need nulls wrap the adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("avatarUrl")
        this.stringAdapter.toJson(writer, value.avatarUrl)
        writer.name("defaultNickName")
        this.stringAdapter.toJson(writer, value.defaultNickName)
        writer.name("grade")
        this.intAdapter.toJson(writer, value.grade)
        writer.name("nickname")
        this.nicknameAdapter.toJson(writer, value.nickname)
        writer.name("role")
        this.intAdapter.toJson(writer, value.role)
        writer.endObject()
    }

}
