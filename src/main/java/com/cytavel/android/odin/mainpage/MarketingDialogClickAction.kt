/*
 * A callable that routes the dialog's host activity to the config's jumpUrl.
 */
package com.cytavel.android.odin.mainpage

import com.vallenix.android.solar.routerInterface.Router

class MarketingDialogClickAction(
    val dialog: HomeMarketingDialog,
    val config: HomeMarketingDialogConfig
) : () -> Unit {

    override operator fun invoke() {
        Router.route(dialog.requireActivity(), config.jumpUrl)
    }
}
