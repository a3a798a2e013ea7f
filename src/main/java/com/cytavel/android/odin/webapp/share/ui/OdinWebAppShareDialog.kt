/*
 * Shows a bottom-sheet share dialog whose Compose content lists the share channels; a channel
 * click reports to shareDelegate, then doShare runs a ShareKit share with a data provider built
 * from session. Results come back through one callback object: success dismisses the dialog,
 * failure runs a not-installed/not-compatible handler chain and logs the error, and each result is
 * forwarded to shareDelegate. Both session and shareDelegate are public mutable fields and should
 * be set before the user picks a channel, since doShare does nothing while session is null.
 */
package com.cytavel.android.odin.webapp.share.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.vallenix.android.solar.log.L
import com.vallenix.android.solar.share.ChannelData
import com.vallenix.android.solar.share.ShareKit
import com.vallenix.android.solar.share.impl.ShareKitFailData
import com.vallenix.android.solar.shareInterface.IShareFailData
import com.vallenix.android.solar.shareInterface.ShareFailData
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.logger.IFrog
import com.cytavel.android.solar.next.webapp.R
import com.cytavel.android.odin.webapp.share.ShareChannel
import com.cytavel.android.odin.webapp.share.logic.BaseShareCallback
import com.cytavel.android.odin.webapp.share.logic.NotCompatibleCallbackHandler
import com.cytavel.android.odin.webapp.share.logic.NotInstallCallbackHandler
import com.cytavel.android.odin.webapp.share.logic.ShareDialogCallback
import com.cytavel.android.odin.webapp.share.logic.ShareFailCallbackChainHandler
import com.cytavel.android.solar.next.webapp.share.logic.ShareResultWrapper
import com.cytavel.android.solar.next.webapp.share.logic.wrapShareResult
import com.cytavel.android.odin.webapp.share.OdinShareChannelList

class OdinWebAppShareDialog : BottomSheetDialogFragment() {

    /**
     * Supplies the share info and the page name for logging. While null, doShare does nothing and
     * the click log records the page as "null".
     */
    var session: ShareDialogData? = null
    var shareDelegate: ShareDialogCallback? = null
    /**
     * Lazy, so the callback is built on the first share and then reused by every later share from
     * this dialog instance.
     */
    private val shareCallback by lazy { createShareCallback() }

    private fun createShareCallback(): ShareResultWrapper = wrapShareResult(
        object : BaseShareCallback(this) {
            // Created once per callback object, not once per click.
            val logger: IFrog = CoreDelegateHelper.frogDelegate.createFrogLogger()

            override fun onShareCancel(channelName: String) {
                shareDelegate?.onShareCancel(channelName)
            }

            override fun onShareChannelClick(channelName: String) {
                // Logs the page and the channel's frog value. A channel name unknown to
                // ShareChannel yields null, which toString turns into "null" rather than failing.
                logger.log(
                    session?.frogPage.toString(),
                    ShareChannel.getChannelByChannelName(channelName)?.frogChannel.toString()
                )
                shareDelegate?.onShareChannelClick(channelName)
            }

            override fun onShareFail(channelName: String, shareFailData: IShareFailData?) {
                // The handler chain runs only when failure data exists. Null data is still
                // forwarded to the delegate and logged, just without a throwable.
                shareFailData?.let { shareFailData ->
                    val chain by lazy {
                        ShareFailCallbackChainHandler(
                            NotInstallCallbackHandler(),
                            NotCompatibleCallbackHandler(),
                        )
                    }
                    chain.handle(channelName, shareFailData)
                }
                shareDelegate?.onShareFail(channelName, shareFailData)
                // A throwable is found only when the data is a ShareFailData whose errorData is a
                // ShareKitFailData. In every other case the error is logged with a null throwable.
                val throwable = (shareFailData as? ShareFailData)?.errorData.let {
                    (it as? ShareKitFailData)?.throwable
                }
                L.logError("OdinWebAppShareDialog", "share fail, channelName: $channelName", throwable)
            }

            override fun onShareSuccess(channelName: String) {
                // Dismisses before notifying the delegate. Allowing state loss lets the dismissal
                // go through even after the host's state has been saved.
                dismissAllowingStateLoss()
                shareDelegate?.onShareSuccess(channelName)
            }
        }
    )

    fun doShare(data: ChannelData) {
        session?.apply {
            // A new provider is built for each share, so edits to session between clicks take
            // effect.
            val provider = createDataProvider(this)
            ShareKit.ShareKitBuilder()
                .with(DefaultShareContext(requireActivity()))
                .data(provider)
                .callback(shareCallback)
                .build()
                .share(data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the custom bottom-sheet theme here in onCreate, before the dialog is created from
        // it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.OdinCustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        // Cancel reports to the delegate first, then dismisses. A channel click reports the click
        // and starts the share, but leaves the sheet open until success.
        composeView.setContent {
            ShareDialogApp(
                shareChannelList = OdinShareChannelList,
                onChannelClick = {
                    shareDelegate?.onShareChannelClick(it.channelName)
                    doShare(it)
                },
                onCancelClick = {
                    shareDelegate?.onCancelClick()
                    dismissAllowingStateLoss()
                }
            )
        }
        return composeView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After base setup, the sheet is forced fully expanded so the whole channel list shows
        // without a drag. This is skipped if the dialog is not a BottomSheetDialog.
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
