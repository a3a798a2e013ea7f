/*
 * Shows the share channel list as a Compose bottom sheet and runs a share when a channel is
 * tapped. A tap notifies shareDelegate, then builds a new ShareKit with this activity, a data
 * provider made from session, and one lazily created result wrapper. That wrapper logs channel
 * clicks, runs failure handlers, and dismisses the sheet on success, always forwarding to
 * shareDelegate. createDataProvider parses inline JSON or falls back to fetching from a URL, and
 * may override shareType on the result. session and shareDelegate must be set by the caller before
 * the sheet is used.
 */
package com.cytavel.android.solar.next.webapp.share.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.vallenix.android.solar.log.L
import com.vallenix.android.solar.share.ChannelData
import com.vallenix.android.solar.share.ShareKit
import com.vallenix.android.solar.share.impl.ShareKitFailData
import com.vallenix.android.solar.shareInterface.IShareFailData
import com.vallenix.android.solar.shareInterface.ShareFailData
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.IFrog
import com.cytavel.android.solar.next.webapp.R
import com.cytavel.android.solar.next.webapp.share.ShareChannel
import com.cytavel.android.solar.next.webapp.share.odinShareChannelList
import com.cytavel.android.solar.next.webapp.share.logic.BaseShareCallback
import com.cytavel.android.solar.next.webapp.share.logic.NotCompatibleCallbackHandler
import com.cytavel.android.solar.next.webapp.share.logic.NotInstallCallbackHandler
import com.cytavel.android.solar.next.webapp.share.logic.ShareDialogCallback
import com.cytavel.android.solar.next.webapp.share.logic.ShareFailCallbackChainHandler
import com.cytavel.android.solar.next.webapp.share.logic.ShareResultWrapper
import com.cytavel.android.solar.next.webapp.share.logic.wrapShareResult
import com.vallenix.android.solar.share.shareInterface.IDataProvider
import com.cytavel.android.solar.next.webapp.share.WebAppShareInfo
import com.cytavel.android.solar.next.webapp.share.logic.LocalShareDataProvider
import com.cytavel.android.solar.next.webapp.share.logic.RemoteShareDataProvider
import com.cytavel.android.solar.next.webapp.share.logic.ShareDataProviderHandleWrapper
import com.bramenia.android.vgo.json.JsonMapperByGson
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

internal class OdinWebAppShareDialog(): BottomSheetDialogFragment() {
    /**
     * It must be set before a channel is tapped; while it is null, doShare returns without
     * sharing.
     */
    var session: ShareDialogData? = null
    /**
     * Every call goes through a safe call, so leaving this null only drops the notifications.
     */
    var shareDelegate: ShareDialogCallback? = null

    /**
     * Built on the first share and then reused by every ShareKit this fragment builds.
     */
    private val shareCallback: ShareResultWrapper by lazy {
        createShareCallback()
    }

    private fun createShareCallback(): ShareResultWrapper {
        return wrapShareResult(object : BaseShareCallback(this) {
            val logger: IFrog = CoreDelegateHelper.getFrogDelegate().createFrogLogger(SOLAR_PRODUCT_ID)
            override fun onShareCancel(channelName: String) {
                shareDelegate?.onShareCancel(channelName)
            }

            override fun onShareChannelClick(channelName: String) {
                // If the page or the channel lookup is null, Kotlin's toString on null logs the
                // literal text "null".
                logger.log(session?.frogPage.toString(), ShareChannel.getChannelByChannelName(channelName)?.frogChannel.toString())
                shareDelegate?.onShareChannelClick(channelName)
            }

            override fun onShareFail(channelName: String, shareFailData: IShareFailData?) {
                // The failure handler chain runs only when fail data exists, but the delegate
                // below is told in both cases.
                if (shareFailData != null) {
                    ShareFailCallbackChainHandler(
                        NotInstallCallbackHandler(),
                        NotCompatibleCallbackHandler()
                    ).handle(channelName, shareFailData)
                }
                shareDelegate?.onShareFail(channelName, shareFailData)
                // The throwable is found only when the data is a ShareFailData whose errorData is
                // a ShareKitFailData; otherwise null is logged.
                val throwable = (shareFailData as? ShareFailData)?.errorData.let {
                    it as? ShareKitFailData
                }?.throwable
                L.logError("OdinWebAppShareDialog", "share fail, channelName: $channelName", throwable)
            }

            override fun onShareSuccess(channelName: String) {
                // Dismissing with state loss allowed avoids the exception that a plain dismiss
                // throws after state is saved.
                dismissAllowingStateLoss()
                shareDelegate?.onShareSuccess(channelName)
            }
        })
    }

    private fun doShare(data: ChannelData) {
        // The local copy gives a non-null snapshot that stays the same for the whole build below.
        val session = session ?: return
        ShareKit.ShareKitBuilder()
            .with(DefaultShareContext(requireActivity()))
            .data(createDataProvider(session))
            .callback(shareCallback)
            .build()
            .share(data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.OdinCustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ShareDialogApp(
                    shareChannelList = odinShareChannelList,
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
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}

/**
 * A null shareInfoJson becomes a blank string, which selects the remote provider.
 */
fun createDataProvider(session: ShareDialogData): IDataProvider<WebAppShareInfo> =
    createDataProvider(session.shareInfoJson?.toString() ?: "", session.shareInfoUrl, session.shareType)

fun createDataProvider(shareInfoJson: String, shareInfoUrl: String, shareType: Int): IDataProvider<WebAppShareInfo> {
    // A non-blank JSON string is parsed into a local provider. A blank one, for example "   ",
    // falls to fetching from shareInfoUrl.
    val provider: IDataProvider<WebAppShareInfo> = when {
        !shareInfoJson.isBlank() -> {
            val info = JsonMapperByGson.parseJsonObject(
                shareInfoJson,
                WebAppShareInfo::class.java
            )
            LocalShareDataProvider(info)
        }

        else -> RemoteShareDataProvider(shareInfoUrl)
    }
    // Each provided info passes through this lambda. With shareType 2 it sets info.shareType to 2,
    // while -1 or a null info leaves the value unchanged.
    return ShareDataProviderHandleWrapper(provider) { info ->
        if (shareType != -1) {
            if (info != null) {
                info.shareType = shareType
            }
        }
        return@ShareDataProviderHandleWrapper info
    }
}
