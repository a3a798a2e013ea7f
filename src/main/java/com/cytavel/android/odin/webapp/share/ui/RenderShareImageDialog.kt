/*
 * Shows a dialog that previews a local image and lets the user share it, with optional text,
 * through a fixed row of channel buttons. When the view is created, initView fills the title and
 * cancel row and decodes the image at shareData.imagePath into the preview. It then calls
 * initChannels, which starts a ShareKit run wired to a local data provider, the channel-to-button
 * map and a wrapped callback. Callers must set shareData, delegate, pageName and frogParameters
 * before the view is created, because the lazy provider reads shareData once and onCreateView
 * already logs. Share results reach delegate after toasts and logging, and a successful share
 * dismisses the dialog.
 */
package com.cytavel.android.odin.webapp.share.ui

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.vallenix.android.solar.log.L
import com.vallenix.android.solar.share.ShareKit
import com.vallenix.android.solar.share.impl.ShareKitFailData
import com.vallenix.android.solar.share.shareInterface.IDataProvider
import com.vallenix.android.solar.shareInterface.ChannelFailData
import com.vallenix.android.solar.shareInterface.IShareFailData
import com.vallenix.android.solar.shareInterface.ShareFailData
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.logger.IFrog
import com.cytavel.android.solar.next.webapp.R
import com.cytavel.android.solar.next.webapp.databinding.SolarNextWebappDialogShareimageBinding
import com.cytavel.android.odin.webapp.share.ShareChannel
import com.cytavel.android.solar.next.webapp.share.WebAppShareInfo
import com.cytavel.android.odin.webapp.share.logic.BaseShareCallback
import com.cytavel.android.odin.webapp.share.logic.LocalShareDataProvider
import com.cytavel.android.odin.webapp.share.logic.ShareDialogCallback
import com.cytavel.android.solar.next.webapp.share.logic.ShareResultWrapper
import com.cytavel.android.solar.next.webapp.share.logic.withActivity
import com.cytavel.android.solar.next.webapp.share.logic.wrapShareResult
import java.io.File

class RenderShareImageDialog : DialogFragment() {
    /**
     * A blank pageName turns off both the dialog-shown event in onCreateView and the channel-click
     * event in onShareChannelClick.
     */
    var pageName = ""

    private val binding by viewBinding(SolarNextWebappDialogShareimageBinding::bind)

    /**
     * Read by the lazy data provider on first access and by initView. Changing it after
     * initChannels has run does not change what is shared.
     */
    var shareData: ImageShareData? = null
    var delegate: ShareDialogCallback? = null
    var frogParameters: Map<*, *>? = null

    private val shareDataProvider: IDataProvider<WebAppShareInfo> by lazy {
        getShareInfoDataProvider()
    }
    var renderImageCallback: RenderImageCallback? = null

    /**
     * Created once and reused. onResume also reads isShareSuccess on this wrapper, so touching it
     * there creates it if initChannels has not run yet.
     */
    private val shareCallback: ShareResultWrapper by lazy {
        wrapShareResult(
            object : BaseShareCallback(this) {
                override fun onShareSuccess(channelName: String) {
                    // The dialog is dismissed before the delegate hears of the success, so
                    // delegate code runs with the dialog already going away.
                    if (dismissAfterShare()) {
                        dismissAllowingStateLoss()
                    }
                    delegate?.onShareSuccess(channelName)
                }

                override fun onShareFail(channelName: String, shareFailData: IShareFailData?) {
                    // Only NOT_INSTALL gets the toast that includes the channel's appName. Every
                    // other failure, including a null shareFailData, gets the generic retry toast.
                    if (shareFailData == ChannelFailData.NOT_INSTALL) {
                        val channel = ShareChannel.getChannelByChannelName(channelName)
                        CoreDelegateHelper.getUIUtils().toast("没有安装${channel?.appName}客户端")
                    } else {
                        CoreDelegateHelper.getUIUtils().toast("分享失败，请重试")
                    }
                    // The log level depends on the failure type. ShareKitFailData logs at debug
                    // with its throwable, and ChannelFailData logs as an error without one.
                    // ShareFailData logs at debug and passes a throwable only when its errorData
                    // is a ShareKitFailData. A null value matches no branch and is not logged.
                    if (shareFailData is ShareKitFailData) {
                        L.d(
                            "BaseShareCallback",
                            "onShareFail ShareKitFailData: $channelName, $shareFailData",
                            shareFailData.throwable,
                        )
                    } else if (shareFailData is ChannelFailData) {
                        L.error(
                            "BaseShareCallback",
                            "onShareFail ChannelFailData: $channelName, $shareFailData",
                        )
                    } else if (shareFailData is ShareFailData) {
                        L.d(
                            "BaseShareCallback",
                            "onShareFail ShareFailData: $channelName, ${shareFailData.errorData}",
                            (shareFailData.errorData as? ShareKitFailData)?.throwable,
                        )
                    }
                    delegate?.onShareFail(channelName, shareFailData)
                }

                override fun onShareCancel(channelName: String) {
                    delegate?.onShareCancel(channelName)
                }

                override fun onShareChannelClick(channelName: String) {
                    if (pageName.isNotBlank()) {
                        // Each frogParameters entry is added as an extra through toString before
                        // the click path is logged. For an unknown channel name, func carries the
                        // text null.
                        frogParameters?.forEach { (key, value) ->
                            logger.extra(key.toString(), value.toString())
                        }
                        logger.extra("func", ShareChannel.getChannelByChannelName(channelName)?.frogChannel.toString())
                        logger.log("/click/$pageName/shareDialogFunction")
                    }
                    delegate?.onShareChannelClick(channelName)
                }
            }
        )
    }

