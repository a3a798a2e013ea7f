/*
 * Turns web-app share requests into ShareKit shares or share dialogs, and reports each outcome
 * back to the page. The direct share paths read the share info from parsed JSON when it is present
 * and otherwise from a remote URL. They map the page's platform string to a ShareChannel through
 * ShareUtil and start ShareKit on the host activity. Results go back through the request bean's
 * trigger: a numeric code on cancel or failure, and null on success. The image and window paths
 * instead show dialogs that receive a ShareDialogCallback with the same reporting scheme.
 */
package com.cytavel.android.solar.next.webapp.share

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.vallenix.android.solar.share.ShareKit
import com.vallenix.android.solar.share.shareInterface.IDataProvider
import com.vallenix.android.solar.share.shareInterface.IShareCallback
import com.vallenix.android.solar.shareInterface.ChannelFailData
import com.vallenix.android.solar.shareInterface.IShareFailData
import com.google.gson.Gson
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.IFrog
import com.cytavel.android.solar.next.core.utils.FragmentUtils
import com.cytavel.android.solar.next.webapp.share.logic.BaseShareCallback
import com.cytavel.android.solar.next.webapp.share.logic.LocalShareDataProvider
import com.cytavel.android.solar.next.webapp.share.logic.RemoteShareDataProvider
import com.cytavel.android.solar.next.webapp.share.logic.ShareDataProviderHandleWrapper
import com.cytavel.android.solar.next.webapp.share.logic.ShareDialogCallback
import com.cytavel.android.solar.next.webapp.share.logic.ShareUtil
import com.cytavel.android.solar.next.webapp.share.logic.ShowWebShareWindowHelper
import com.cytavel.android.solar.next.webapp.share.logic.withActivity
import com.cytavel.android.solar.next.webapp.share.ui.ImageShareData
import com.cytavel.android.solar.next.webapp.share.ui.OdinWebAppShareDialog
import com.cytavel.android.solar.next.webapp.share.ui.RenderShareImageDialog
import com.cytavel.android.solar.next.webapp.share.ui.ShareDialogData
import com.bramenia.android.common.webview.base.IWebViewLike
import com.bramenia.android.common.webview.bean.DoShareAsFileBean
import com.bramenia.android.common.webview.bean.DoShareAsImageBean
import com.bramenia.android.common.webview.bean.DoShareBean
import com.bramenia.android.common.webview.bean.ShareAsImageBean
import com.bramenia.android.common.webview.bean.ShowShareWindowBean
import com.bramenia.android.vgo.json.JsonMapper
import com.bramenia.android.vgo.webapp.WebAppShareDelegate
import com.bramenia.android.vgo.webappinterface.IWebApp
import com.bramenia.android.vgo.basewebapi.WebAppShareDelegate as BaseWebAppShareDelegate
import com.bramenia.android.vgo.commonwebapi.WebAppShareDelegate as CommonWebAppShareDelegate
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

/**
 * One object serves all three share delegate interfaces, so the two doShare overloads, one from
 * each interface family, share the logger and the helpers below.
 */
class ShareDelegateImpl : WebAppShareDelegate, CommonWebAppShareDelegate, BaseWebAppShareDelegate {

    /**
     * Created once per instance with SOLAR_PRODUCT_ID; each ShareKit path logs "/click" with the
     * page and the channel's frog name after starting the share.
     */
    private val logger: IFrog = CoreDelegateHelper.frogDelegate.createFrogLogger(SOLAR_PRODUCT_ID)

    override fun canShareWithType(type: String) = ShareUtil.canShareWithType(type)

    /**
     * Inline JSON takes precedence over the URL: if shareInfoJson parses to a WebAppShareInfo, it
     * is used as is; otherwise a RemoteShareDataProvider is built from shareInfoUrl, even when
     * that is null.
     */
    override fun doShare(webApp: IWebApp, shareInfoUrl: String?, shareInfoJson: String?, shareType: String?) {
        val shareInfo = JsonMapper.parseJsonObject(shareInfoJson, WebAppShareInfo::class.java)
        val dataProvider: IDataProvider<WebAppShareInfo> = if (shareInfo != null) {
            LocalShareDataProvider(shareInfo)
        } else {
            RemoteShareDataProvider(shareInfoUrl)
        }

        // A null shareType, or a platform with no channel, ends the call quietly: no share, no log
        // and no callback to the page.
        if (shareType == null) return
        val platform = ShareUtil.getSharePlatformByType(shareType)
        val channel = ShareUtil.getShareChannelByPlatform(platform) ?: return
        // This path passes no callback to ShareKit, so the page never learns the result; with no
        // activity nothing happens at all.
        webApp.activity?.let {
            ShareKit.ShareKitBuilder().withActivity(it).data(dataProvider).build().share(channel.channelData)
            logger.log("/click", webApp.frogPage, channel.frogChannel)
        }
    }

