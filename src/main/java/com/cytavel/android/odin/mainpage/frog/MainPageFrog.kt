/*
 * Logs main-page events through a logger created per instance with id 51000002. Each method
 * attaches its arguments as extras under fixed keys, nulls included, and logs them to one event
 * path.
 */
package com.cytavel.android.odin.mainpage.frog

import com.cytavel.android.solar.next.core.CoreDelegateHelper

class MainPageFrog {

    val logger = CoreDelegateHelper.frogDelegate.createFrogLogger(51000002)

    fun logHomeEnter(grade: String, login: String?, model: String?) {
        logger
            .extra("grade", grade)
            .extra("login", login)
            .extra("model", model)
            .log("/event/home/enter")
    }

    fun logFunctionCardClick(activityid: String, funcName: String?, goal: String) {
        logger
            .extra("activityid", activityid)
            .extra("funcName", funcName)
            .extra("goal", goal)
            .log("/event/home/functionCard")
    }
}
