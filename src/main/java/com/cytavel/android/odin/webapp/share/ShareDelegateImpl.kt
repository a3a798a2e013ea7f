/*
 * Connects share requests from web pages to the ShareKit library and to share dialogs, and
 * implements three WebAppShareDelegate interfaces in one class. The direct paths (doShare and
 * doShareAsImage) first pick a data provider. It is local when the share JSON parses, and remote
 * from the info URL otherwise. They then resolve a channel from a platform or type string, build a
 * ShareKit on the activity and start the share. The dialog paths (shareAsImage and
 * showShareWindow) instead give a ShareDialogCallback to a dialog fragment. Every outcome goes
 * back to the page through bean.trigger with a numeric result code, or with no code on success.
 */
package com.cytavel.android.odin.webapp.share

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.vallenix.android.solar.share.ShareKit
import com.vallenix.android.solar.share.shareInterface.IShareCallback
import com.vallenix.android.solar.shareInterface.ChannelFailData
import com.vallenix.android.solar.shareInterface.IShareFailData
import com.google.gson.Gson
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.logger.IFrog
import com.cytavel.android.solar.next.core.utils.FragmentUtils
import com.cytavel.android.solar.next.webapp.share.ShareChannel
import com.cytavel.android.odin.webapp.share.logic.BaseShareCallback
import com.cytavel.android.solar.next.webapp.share.WebAppShareInfo
import com.cytavel.android.odin.webapp.share.logic.LocalShareDataProvider
import com.cytavel.android.odin.webapp.share.logic.RemoteShareDataProvider
import com.cytavel.android.odin.webapp.share.logic.ShareDataProviderHandleWrapper
import com.cytavel.android.odin.webapp.share.logic.ShareDialogCallback
import com.cytavel.android.solar.next.webapp.share.logic.ShareUtil
import com.cytavel.android.solar.next.webapp.share.logic.withActivity
import com.cytavel.android.odin.webapp.share.logic.ShowWebShareWindowHelper
import com.cytavel.android.odin.webapp.share.ui.ImageShareData
import com.cytavel.android.odin.webapp.share.ui.OdinWebAppShareDialog
import com.cytavel.android.odin.webapp.share.ui.RenderShareImageDialog
import com.cytavel.android.odin.webapp.share.ui.ShareDialogData
import com.bramenia.android.common.webview.base.IWebViewLike
import com.bramenia.android.common.webview.bean.DoShareAsFileBean
import com.bramenia.android.common.webview.bean.DoShareAsImageBean
import com.bramenia.android.common.webview.bean.DoShareBean
import com.bramenia.android.common.webview.bean.ShareAsImageBean
import com.bramenia.android.common.webview.bean.ShowShareWindowBean
import com.bramenia.android.vgo.json.JsonMapper
import com.bramenia.android.vgo.webapp.WebAppShareDelegate
import com.bramenia.android.vgo.webappinterface.IWebApp

/**
 *
 * desc:WebApp分享功能实现类：实现WebAPP 各语言子模块的[WebAppShareDelegate]接口
 */