    /**
     * Shares an image directly on the channel named by bean.type, with no dialog, and reports 2601
     * on cancel, 2600 on failure and null on success.
     */
    override fun doShareAsImage(
        webApp: IWebApp,
        bean: DoShareAsImageBean
    ) {
        val activity = webApp.activity as? FragmentActivity ?: return
        val shareInfo = ShareUtil.createImageShareInfo(bean.imagePath, bean.imageUrl, bean.text)
        // The wrapper's lambda sets shareType to 1 on the WebAppShareInfo it receives, marking it
        // as an image share.
        val dataProvider = ShareDataProviderHandleWrapper(LocalShareDataProvider(shareInfo)) {
            setShareAsImageType(it)
        }
        // bean.type is used directly as the platform; an unmapped value returns before any share,
        // trigger or log.
        val channel = ShareUtil.getShareChannelByPlatform(bean.type) ?: return
        ShareKit.ShareKitBuilder()
            .withActivity(activity)
            .data(dataProvider)
            .callback(object : IShareCallback {

                // Ties these callbacks to the activity's lifecycle.
                override fun shareCallbackOwner(): LifecycleOwner = activity

                override fun onShareChannelClick(channelName: String) {}

                override fun onShareCancel(channelName: String) {
                    bean.trigger(webApp, 2601, bean.type)
                }

                override fun onShareFail(channelName: String, shareFailData: IShareFailData?) {
                    val channelExtra = ShareChannel.getChannelByChannelName(channelName)
                    // Compared by identity with the NOT_INSTALL object; only that case adds a
                    // toast built from the channel's appName.
                    if (shareFailData === ChannelFailData.NOT_INSTALL) {
                        CoreDelegateHelper.uiUtils.toast("没有安装" + channelExtra?.appName + "客户端")
                    }
                    // Every failure, including the not-installed case, reports 2600.
                    bean.trigger(webApp, 2600, bean.type)
                }

                override fun onShareSuccess(channelName: String) {
                    bean.trigger(webApp, null, bean.type)
                }
            })
            .build()
            .share(channel.channelData)
        // Logged as soon as share() returns, whatever the later outcome.
        logger.log("/click", webApp.frogPage, channel.frogChannel)
    }

    override fun getSupportShareTypes(): Array<String> = ShareUtil.getSupportShareTypes()

    /**
     * True when ShareUtil.buildShareResInfos returns at least one entry.
     */
    override fun hasShareChannels(): Boolean {
        return ShareUtil.buildShareResInfos().isNotEmpty()
    }

    /**
     * Shows RenderShareImageDialog for the image; channel outcomes come back through
     * getShareDelegate (701 cancel, 700 fail), and an image that fails to load reports 702 with no
     * platform.
     */
    override fun shareAsImage(webApp: IWebApp, bean: ShareAsImageBean) {
        val activity = webApp.activity as? FragmentActivity ?: return
        val shareImageData = ImageShareData(
            imageUrl = bean.imageUrl,
            imagePath = bean.imagePath,
            text = bean.text,
            platform = bean.platform,
            needPreviewImage = bean.needPreviewImage
        )
        val renderShareImageDialog = RenderShareImageDialog()
        renderShareImageDialog.delegate = getShareDelegate(webApp, bean)
        renderShareImageDialog.renderImageCallback = object : RenderShareImageDialog.RenderImageCallback {
            override fun onLoadImageFailed() {
                bean.trigger(webApp, 702, null)
            }
        }
        // The delegate, the render callback and the data are all set before the dialog is shown.
        renderShareImageDialog.shareData = shareImageData
        CoreDelegateHelper.uiUtils.showDialog(activity, renderShareImageDialog)
    }

    override fun showShareDialog(
        webApp: IWebApp,
        infoUrl: String?,
        shareInfoJson: String?,
        shareClickCallback: String?,
        shareSuccessCallback: String?,
        shareErrorCallback: String?
    ) {
        // Forwards every argument unchanged; the activity check and callback handling live in
        // ShowWebShareWindowHelper.
        ShowWebShareWindowHelper.showShareDialog(
            webApp,
            infoUrl,
            shareInfoJson,
            shareClickCallback,
            shareSuccessCallback,
            shareErrorCallback
        )
    }

