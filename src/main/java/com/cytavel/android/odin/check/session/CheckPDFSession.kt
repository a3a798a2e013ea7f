/*
 * Holds the correction settings for one PDF check as mutable session fields with defaults, and
 * gives checkMode plus one as a string for outgoing use.
 */
package com.cytavel.android.odin.check.session

import com.cytavel.sessions.api.Session

class CheckPDFSession : Session() {
    /**
     * 批改模式
     */
    var checkMode: Int = 0

    /**
     * 建议批改题数
     */
    var checkNums: String = "1"

    /**
     * 批改详略
     */
    var commentStyleId: Int = 0

    /**
     * 班级年级
     */
    var gradeId: Int = 0

    var queryId: String = ""

    var batchQueryId: String = ""

    // 批改模式从 0 起计，对外传出时加 1
    val correctMode get() = (checkMode + 1).toString()
}
