package com.cytavel.android.odin.business.basicfunc.ui

import android.app.Activity
import com.cytavel.android.odin.business.basicfunc.frog.BasicFunctionFrog
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.startup.ApplicationInitHelper
import com.cytavel.android.solar.next.core.CoreDelegateHelper

/**
 * Click bound to an activity; kind selects what it does. 0 closes the activity. 1 is "确认开启" in
 * the basic-mode dialog: basic mode is switched on, the web app is set up for its pages, and home
 * is opened again, which in basic mode replaces the task with the basic home.
 */
class ActivityClickAction(
    private val activity: Activity,
    private val kind: Int = 0,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            1 -> {
                BasicFunctionFrog().frogLogger.extra("func", "1").log("/click/baseFunction/confirmFunction")
                DeviceInfoDataStore.enableBasicMode = true
                ApplicationInitHelper.initWebAppIfAgreed()
                CoreDelegateHelper.jumpUtilsDelegate.toHomeActivity(activity)
            }
            else -> activity.finish()
        }
    }
}
