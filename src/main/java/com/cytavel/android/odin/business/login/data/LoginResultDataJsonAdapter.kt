/*
 * Converts LoginResultData to and from JSON objects with Moshi. fromJson reads keys in any order
 * into nullable locals, matching each name by index against a fixed options table. It builds the
 * data class only after the object closes. Only email and userProfile may be absent or null; any
 * other absent or null field throws. toJson writes all eleven fields in constructor order. The
 * delegate adapters are obtained from the Moshi instance once, in the constructor, and reused on
 * every call.
 */
package com.cytavel.android.odin.business.login.data

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
public class LoginResultDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LoginResultData>() {
  /**
   * The position of each name here is the branch number in fromJson: 0 is createdTime and 10 is
   * userProfile. Reordering these names without renumbering the when branches would put values
   * into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("createdTime", "email",
      "gradeCompletionStatus", "roleCompletionStatus", "id", "identity", "originUserId",
      "passwordExists", "phone", "trial", "userProfile")

  /**
   * This one adapter serves createdTime, id and originUserId; the trailing name argument only
   * labels it.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "createdTime")

  /**
   * This adapter is typed nullable so fromJson can store a JSON null for email. The non-null
   * stringAdapter is paired with a throw for identity and phone instead.
   */
  private val emailAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "email")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "gradeCompletionStatus")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "identity")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "passwordExists")

  /**
   * The nested object is read by whatever adapter Moshi resolves for UserProfile, and a null
   * result is kept.
   */
  private val userProfileAdapter: JsonAdapter<UserProfile?> = moshi.adapter(UserProfile::class.java,
      emptySet(), "userProfile")

  public override fun toString(): String = "GeneratedJsonAdapter(LoginResultData)"

  public override fun fromJson(reader: JsonReader): LoginResultData {
    // Every local starts as null, so a null left after the loop means that key never appeared in
    // the object.
    var createdTime: Long? = null
    var email: String? = null
    var gradeCompletionStatus: Int? = null
    var roleCompletionStatus: Int? = null
    var id: Long? = null
    var identity: String? = null
    var originUserId: Long? = null
    var passwordExists: Boolean? = null
    var phone: String? = null
    var trial: Boolean? = null
    var userProfile: UserProfile? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the index of a matching name in options, or -1 for any other name. A
      // repeated key is assigned again, so its last value wins.
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails here at once through unexpectedNull,
        // not later through missingProperty.
        0 -> createdTime = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("createdTime", "createdTime", reader)

        1 -> email = emailAdapter.fromJson(reader)

        2 -> gradeCompletionStatus = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("gradeCompletionStatus", "gradeCompletionStatus", reader)

        3 -> roleCompletionStatus = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("roleCompletionStatus", "roleCompletionStatus", reader)

        4 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

        5 -> identity = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identity",
            "identity", reader)

        6 -> originUserId = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("originUserId", "originUserId", reader)

        7 -> passwordExists = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("passwordExists", "passwordExists", reader)

        8 -> phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "phone",
            reader)

        9 -> trial = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trial", "trial",
            reader)

        10 -> userProfile = userProfileAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value leaves the reader at the next key. For
          // {"token":"x","id":5}, token is dropped and id is still read as 5.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent email or userProfile become null. Any other absent key throws missingProperty with
    // that key's name.
    return LoginResultData(
        createdTime = createdTime ?: throw Util.missingProperty("createdTime", "createdTime", reader),
        email = email,
        gradeCompletionStatus = gradeCompletionStatus ?: throw
            Util.missingProperty("gradeCompletionStatus", "gradeCompletionStatus", reader),
        roleCompletionStatus = roleCompletionStatus ?: throw
            Util.missingProperty("roleCompletionStatus", "roleCompletionStatus", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        identity = identity ?: throw Util.missingProperty("identity", "identity", reader),
        originUserId = originUserId ?: throw Util.missingProperty("originUserId", "originUserId",
            reader),
        passwordExists = passwordExists ?: throw Util.missingProperty("passwordExists",
            "passwordExists", reader),
        phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
        trial = trial ?: throw Util.missingProperty("trial", "trial", reader),
        userProfile = userProfile,
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: LoginResultData?) {
    if (value == null) {
      // A null top-level value is rejected; callers that need to write null must wrap this
      // adapter.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("createdTime")
    longAdapter.toJson(writer, value.createdTime)
    writer.name("email")
    emailAdapter.toJson(writer, value.email)
    writer.name("gradeCompletionStatus")
    intAdapter.toJson(writer, value.gradeCompletionStatus)
    writer.name("roleCompletionStatus")
    intAdapter.toJson(writer, value.roleCompletionStatus)
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("identity")
    stringAdapter.toJson(writer, value.identity)
    writer.name("originUserId")
    longAdapter.toJson(writer, value.originUserId)
    writer.name("passwordExists")
    booleanAdapter.toJson(writer, value.passwordExists)
    writer.name("phone")
    stringAdapter.toJson(writer, value.phone)
    writer.name("trial")
    booleanAdapter.toJson(writer, value.trial)
    writer.name("userProfile")
    userProfileAdapter.toJson(writer, value.userProfile)
    writer.endObject()
  }
}
