/*
 * Turns agreement interactions into callbacks: a tapped document is opened by its title and URL,
 * and the two agreement screens are registered as routes that share one navigation controller.
 */
package com.cytavel.android.odin.business.agreement

import android.content.Intent
import android.net.Uri
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import com.vallenix.android.solar.routerInterface.ActivityRouterContext
import com.cytavel.android.odin.business.login.addComposableRoute
import com.cytavel.android.odin.network.MainUrl
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.odin.startup.ApplicationInitHelper
import com.cytavel.android.solar.next.core.CoreDelegateHelper

fun AgreementUpdateDialog.agreementClickHandler() = { item: AgreementDoc ->
    item.url.let { docUrl ->
        val title = MainUrl.getUrlTitle(docUrl)
        // Until app initialization has finished, the in-app web page is skipped and the URL goes
        // to any activity that handles ACTION_VIEW.
        if (ApplicationInitHelper.initialized) {
            CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(
                context = ActivityRouterContext(requireActivity()), title = title,
                url = docUrl, config = OdinDelegateHelper.getProductConfig(),
                hideNavigation = false, hideStatusBar = false,
            )
        } else {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(docUrl)))
        }
    }
}

/**
 * These route names must match the ones used by navigate, popUpTo and the start destination in
 * UserAgreementApp.
 */
fun NavHostController.agreementActionHandler() = { graphBuilder: NavGraphBuilder ->
    graphBuilder.addComposableRoute("userAgreement") { UserAgreementPage(this@agreementActionHandler) }
    graphBuilder.addComposableRoute("childAgreement") { ChildAgreementPage(this@agreementActionHandler) }
}
