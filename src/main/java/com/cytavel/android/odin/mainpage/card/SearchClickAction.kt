/*
 * Opens the search web page on the URL delegate's host from the given Activity, then logs a search
 * click on the view model's logger. Both branches make the same calls with the same arguments, so
 * every type value gives the same result.
 */
package com.cytavel.android.odin.mainpage.card

import android.app.Activity
import com.cytavel.android.odin.mainpage.MainPageViewModel
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.odin.sdkapi.OdinProductConfig
import com.cytavel.android.solar.next.core.CoreDelegateHelper

class SearchClickAction(
    private val activity: Activity,
    private val viewModel: MainPageViewModel,
    private val type: Int
) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
                // Only six arguments are passed here, against seven in the item click actions. The
                // click is logged after this call.
                CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(
                    activity,
                    "",
                    "${OdinDelegateHelper.getUrlUtilsDelegate().host}/h5/odin-web-composition/search.html#/",
                    OdinProductConfig(),
                    true,
                    true
                )
                viewModel.mainPageFrog.logger.log("/click/home/search")
            }

            else -> {
                CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(
                    activity,
                    "",
                    "${OdinDelegateHelper.getUrlUtilsDelegate().host}/h5/odin-web-composition/search.html#/",
                    OdinProductConfig(),
                    true,
                    true
                )
                viewModel.mainPageFrog.logger.log("/click/home/search")
            }
        }

    }
}
