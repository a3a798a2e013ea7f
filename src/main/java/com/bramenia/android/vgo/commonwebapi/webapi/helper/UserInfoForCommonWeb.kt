/*
 * Holds the user fields that GetUserInfoBridge returns to the page as a BaseData payload: ids,
 * names, avatar, grade, school and user type.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper

import com.bramenia.android.vgo.data.BaseData

class UserInfoForCommonWeb(
    val userId: Int,
    val primaryUserId: Int,
    val nickName: String,
    val avatarId: String,
    val avatarUrl: String,
    val gradeId: Int,
    val gradeName: String,
    val schoolName: String,
    val userType: UserType
) : BaseData()
