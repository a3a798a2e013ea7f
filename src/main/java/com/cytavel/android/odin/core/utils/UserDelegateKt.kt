@file:JvmName("UserDelegateKt")

package com.cytavel.android.odin.core.utils

import com.cytavel.android.odin.core.CoreDelegateHelper
import java.util.Calendar

const val ROLE_UNDEFINED = -1//未定义

const val ROLE_STUDENT = 0//学生

const val ROLE_PARENT = 1//家长

const val ROLE_TEACHER = 2//老师

const val ROLE_WORKER = 3//上班族

const val GRADE_UNDEFINED = -1//未定义

const val GRADE_UNKNOWN = 0

const val GRADE_FIRST = 1// 1

const val GRADE_SECOND = 2 // 2年级

const val GRADE_THIRD = 3 // 3年级

const val GRADE_FOURTH = 4 // 4年级

const val GRADE_FIFTH = 5 // 5年级

const val GRADE_SIXTH = 6 // 6年级

const val GRADE_SEVENTH = 7 // 初一

const val GRADE_EIGHTH = 8 // 初二

const val GRADE_NINTH = 9 // 初三

const val GRADE_SENIOR_ONE = 10 // 高一

const val GRADE_SENIOR_TWO = 11 // 高二

const val GRADE_SENIOR_THREE = 12 // 高三

const val GRADE_COLLEGE = 13 // 大学

const val GRADE_WORKER = 14 // 上班族

const val TEXT_UNDEFINED = "未填写"//未定义

val ROLE_MAP = mapOf(
    ROLE_STUDENT to "学生",
    ROLE_PARENT to "家长",
    ROLE_TEACHER to "老师",
    ROLE_WORKER to "职场人",
)

val GRADE_MAP = mapOf(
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
    GRADE_WORKER to "职场"
)

private val UPGRADE_GRADE_MAP = mapOf(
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
    GRADE_WORKER to "职场"
)

const val USERINFO_CHANGE_EVENT = "userinfo_change_event"

const val LOGIN_FAILED_EVENT = "login_failed_event"

/**
 * Calendar months are zero-based, so 6 is July. The time of day is set to the start of the day.
 * The year is cached, so the window never moves to a later year within one
 * process.
 */
private val july1stTimestamp: Long by lazy {
    val calendar = Calendar.getInstance()
    calendar.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR))
    calendar.set(Calendar.MONTH, 6)
    calendar.set(Calendar.DAY_OF_MONTH, 1)
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    calendar.timeInMillis
}

/**
 * 7 is August. The time of day is set to the last millisecond of the day.
 */
private val august31stTimestamp: Long by lazy {
    val calendar = Calendar.getInstance()
    calendar.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR))
    calendar.set(Calendar.MONTH, 7)
    calendar.set(Calendar.DAY_OF_MONTH, 31)
    calendar.set(Calendar.HOUR_OF_DAY, 23)
    calendar.set(Calendar.MINUTE, 59)
    calendar.set(Calendar.SECOND, 59)
    calendar.set(Calendar.MILLISECOND, 999)
    calendar.timeInMillis
}

/**
 * Re-evaluated on every read. Neither map has GRADE_UNDEFINED or GRADE_UNKNOWN, so lookups for -1
 * or 0 yield null.
 */
val USER_UPGRADE_GRADE_MAP
    get() = if (isGradeUpTime(CoreDelegateHelper.timeUtilsDelegate.getCurrentTimeMillis()))
        UPGRADE_GRADE_MAP
    else
        GRADE_MAP

/**
 * Both ends are inclusive and cover all of July 1 and August 31.
 */
fun isGradeUpTime(time: Long) = time in july1stTimestamp..august31stTimestamp
