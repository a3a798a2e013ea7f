package com.bramenia.android.vgo.commonwebapi.webapi.helper

/**
 * The kind of signed-in user reported to pages.
 */
enum class UserType {
    STUDENT,
    PARENT,
    TEACHER
}
