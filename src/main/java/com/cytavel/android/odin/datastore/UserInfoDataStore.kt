/*
 * Persists the logged-in user's account and profile fields in a named data store, with each field
 * exposed as a delegated property. Every property has a default meaning "not set": 0, an empty
 * string, -1, the undefined grade or role, or false. saveUserInfo copies one login result into
 * every property in turn, with each assignment going through that property's delegate setter. The
 * phone number alone uses the encryptedString delegate.
 */
package com.cytavel.android.odin.datastore

import com.vallenix.android.datastore.BaseDataStore
import com.cytavel.android.odin.business.login.data.LoginResultData
import com.cytavel.android.solar.next.core.utils.GRADE_UNDEFINED
import com.cytavel.android.solar.next.core.utils.ROLE_UNDEFINED
import unnamed.encryptedString

/**
 * 用户信息
 */
object UserInfoDataStore : BaseDataStore("odin_user_info_data_store") {

    /**
     * 账号创建时间
     */
    var userCreatedTime: Long by bindDelegateField(Long::class.javaObjectType, 0L, null, "V1.0.0")

    /**
     * 账号邮箱
     */
    var email: String by bindDelegateField(String::class.java, "", null, "V1.0.0")

    /**
     * 账号 id
     */
    var ytkUserId: Long by bindDelegateField(Long::class.javaObjectType, -1L, null, "V1.0.0")

    /**
     * 用户手机号
     */
    var userPhone: String by encryptedString()

    /**
     * 用户头像地址
     */
    var avatarUrl: String by bindDelegateField(String::class.java, "", null, "V1.0.0")

    /**
     * 用户的默认昵称
     */
    var defaultNickName: String by bindDelegateField(String::class.java, "", null, "V1.0.0")

    /**
     * 用户的年级信息
     */
    var grade: Int by bindDelegateField(Int::class.javaObjectType, GRADE_UNDEFINED, null, "V1.0.0")

    /**
     * 用户昵称
     */
    var nickname: String by bindDelegateField(String::class.java, "", null, "V1.0.0")

    /**
     * 用户身份
     */
    var role: Int by bindDelegateField(Int::class.javaObjectType, ROLE_UNDEFINED, null, "V1.0.0")

    /**
     * 是否试用账号
     */
    var trial: Boolean by bindDelegateField(Boolean::class.javaObjectType, false, null, "V1.0.0")

    /**
     * 保存用户信息
     */
    fun saveUserInfo(loginUserInfo: LoginResultData) {
        userCreatedTime = loginUserInfo.createdTime
        // A null email is stored as "", which is the same value as the property's default.
        email = loginUserInfo.email ?: ""
        ytkUserId = loginUserInfo.id
        // The phone is taken through getPlainPhone() and written via the encryptedString delegate.
        userPhone = loginUserInfo.getPlainPhone()
        // With no userProfile, all five profile fields fall back to their declared defaults.
        avatarUrl = loginUserInfo.userProfile?.avatarUrl ?: ""
        defaultNickName = loginUserInfo.userProfile?.defaultNickName ?: ""
        grade = loginUserInfo.userProfile?.grade ?: GRADE_UNDEFINED
        nickname = loginUserInfo.userProfile?.nickname ?: ""
        role = loginUserInfo.userProfile?.role ?: ROLE_UNDEFINED
        trial = loginUserInfo.trial
    }
}
