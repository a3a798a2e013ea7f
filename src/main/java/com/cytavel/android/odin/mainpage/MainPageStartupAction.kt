/*
 * Implements a no-argument action whose target and effect depend on kind: kind 0 refreshes user
 * info and, when the product id of OdinProductConfig differs from the host product id, fetches
 * home data and hands a kind 1 action to updateOrion; kind 1 refreshes the view model configs; any
 * other kind dismisses a HomeMarketingDialog.
 */
package com.cytavel.android.odin.mainpage

import com.cytavel.android.odin.sdkapi.OdinProductConfig
import com.cytavel.android.solar.next.core.CoreDelegateHelper

/**
 * [kind] 0 runs the main page startup, 1 refreshes the configs of the view model,
 * any other value dismisses the marketing dialog.
 */
class MainPageStartupAction(
    private val target: Any,
    private val kind: Int,
) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> {
                val viewModel = target as MainPageViewModel
                viewModel.refreshUserInfo()
                val openProductId = OdinProductConfig().productId
                val hostProductId = CoreDelegateHelper.appConfig.hostProductId
                // When the two ids are equal, only the user info refresh runs.
                if (openProductId != hostProductId) {
                    viewModel.fetchHomeData()
                    CoreDelegateHelper.orionHelper.updateOrion(
                        MainPageStartupAction(viewModel, 1),
                    )
                }
            }
            1 -> (target as MainPageViewModel).refreshConfigs()
            else -> (target as HomeMarketingDialog).dismissAllowingStateLoss()
        }
    }
}