class ShareDelegateImpl : WebAppShareDelegate, com.bramenia.android.vgo.commonwebapi.WebAppShareDelegate,
    com.bramenia.android.vgo.basewebapi.WebAppShareDelegate {

    /**
     * Records a "/click" event with the page and the channel, once a direct share has been started
     * for a resolved channel.
     */
    private val logger: IFrog = CoreDelegateHelper.frogDelegate.createFrogLogger()

    private val gson by lazy { Gson() }

    /**
     * Builds the callback for the image dialog in shareAsImage. Each channel event turns the
     * channel name into a platform through ShareChannel and then ShareUtil. Cancel events report
     * 701, failures report 700, and success reports no code.
     */
    private fun getShareDelegate(
        webApp: IWebViewLike,
        bean: ShareAsImageBean
    ): ShareDialogCallback {
        return object : ShareDialogCallback {
            /**
             * A cancel from the dialog itself has no channel, so it reports 701 with a null
             * platform.
             */
            override fun onCancelClick() {
                bean.trigger(
                    webApp,
                    701,
                    null
                )
            }

            /**
             * A cancel inside a chosen channel reports the same 701 code, but it also carries the
             * resolved platform.
             */
            override fun onShareCancel(channelName: String) {
                val platform =
                    ShareUtil.getSharePlatformByChannel(ShareChannel.getChannelByChannelName(channelName))
                bean.trigger(
                    webApp,
                    701,
                    platform
                )
            }

            override fun onShareChannelClick(channelName: String) {
                val platform =
                    ShareUtil.getSharePlatformByChannel(ShareChannel.getChannelByChannelName(channelName))
                // Channel clicks go through the bean's own platformClickTrigger instead of the
                // default trigger used by the other events.
                bean.trigger(bean.platformClickTrigger, webApp, null, platform)
            }

            override fun onShareFail(channelName: String, shareFailData: IShareFailData?) {
                val platform =
                    ShareUtil.getSharePlatformByChannel(ShareChannel.getChannelByChannelName(channelName))
                bean.trigger(
                    webApp,
                    700,
                    platform
                )
            }

            override fun onShareSuccess(channelName: String) {
                val platform =
                    ShareUtil.getSharePlatformByChannel(ShareChannel.getChannelByChannelName(channelName))
                bean.trigger(webApp, null, platform)
            }
        }
    }

    /**
     * Delegates entirely to ShareUtil, so the types supported here match those from
     * getSupportShareTypes.
     */
    override fun canShareWithType(type: String): Boolean {
        return ShareUtil.canShareWithType(type)
    }

    /**
     * This variant takes raw strings and registers no ShareKit callback, so it never reports
     * success, failure or cancel back to the page.
     */
    override fun doShare(
        webApp: IWebApp,
        shareInfoUrl: String?,
        shareInfoJson: String?,
        shareType: String?
    ) {
        // When parsing yields a share info, the data comes from it locally. When it yields null, a
        // RemoteShareDataProvider is built from shareInfoUrl instead.
        val shareInfo = JsonMapper.parseJsonObject(shareInfoJson, WebAppShareInfo::class.java)
        val dataProvider =
            shareInfo?.let {
                LocalShareDataProvider(it)
            } ?: run { RemoteShareDataProvider(shareInfoUrl) }
        // Nothing is shared or logged when shareType is null or maps to no channel. The type goes
        // to a platform first and then to a channel. webApp.activity must be non-null here.
        shareType?.let { type ->
            ShareUtil.getShareChannelByPlatform(ShareUtil.getSharePlatformByType(type))?.let { channel ->
                ShareKit
                    .ShareKitBuilder()
                    .withActivity(webApp.activity!!)
                    .data(dataProvider)
                    .build()
                    .share(channel.channelData)
                logger.log("/click", webApp.frogPage, channel.frogChannel)
            }
        }
    }

    /**
     * Acts only when the host activity is a FragmentActivity. Any other activity makes the call
     * return without a share or a trigger.
     */
    override fun doShareAsImage(
        webApp: IWebApp,
        bean: DoShareAsImageBean
    ) {
        val activity = webApp.activity
        if (activity is FragmentActivity) {
            // The same activity is returned from shareCallbackOwner, so the callback is tied to
            // the activity that starts the share.
            val lifecycleOwner: LifecycleOwner = activity
            val shareCallback = object : IShareCallback {
                override fun onShareSuccess(channelName: String) {
                    bean.trigger(webApp, null, bean.type)
                }

                override fun onShareFail(channelName: String, failData: IShareFailData?) {
                    val channel = ShareChannel.getChannelByChannelName(channelName)
                    // A not-installed failure shows a toast naming the channel's app. Any failure
                    // still goes on to report 2600.
                    if (failData == ChannelFailData.NOT_INSTALL) {
                        CoreDelegateHelper.uiUtils.toast(
                            "没有安装${channel?.appName}客户端"
                        )
                    }
                    // All results here pass bean.type rather than the channel name, so the page
                    // gets back the platform it asked for.
                    bean.trigger(webApp, 2600, bean.type)
                }

                override fun onShareCancel(channelName: String) {
                    // A cancel reports 2601, next to 2600 for failure.
                    bean.trigger(webApp, 2601, bean.type)
                }

                // Channel clicks are not reported on this path.
                override fun onShareChannelClick(channelName: String) {
                }

                override fun shareCallbackOwner(): LifecycleOwner {
                    return lifecycleOwner
                }
            }
            // 图片分享：分享类型置为 1
            val shareDataProvider =
                ShareDataProviderHandleWrapper(
                    LocalShareDataProvider(
                        ShareUtil.createImageShareInfo(
                            bean.imagePath,
                            bean.imageUrl,
                            bean.text
                        )
                    )
                ) { info ->
                    info?.shareType = 1
                    // The wrapper returns the same info object after it sets shareType, and a null
                    // info passes through as null.
                    info
                }
            // bean.type is used directly as the platform for the channel lookup. An unknown type
            // means no share, no trigger and no log.
            ShareUtil.getShareChannelByPlatform(bean.type)?.let { shareChannel ->
                ShareKit
                    .ShareKitBuilder()
                    .withActivity(activity)
                    .data(shareDataProvider)
                    .callback(shareCallback)
                    .build()
                    .share(shareChannel.channelData)
                logger.log("/click", webApp.frogPage, shareChannel.frogChannel)
            }
        }
    }

    override fun getSupportShareTypes(): Array<String> {
        return ShareUtil.getSupportShareTypes()
    }

    /**
     * True when ShareUtil builds at least one share resource entry.
     */
    override fun hasShareChannels() =
        ShareUtil.buildShareResInfos().isNotEmpty()


    /**
     * Shows a dialog that renders the image. Share results come from getShareDelegate's callback,
     * and an image that fails to load reports 702.
     */
    override fun shareAsImage(
        webApp: IWebApp,
        bean: ShareAsImageBean
    ) {
        if (webApp.activity is FragmentActivity) {
            //转换成配置好的imageShareData，根据bean中的配置进行对应的显示
            val imageShareData = ImageShareData(
                bean.imageUrl,
                bean.imagePath,
                bean.text,
                bean.platform,
                bean.needPreviewImage
            )

            // The delegate, the render callback and the data are all set before the dialog is
            // handed to showDialog.
            val showDialog = RenderShareImageDialog().also {
                it.delegate = getShareDelegate(webApp, bean)
                it.renderImageCallback =
                    object : RenderShareImageDialog.RenderImageCallback {
                        // Image load failure has no channel, so the platform is null.
                        override fun onLoadImageFailed() {
                            bean.trigger(
                                webApp,
                                702,
                                null
                            )
                        }
                    }
                it.shareData = imageShareData
            }
            // The activity was checked as a FragmentActivity above, which makes this cast hold.
            CoreDelegateHelper.uiUtils.showDialog(webApp.activity as FragmentActivity, showDialog)

        }
    }

    override fun showShareDialog(
        webApp: IWebApp,
        infoUrl: String?,
        shareInfoJson: String?,
        shareClickCallback: String?,
        shareSuccessCallback: String?,
        shareErrorCallback: String?
    ) {
        // All parameters are passed on unchanged, including the callback names as strings. This
        // class adds no handling of its own here.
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
     * Mirrors shareAsImage, but uses OdinWebAppShareDialog and a different set of codes: 501 for
     * cancels and 500 for failures.
     */
    override fun showShareWindow(
        webApp: IWebApp,
        bean: ShowShareWindowBean
    ) {
        if (webApp.activity is FragmentActivity) {
            //转换成配置好的imageShareData，根据bean中的配置进行对应的显示
            val imageShareData =
                ShareDialogData(
                    bean.shareInfoUrl, bean.platform, bean.shareInfoJson, 0, webApp.frogPage
                )

            // showFragment returns the fragment instance. The session and the delegate are
            // assigned only after that call returns.
            val showDialog = FragmentUtils.showFragment(
                webApp.activity as FragmentActivity,
                OdinWebAppShareDialog::class.java,
                Bundle()
            ).also {
                it.session = imageShareData
                it.shareDelegate = object : ShareDialogCallback {
                    // A dialog-level cancel reports 501 with no platform.
                    override fun onCancelClick() {
                        bean.trigger(
                            webApp,
                            501,
                            null
                        )
                    }

                    // A channel-level cancel also reports 501, but with the resolved platform.
                    override fun onShareCancel(channelName: String) {
                        val platform =
                            ShareUtil.getSharePlatformByChannel(ShareChannel.getChannelByChannelName(channelName))
                        bean.trigger(
                            webApp,
                            501,
                            platform
                        )
                    }

                    override fun onShareChannelClick(channelName: String) {
                        val platform =
                            ShareUtil.getSharePlatformByChannel(ShareChannel.getChannelByChannelName(channelName))
                        // As in getShareDelegate, clicks use the bean's platformClickTrigger.
                        bean.trigger(bean.platformClickTrigger, webApp, null, platform)
                    }

                    override fun onShareFail(channelName: String, shareFailData: IShareFailData?) {
                        val platform =
                            ShareUtil.getSharePlatformByChannel(ShareChannel.getChannelByChannelName(channelName))
                        // Failures report 500 whatever the failure data is. No toast is shown on
                        // this path.
                        bean.trigger(
                            webApp,
                            500,
                            platform
                        )
                    }

                    override fun onShareSuccess(channelName: String) {
                        val platform =
                            ShareUtil.getSharePlatformByChannel(ShareChannel.getChannelByChannelName(channelName))
                        bean.trigger(webApp, null, platform)
                    }
                }
            }
        }
    }

    /**
     * Unlike the string overload, this one reports every outcome back to the page. It returns at
     * once when the activity is missing or is not a FragmentActivity.
     */
    override fun doShare(
        webApp: IWebApp,
        bean: DoShareBean
    ) {

        val lifecycleOwner: FragmentActivity = webApp.activity as? FragmentActivity ?: return
        // The activity is passed to BaseShareCallback as its lifecycle owner.
        val share = object : BaseShareCallback(lifecycleOwner) {
            override fun onShareSuccess(channelName: String) {
                bean.trigger(webApp, null, bean.type)
            }

            override fun onShareFail(channelName: String, failData: IShareFailData?) {
                val channel = ShareChannel.getChannelByChannelName(channelName)
                // As in doShareAsImage, a missing app shows a toast, and failure is still
                // reported, here as 2200.
                if (failData == ChannelFailData.NOT_INSTALL) {
                    CoreDelegateHelper.uiUtils.toast("没有安装${channel?.appName}客户端")
                }
                bean.trigger(webApp, 2200, bean.type)
            }

            override fun onShareCancel(channelName: String) {
                // A cancel reports 2201, and success reports no code with bean.type.
                bean.trigger(webApp, 2201, bean.type)
            }

            override fun onShareChannelClick(channelName: String) {
            }

        }
        // Uses the same local-or-remote choice as the string doShare: parsed JSON wins, and
        // otherwise the data is fetched from shareInfoUrl.
        val shareInfo =
            JsonMapper.parseJsonObject(bean.shareInfoJson, WebAppShareInfo::class.java)
        val dataProvider =
            shareInfo?.let {
                LocalShareDataProvider(it)
            } ?: RemoteShareDataProvider(bean.shareInfoUrl)

        // 普通分享：分享类型置为 0
        val shareDataProvider =
            ShareDataProviderHandleWrapper(dataProvider) { info ->
                info?.shareType = 0
                info
            }
        // The channel again comes straight from bean.type. Logging happens only when a channel is
        // found and the share has been started.
        ShareUtil.getShareChannelByPlatform(bean.type)?.let { shareChannel ->
            ShareKit
                .ShareKitBuilder()
                .withActivity(lifecycleOwner)
                .data(shareDataProvider)
                .callback(share)
                .build()
                .share(shareChannel.channelData)
            logger.log("/click", webApp.frogPage, shareChannel.frogChannel)
        }

    }

    override fun doShareAsFile(
        webApp: IWebApp,
        bean: DoShareAsFileBean
    ) {
        //暂不实现
    }
}
