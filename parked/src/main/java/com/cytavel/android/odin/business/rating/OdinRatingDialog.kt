package com.cytavel.android.odin.business.rating

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.vallenix.android.solar.routerInterface.Router
import com.cytavel.android.odin.R
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.odin.sdkapi.buildOpenWebViewUrl
import com.cytavel.android.solar.next.core.CoreDelegateHelper

class OdinRatingDialog : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Back and outside taps cannot close it; only the dialog's own callbacks dismiss it.
        isCancelable = false

        val ctx = requireContext()
        return ComposeView(ctx).apply {
            setContent {
                // The allowing-state-loss variant avoids an exception when dismissal happens after
                // the host state is saved.
                OdinRatingDialogApp(onDismiss = {
                    dismissAllowingStateLoss()
                }, onFeedback = {
                    OdinDelegateHelper.getUrlUtilsDelegate().host.let {
                        // The feedback page is opened on the current host with fromType=9 added to
                        // the query.
                        val uri = Uri.parse(
                            "${it}/h5/odin-web-native/feedback-qa.html#/"
                        ).buildUpon().apply {
                            appendQueryParameter("fromType", "9")
                        }.build()

                        Router.route(
                            requireActivity(),
                            buildOpenWebViewUrl(uri.toString(), true)
                        )
                    }

                }, onRating = {
                    val activity = requireActivity()
                    try {
                        // Throws when no app market can handle the request, so the user gets a
                        // toast instead of a crash.
                        MarketHelper.openMarket(activity)
                    } catch (e: Exception) {
                        CoreDelegateHelper.getUIUtils().toast("未安装应用市场")
                    }
                })
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }
}
