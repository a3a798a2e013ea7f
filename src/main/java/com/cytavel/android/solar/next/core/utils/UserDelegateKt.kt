/*
 * Defines the code values for user roles, grades, events, parent mode and login parameters that go
 * with UserDelegate, plus maps from role and grade codes to display labels. USER_UPGRADE_GRADE_MAP
 * reads the current time from CoreDelegateHelper.timeUtilsDelegate and passes it to isGradeUpTime,
 * which tests it against two lazily built timestamps to choose between two grade label maps.
 */
@file:JvmName("UserDelegateKt")

package com.cytavel.android.solar.next.core.utils

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import java.util.Calendar

// Role
const val ROLE_STUDENT = 0
const val ROLE_PARENT = 1
const val ROLE_TEACHER = 2
const val ROLE_WORKER = 3
/**
 * ROLE_UNDEFINED has no entry in ROLE_MAP, so looking it up returns null.
 */
const val ROLE_UNDEFINED = -1

// Text
const val TEXT_UNDEFINED = "未填写"

// Grade
const val GRADE_UNDEFINED = -1
/**
 * GRADE_UNDEFINED and GRADE_UNKNOWN have no label in either grade map, so lookups for them return
 * null.
 */
const val GRADE_UNKNOWN = 0
const val GRADE_FIRST = 1
const val GRADE_SECOND = 2
const val GRADE_THIRD = 3
const val GRADE_FOURTH = 4
const val GRADE_FIFTH = 5
const val GRADE_SIXTH = 6
const val GRADE_SEVENTH = 7
const val GRADE_EIGHTH = 8
const val GRADE_NINTH = 9
const val GRADE_SENIOR_ONE = 10
const val GRADE_SENIOR_TWO = 11
const val GRADE_SENIOR_THREE = 12
const val GRADE_COLLEGE = 13
const val GRADE_WORKER = 14

// Event
const val USERINFO_CHANGE_EVENT = "userinfo_change_event"
const val LOGIN_FAILED_EVENT = "login_failed_event"

// Parent Mode
const val PARENT_MODE_ON_PARENT = "1"
/**
 * Parent mode codes are strings, to match the String returned by UserDelegate.getParentMode.
 */
const val PARENT_MODE_ON_STUDENT = "2"
const val PARENT_MODE_OFF = "3"

// Login Params
const val LOGIN_PARAMS_LOGIN_TITLE = "loginTitle"

val ROLE_MAP: Map<Int, String> = mapOf(
    ROLE_STUDENT to "学生",
    ROLE_PARENT to "家长",
    ROLE_TEACHER to "老师",
    ROLE_WORKER to "职场人",
)

val GRADE_MAP: Map<Int, String> = mapOf(
    GRADE_FIRST to "一年级",
    GRADE_SECOND to "二年级",
    GRADE_THIRD to "三年级",
    GRADE_FOURTH to "四年级",
    GRADE_FIFTH to "五年级",
    GRADE_SIXTH to "六年级",
    GRADE_SEVENTH to "初一",
    GRADE_EIGHTH to "初二",
    GRADE_NINTH to "初三",
    GRADE_SENIOR_ONE to "高一",
    GRADE_SENIOR_TWO to "高二",
    GRADE_SENIOR_THREE to "高三",
    GRADE_COLLEGE to "大学",
    GRADE_WORKER to "职场",
)

/**
 * Has the same keys as GRADE_MAP; labels differ for grades 1 through 12, while college and worker
 * keep the same text.
 */
private val UPGRADE_GRADE_MAP: Map<Int, String> = mapOf(
    GRADE_FIRST to "升一年级",
    GRADE_SECOND to "升二年级",
    GRADE_THIRD to "升三年级",
    GRADE_FOURTH to "升四年级",
    GRADE_FIFTH to "升五年级",
    GRADE_SIXTH to "升六年级",
    GRADE_SEVENTH to "升初一",
    GRADE_EIGHTH to "升初二",
    GRADE_NINTH to "升初三",
    GRADE_SENIOR_ONE to "升高一",
    GRADE_SENIOR_TWO to "升高二",
    GRADE_SENIOR_THREE to "升高三",
    GRADE_COLLEGE to "大学",
    GRADE_WORKER to "职场",
)

internal val july1stTimestamp by lazy {
    // Calendar months are zero-based, so 6 is July. The year is fixed when this value is first
    // read and is not refreshed afterwards; the time is the start of the day.
    Calendar.getInstance().apply {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        set(Calendar.YEAR, currentYear)
        set(Calendar.MONTH, 6)
        set(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}

internal val august31stTimestamp by lazy {
    // Month 7 is August. The window ends at the last millisecond of the 31st.
    Calendar.getInstance().apply {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        set(Calendar.YEAR, currentYear)
        set(Calendar.MONTH, 7)              // August 31st
        set(Calendar.DAY_OF_MONTH, 31)
        set(Calendar.HOUR_OF_DAY, 23)
        set(Calendar.MINUTE, 59)
        set(Calendar.SECOND, 59)
        set(Calendar.MILLISECOND, 999)
    }.timeInMillis
}

/**
 * This is a getter with no backing field, so each read checks the clock again. For example, a time
 * in mid-July yields UPGRADE_GRADE_MAP, and a time in September yields GRADE_MAP.
 */
val USER_UPGRADE_GRADE_MAP: Map<Int, String>
    get() = if (isGradeUpTime(CoreDelegateHelper.timeUtilsDelegate.currentTimeMillis)) {
        UPGRADE_GRADE_MAP
    } else {
        GRADE_MAP
    }

fun isGradeUpTime(time: Long): Boolean {
    // Both ends are inclusive and use the default time zone. A time from any year other than the
    // one cached in the bounds returns false.
    return time in july1stTimestamp..august31stTimestamp
}
