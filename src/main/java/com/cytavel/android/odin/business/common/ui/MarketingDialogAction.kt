/*
 * Bundles the home marketing dialog's two click actions as one no-argument callable. The
 * constructor used fixes kind and decides what target holds.
 */
package com.cytavel.android.odin.business.common.ui

import com.vallenix.android.solar.routerInterface.Router
import com.cytavel.android.odin.datastore.OdinDataStore
import com.cytavel.android.odin.mainpage.HomeMarketingDialog

class MarketingDialogAction : () -> Any {
  val kind: Int
  val config: HomeMarketingDialogConfig
  val target: Any

  constructor(dialog: HomeMarketingDialog, config: HomeMarketingDialogConfig) {
    this.kind = 0
    this.config = config
    this.target = dialog
  }

  constructor(config: HomeMarketingDialogConfig, onPostAnim: () -> Unit) {
    this.kind = 1
    this.config = config
    this.target = onPostAnim
  }

  /**
   * Kind 0 routes from the dialog's activity to config.jumpUrl. Any other kind first records
   * imgUrl as a shown dialog, then runs the callback, and finally logs a click with func "1".
   */
  override fun invoke(): Any {
    when (this.kind) {
      0 -> {
        val dialog = this.target as HomeMarketingDialog
        val config = this.config
          Router.route(dialog.requireActivity(), config.jumpUrl)
      }
      else -> {
        val onPostAnim = this.target as () -> Unit
        val config = this.config
        OdinDataStore.addShowedMarketingDialog(
          config.imgUrl
        )
        onPostAnim()
        MarketingDialogFrog().frogLogger.extra("orionContentId", config.contentId).extra("func", "1").log("/click/home/opsPopFunction")
      }
    }
    return Unit
  }
}
