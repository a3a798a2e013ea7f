/*
 * Shows the promotion dialog as a non-cancelable DialogFragment whose Compose content is built
 * from config, which must be set before the view is created.
 */
package com.cytavel.android.odin.mainpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.cytavel.android.odin.R

/*推广dialog展示**/
class HomeMarketingDialog : DialogFragment() {

    var config: HomeMarketingDialogConfig? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isCancelable = false
        // Without a config an empty View is returned, so nothing appears.
        val dialogConfig = this.config ?: return View(requireContext())
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            // The remember keys keep the same action instances across recompositions of this
            // fragment.
            HomeMarketingDialogApp(
                dialogConfig,
                remember(this, dialogConfig) { MarketingDialogClickAction(this, dialogConfig) },
                remember(this) { MainPageStartupAction(this, 2) }
            )
        }
        return composeView
    }

    override fun getTheme(): Int = R.style.Theme_Dialog
}
