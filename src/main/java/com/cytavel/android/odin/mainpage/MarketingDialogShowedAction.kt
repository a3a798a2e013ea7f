package com.cytavel.android.odin.mainpage

import com.cytavel.android.odin.mainpage.datastore.MainPageDataStore

// Records the dialog as shown, runs the callback and logs the "1" click
class MarketingDialogShowedAction(
    val config: HomeMarketingDialogConfig,
    val action: () -> Unit,
) : () -> Unit {

    override operator fun invoke() {
        // Shown dialogs are keyed by image URL, so configs sharing an imgUrl count as shown
        // together.
        MainPageDataStore.addShowedMarketingDialog(config.imgUrl)
        action()
        MarketingDialogFrog().frogLogger
            .extra("orionContentId", config.contentId)
            .extra("func", "1")
            .log("/click/home/opsPopFunction")
    }
}