    /**
     * Shows the share dialog for a window request; platform strings reported back are mapped from
     * the clicked channel's name.
     */
    override fun showShareWindow(webApp: IWebApp, bean: ShowShareWindowBean) {
        val activity = webApp.activity as? FragmentActivity ?: return
        val data = ShareDialogData(
            bean.shareInfoUrl,
            bean.platform,
            bean.shareInfoJson,
            0,
            webApp.frogPage
        )
        // Shown with an empty Bundle; session and shareDelegate are set on the returned dialog
        // object rather than passed as arguments.
        val dialog = FragmentUtils.showFragment(
            activity,
            OdinWebAppShareDialog::class.java,
            Bundle()
        )
        dialog.session = data
        dialog.shareDelegate = object : ShareDialogCallback {
            override fun onCancelClick() {
                // Closing the dialog reports 501 with no platform, while a cancel inside a channel
                // reports 501 with that channel's platform.
                bean.trigger(webApp, 501, null)
            }

            override fun onShareCancel(channelName: String) {
                bean.trigger(webApp, 501, ShareUtil.getSharePlatformByChannel(ShareChannel.getChannelByChannelName(channelName)))
            }

            override fun onShareChannelClick(channelName: String) {
                // Clicks use the overload that takes bean.platformClickTrigger, with a null code,
                // so they reach a separate page callback.
                bean.trigger(bean.platformClickTrigger, webApp, null, ShareUtil.getSharePlatformByChannel(ShareChannel.getChannelByChannelName(channelName)))
            }

            override fun onShareFail(channelName: String, shareFailData: IShareFailData?) {
                bean.trigger(webApp, 500, ShareUtil.getSharePlatformByChannel(ShareChannel.getChannelByChannelName(channelName)))
            }

            override fun onShareSuccess(channelName: String) {
                bean.trigger(webApp, null, ShareUtil.getSharePlatformByChannel(ShareChannel.getChannelByChannelName(channelName)))
            }
        }
    }

    /**
     * Same provider choice as the other doShare, but it requires a FragmentActivity, marks the
     * info as shareType 0 through the wrapper and reports 2201 on cancel, 2200 on failure and null
     * on success.
     */
    override fun doShare(webApp: IWebApp, bean: DoShareBean) {
        val activity = webApp.activity as? FragmentActivity ?: return
        val shareInfo = JsonMapper.parseJsonObject(bean.shareInfoJson, WebAppShareInfo::class.java)
        val dataProvider: IDataProvider<WebAppShareInfo> = if (shareInfo != null) {
            LocalShareDataProvider(shareInfo)
        } else {
            RemoteShareDataProvider(bean.shareInfoUrl)
        }
        val wrapper = ShareDataProviderHandleWrapper(dataProvider) { setDoShareType(it) }
        val channel = ShareUtil.getShareChannelByPlatform(bean.type) ?: return
        ShareKit.ShareKitBuilder()
            .withActivity(activity)
            .data(wrapper)
            .callback(object : BaseShareCallback(activity) {
                override fun onShareChannelClick(channelName: String) {

                }

                override fun onShareCancel(channelName: String) {
                    bean.trigger(webApp, 2201, bean.type)
                }

                override fun onShareFail(channelName: String, shareFailData: IShareFailData?) {
                    val channelExtra = ShareChannel.getChannelByChannelName(channelName)
                    if (shareFailData === ChannelFailData.NOT_INSTALL) {
                        CoreDelegateHelper.uiUtils.toast("没有安装" + channelExtra?.appName + "客户端")
                    }
                    bean.trigger(webApp, 2200, bean.type)
                }

                override fun onShareSuccess(channelName: String) {
                    bean.trigger(webApp, null, bean.type)
                }
            })
            .build()
            .share(channel.channelData)
        logger.log("/click", webApp.frogPage, channel.frogChannel)
    }

    override fun doShareAsFile(webApp: IWebApp, bean: DoShareAsFileBean) {

    }

    /**
     * Builds the callback for RenderShareImageDialog; it maps each channel name to a platform
     * through ShareChannel and ShareUtil before calling bean.trigger.
     */
    private fun getShareDelegate(webApp: IWebViewLike, bean: ShareAsImageBean): ShareDialogCallback {
        return object : ShareDialogCallback {
            override fun onCancelClick() {
                bean.trigger(webApp, 701, null)
            }

            override fun onShareCancel(channelName: String) {
                bean.trigger(webApp, 701, ShareUtil.getSharePlatformByChannel(ShareChannel.getChannelByChannelName(channelName)))
            }

            override fun onShareFail(channelName: String, shareFailData: IShareFailData?) {
                bean.trigger(webApp, 700, ShareUtil.getSharePlatformByChannel(ShareChannel.getChannelByChannelName(channelName)))
            }

            override fun onShareSuccess(channelName: String) {
                bean.trigger(webApp, null, ShareUtil.getSharePlatformByChannel(ShareChannel.getChannelByChannelName(channelName)))
            }

            override fun onShareChannelClick(channelName: String) {
                bean.trigger(bean.platformClickTrigger, webApp, null, ShareUtil.getSharePlatformByChannel(ShareChannel.getChannelByChannelName(channelName)))
            }
        }
    }

    companion object {

        private fun createGson(): Gson = Gson()

        /**
         * Changes the object in place and returns that same object, so the wrapper can chain it;
         * null passes through unchanged.
         */
        private fun setDoShareType(shareInfo: WebAppShareInfo?): WebAppShareInfo? {
            shareInfo?.shareType = 0
            return shareInfo
        }

        private fun setShareAsImageType(shareInfo: WebAppShareInfo?): WebAppShareInfo? {
            shareInfo?.shareType = 1
            return shareInfo
        }

    }

    private val gson: Gson by lazy { createGson() }

}