    /**
     * The getter builds a new map on every access. mapOf keeps insertion order, so the button
     * layout and the channel list both follow the order WeChat, timeline, QQ, Weibo, DingDing.
     */
    private val shareChannelButtonMap: Map<ShareChannel, Int>
        get() = mapOf(
            ShareChannel.WeChat to R.id.container_wechat,
            ShareChannel.WeChatTimeLine to R.id.container_timeline,
            ShareChannel.QQ to R.id.container_qq,
            ShareChannel.WeiBo to R.id.container_weibo,
            ShareChannel.DingDing to R.id.container_dingding,
        )

    val logger: IFrog by lazy { CoreDelegateHelper.getFrogDelegate().createFrogLogger() }

    /**
     * Copies text and image path from shareData when first accessed. If shareData is still null,
     * both fields stay null.
     */
    private fun getShareInfoDataProvider(): IDataProvider<WebAppShareInfo> {
        return LocalShareDataProvider(
            WebAppShareInfo().apply {
                shareType = 1
                text = shareData?.text
                imageFileAbsolutePath = shareData?.imagePath
            },
        )
    }

    private fun initChannels() {
        // The same map feeds SimpleShareView and the channel list, so every listed channel has a
        // matching container id. This reads binding.containerShare, so it must run after the view
        // exists.
        ShareKit.ShareKitBuilder()
            .withActivity(requireActivity())
            .shareView(
                SimpleShareView(
                    shareChannelButtonMap,
                    binding.containerShare,
                ),
            )
            .data(shareDataProvider)
            .channels(shareChannelButtonMap.keys.map { it.channelData })
            .callback(shareCallback)
            .build()
            .share()
    }

    private val title: CharSequence?
        get() {
            return null
        }

    private val close: CharSequence
        get() {
            return "取消"
        }

    private val backgroundColor: Int
        get() {
            return -0x67000000
        }

    private val isTitleDividerVisible: Boolean
        get() {
            return false
        }

    private val isCloseDividerVisible: Boolean
        get() {
            return true
        }

    private fun initView() {
        // Because title is null, the title text view is hidden.
        title?.let(binding.textTitle::setText)
            ?: run { binding.textTitle.visibility = View.GONE }
        close?.let {
            binding.textClose.text = it
            // The cancel text is wired to handleCancelClick, which logs, notifies the delegate,
            // then dismisses.
            binding.textClose.setOnClickListener(::handleCancelClick)
        }
            ?: run { binding.textClose.visibility = View.GONE }
        binding.dividerTitle.isVisible = isTitleDividerVisible
        binding.dividerClose.isVisible = isCloseDividerVisible

        val imagePath = shareData?.imagePath ?: ""
        val file = File(imagePath)
        // If the file does not exist, the preview stays empty, but the channels are still set up
        // below.
        if (file.exists()) {
            val bmp = BitmapFactory.decodeFile(file.absolutePath)
            binding.ivShare.setImageBitmap(bmp)
        }
        initChannels()
    }

    private fun handleCancelClick(view: View) {
        // autoFrog always returns true, so every cancel is logged with frogPage, which is an empty
        // string here.
        if (autoFrog()) {
            logger.log("/click", frogPage, "cancel")
        }
        delegate?.onCancelClick()
        dismissAllowingStateLoss()
    }

    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A non-null saved state means the fragment is being recreated. Plain fields such as
        // shareData and delegate are not restored, so the recreated dialog closes itself.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onResume() {
        super.onResume()
        // This dismisses on a resume that follows a successful share, alongside the dismissal
        // already done in onShareSuccess.
        if (dismissAfterShare() && shareCallback.isShareSuccess) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        if (pageName.isNotBlank()) {
            frogParameters?.forEach { (key, value) ->
                logger.extra(key.toString(), value.toString())
            }
            // This event is logged on every view creation, after the same frogParameters extras
            // used for channel clicks.
            logger.log("/event/$pageName/shareDialog")
        }
        return inflater.inflate(R.layout.solar_next_webapp_dialog_shareimage, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setBackgroundColor(backgroundColor)
        // Making the window transparent lets the view's own backgroundColor show instead. The !!
        // operator throws if the dialog has no window.
        requireDialog().window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        CoreDelegateHelper.getUIUtils().initWindow(requireDialog().window!!)
        initView()
    }

    interface RenderImageCallback {
        fun onLoadImageFailed()
    }

    val frogPage: String
        get() = ""

    fun autoFrog(): Boolean {
        return true
    }

    /**
     * Returning true makes both onShareSuccess and onResume dismiss the dialog after a successful
     * share.
     */
    fun dismissAfterShare(): Boolean {
        return true
    }
}
