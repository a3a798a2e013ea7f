/*
 * Opens the first clicked agreement URL in the shared web page, with a title from
 * MainUrl.getUrlTitle; an empty list does nothing.
 */
package com.cytavel.android.odin.business.login.quick

import android.app.Activity
import android.widget.TextView

import com.vallenix.android.solar.routerInterface.ActivityRouterContext
import com.cytavel.android.odin.business.login.quick.view.OnUrlClickListener
import com.cytavel.android.odin.network.MainUrl
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.solar.next.core.CoreDelegateHelper

class UserPrivacyAgreementClickListener : OnUrlClickListener {

    override fun onUrlClick(view: TextView?, urls: ArrayList<String>) {
        urls.getOrNull(0)?.let { url ->
            val title = MainUrl.getUrlTitle(url)
            // The view's context must be an Activity, since it is cast to one to build the router
            // context.
            CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(
                    ActivityRouterContext(view?.context as Activity),
                    title,
                    url,
                    OdinDelegateHelper.getProductConfig(),
                    false,
                    false
            )
        }

    }


}
