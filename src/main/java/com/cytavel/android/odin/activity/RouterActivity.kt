/*
 * Screenless entry activity that passes the incoming intent's data URI to Router when Router can
 * handle it. Otherwise it opens the home screen or the user agreement screen, depending on
 * DeviceInfoDataStore flags. It finishes itself on every path and uses a fade-out close animation.
 */
package com.cytavel.android.odin.activity

import android.os.Build
import android.os.Bundle
import com.vallenix.android.solar.routerInterface.Router
import com.cytavel.android.odin.R
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.OdinBaseActivity

class RouterActivity : OdinBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.data
        val routeUri = uri?.toString()
        val deviceInfo = DeviceInfoDataStore
        if (Router.canRoute(routeUri)) {
            Router.route(this, routeUri)
        } else {
            // Basic mode goes home even without agreements. Otherwise both the user and child
            // agreements must be accepted, or the agreement screen opens.
            if (deviceInfo.enableBasicMode) {
                CoreDelegateHelper.jumpUtilsDelegate.toHomeActivity(this)
            } else if (deviceInfo.hasUserAgreement && deviceInfo.hasChildAgreement) {
                CoreDelegateHelper.jumpUtilsDelegate.toHomeActivity(this)

            } else {
                CoreDelegateHelper.jumpUtilsDelegate.toUserAgreementActivity()
            }
        }
        finish()
        // API 34 and newer use overrideActivityTransition; older versions use
        // overridePendingTransition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(
                OVERRIDE_TRANSITION_CLOSE,
                0,
                R.anim.router_fade_out
            )
        } else {
            overridePendingTransition(0, R.anim.router_fade_out)
        }

    }

    /**
     * Left empty because this activity only routes and draws nothing.
     */
    override fun setViewContent() {

    }
}
