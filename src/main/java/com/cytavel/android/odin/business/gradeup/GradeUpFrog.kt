/*
 * Wraps one frog logger for grade-upgrade events; each click log records the current grade id as
 * oldgrade, plus the tapped button code.
 */
package com.cytavel.android.odin.business.gradeup

import com.cytavel.android.solar.next.core.CoreDelegateHelper

/**
 *description:用户音讯打点
 */
class GradeUpFrog {
    val frogLogger = CoreDelegateHelper.frogDelegate.createFrogLogger(51000002)
    fun logFunctionClick(function: String) {
        frogLogger
            .extra("oldgrade", CoreDelegateHelper.userManager.getGradeId().toString())
            .extra("func", function)
            .log("/click/gradeUpgrade/PopFunction")
    }

}
