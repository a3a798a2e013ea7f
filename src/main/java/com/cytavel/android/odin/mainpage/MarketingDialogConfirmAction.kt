/*
 * When invoked, calls dismiss first, then next, then logs the tap with func "2" and the config's
 * content id.
 */
package com.cytavel.android.odin.mainpage

class MarketingDialogConfirmAction(
    val config: HomeMarketingDialogConfig,
    val dismiss: () -> Unit,
    val next: () -> Unit,
) : () -> Unit {

    override operator fun invoke() {
        dismiss()
        next()
        MarketingDialogFrog().frogLogger
            .extra("orionContentId", config.contentId)
            .extra("func", "2")
            .log("/click/home/opsPopFunction")
    }
}
