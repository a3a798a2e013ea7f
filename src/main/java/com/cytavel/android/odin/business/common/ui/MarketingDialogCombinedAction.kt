/*
 * Runs two actions in order, then logs a home popup click tagged with func "2" and the config's
 * content id.
 */
package com.cytavel.android.odin.business.common.ui

class MarketingDialogCombinedAction(
  val config: HomeMarketingDialogConfig,
  val action1: () -> Unit,
  val action2: () -> Unit,
) : () -> Unit {
  override fun invoke() {
    action1()
    action2()
    MarketingDialogFrog().frogLogger.extra("orionContentId", config.contentId).extra("func", "2").log("/click/home/opsPopFunction")
  }
}
