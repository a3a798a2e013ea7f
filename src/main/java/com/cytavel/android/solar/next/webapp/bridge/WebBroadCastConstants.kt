/*
 * Event name strings shared between native code and the web page for broadcasts, such as login
 * status, data, grade, video feedback, VIP and user info changes.
 */
package com.cytavel.android.solar.next.webapp.bridge

object WebBroadCastConstants {
    const val LOG_STATUS_CHANGE = "loginStatusChange"

    const val SWITCH_DATA_CHANGE = "switchDataChange"
    const val FIREWORK_DATA_CHANGE = "fireworkDataChange"
    const val ORION_DATA_CHANGE = "orionDataChange"

    const val APP_GRADE_CHANGE = "appGradeChange"
    const val EXERCISE_GRADE_CHANGE = "exerciseGradeChange"

    const val SET_EXERCISE_GRADE = "setExerciseGrade"

    const val SET_VIDEO_FEED_BACK = "setVideoFeedback"
    const val UPDATE_VIP_INFO = "updateVipInfo"
    const val UPDATE_USER_INFO = "updateUserInfo"
}
