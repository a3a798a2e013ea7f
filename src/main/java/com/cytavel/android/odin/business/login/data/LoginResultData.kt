package com.cytavel.android.odin.business.login.data

import android.util.Base64
import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

/**
 * Data class representing the result of a login operation.
 *
 * @property createdTime The time the login was created.
 * @property email The email associated with the login (if available).
 * @property gradeCompletionStatus The completion status of the grade associated with the login.
 * @property roleCompletionStatus The completion status of the role
 * @property id The unique identifier of the login result.
 * @property identity The identity of the user associated with the login.
 * @property originUserId The original user ID of the login.
 * @property passwordExists Whether a password exists for the login.
 * @property phone The encoded phone number associated with the login.
 * @property trial Whether the login is on a trial basis.
 * @property userProfile The user profile associated with the login.
 */
@JsonClass(generateAdapter = true)
data class LoginResultData(
    val createdTime: Long,
    val email: String?,
    val gradeCompletionStatus: Int,
    val roleCompletionStatus: Int,
    val id: Long,
    val identity: String,
    val originUserId: Long,
    val passwordExists: Boolean,
    val phone: String,
    val trial: Boolean,
    val userProfile: UserProfile?,
) : BaseData() {
    /**
     * Returns the plain text phone number decoded from the encoded phone number.
     */
    fun getPlainPhone(): String {
        // A Base64 decoding exception and a blank decoded result both end up in the ifBlank
        // fallback below.
        return try {
            String(Base64.decode(phone, Base64.DEFAULT), Charsets.UTF_8)
        } catch (e: Throwable) {
            ""
        }.ifBlank {
            // 如果解码失败可以降级使用原值
            val isPhone = phone.length == 11 && phone.all { it.isDigit() }
            // The raw value is kept only when it is exactly 11 characters, all digits, such as
            // "12345678901". Anything else yields an empty string rather than the encoded text.
            if (isPhone) phone else ""
        }
    }
}
