package com.cytavel.android.odin.business.login.data

import com.squareup.moshi.JsonClass
import com.bramenia.android.vgo.data.BaseData

/**
 * @param avatarUrl: 对应用户：头像url
 * @param defaultNickName: 对应用户：默认昵称
 * @param grade: 对应用户：使用年级（统一版）
 * @param nickname: 对应用户：实名昵称
 * @param role: 对应用户：当前角色
 */
@JsonClass(generateAdapter = true)
data class UserProfile(
    val avatarUrl: String = "",
    val defaultNickName: String = "",
    val grade: Int = -1,
    val nickname: String? = "",
    val role: Int = -1
) : BaseData()
