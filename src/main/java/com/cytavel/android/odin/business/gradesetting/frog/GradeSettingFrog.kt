/*
 * Wraps one frog logger and records grade and identity setting events, namely two confirm clicks
 * and two page-enter events. Each method attaches its string extras to the shared logger and then
 * logs a fixed path. A null ifNew is passed to extra unchanged.
 */
package com.cytavel.android.odin.business.gradesetting.frog

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.IFrog

internal class GradeSettingFrog {

    /**
     * Created once per instance, so each new GradeSettingFrog builds its own logger.
     */
    val frogLogger: IFrog = CoreDelegateHelper.getFrogDelegate().createFrogLogger(51000002)

    /**
     * 用户在选择年级页面点击了确定按钮
     */
    fun logGradeConfirm(ifNew: String?, grade: String, fromPage: String) {
        frogLogger.extra("ifNew", ifNew).extra("grade", grade).extra("fromPage", fromPage)
            .log("/click/gradeSet/confirm")
    }

    /**
     * 用户在选择身份页面点击了确定按钮
     */
    fun logIdentityConfirm(ifNew: String?, identity: String, fromPage: String) {
        frogLogger.extra("ifNew", ifNew).extra("identity", identity).extra("fromPage", fromPage)
            .log("/click/identitySet/confirm")
    }

    /**
     * 选择年级页面展示事件
     */
    fun logGradeEnter(ifNew: String?, fromPage: String) {
        frogLogger.extra("ifNew", ifNew).extra("fromPage", fromPage)
            .log("/event/gradeSet/enter")
    }

    /**
     * 选择身份页面展示事件
     */
    fun logIdentityEnter(ifNew: String?, fromPage: String) {
        frogLogger.extra("ifNew", ifNew).extra("fromPage", fromPage)
            .log("/event/identitySet/enter")
    }
}
