/*
 * Shows an already-rendered image, read from a file path, in a dialog and lets the user share it
 * to a fixed set of channels through ShareKit. Once the view exists, the dialog styles its window,
 * fills in the cancel button and decodes the image. It then gives ShareKit a data provider, the
 * channel-to-button map and a wrapped callback, and hides any channel container not in that map.
 * The callback logs clicks, shows a toast on failure and passes every outcome to the delegate.
 * After a successful share the dialog closes, either in the callback or on the next onResume.
 */
package com.cytavel.android.solar.next.webapp.share.ui

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.vallenix.android.solar.log.L
import com.vallenix.android.solar.share.ShareKit
import com.vallenix.android.solar.share.impl.ShareKitFailData
import com.vallenix.android.solar.share.shareInterface.IDataProvider
import com.vallenix.android.solar.shareInterface.ChannelFailData
import com.vallenix.android.solar.shareInterface.IShareFailData
import com.vallenix.android.solar.shareInterface.ShareFailData
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.logger.IFrog
import com.cytavel.android.solar.next.webapp.R
import com.cytavel.android.solar.next.webapp.databinding.SolarNextWebappDialogShareimageBinding
import com.cytavel.android.solar.next.webapp.share.ShareChannel
import com.cytavel.android.solar.next.webapp.share.WebAppShareInfo
import com.cytavel.android.solar.next.webapp.share.logic.BaseShareCallback
import com.cytavel.android.solar.next.webapp.share.logic.LocalShareDataProvider
import com.cytavel.android.solar.next.webapp.share.logic.ShareDialogCallback
import com.cytavel.android.solar.next.webapp.share.logic.ShareResultWrapper
import com.cytavel.android.solar.next.webapp.share.logic.withActivity
import com.cytavel.android.solar.next.webapp.share.logic.wrapShareResult
import java.io.File
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

class RenderShareImageDialog : DialogFragment() {
    /**
     * Set by the caller before the dialog is shown. It is read when the view is built and once
     * more when the share data provider is first created.
     */
    var shareData: ImageShareData? = null
    var delegate: ShareDialogCallback? = null
    private val binding by viewBinding(SolarNextWebappDialogShareimageBinding::bind)

    var frogParameters: Map<*, *>? = null
    var pageName: String = ""
    /**
     * The logger is only built the first time something is logged, so a dialog that logs nothing
     * never creates it.
     */
    private val loggerLazy = lazy { CoreDelegateHelper.getFrogDelegate().createFrogLogger(SOLAR_PRODUCT_ID) }
    val logger: IFrog get() = loggerLazy.value
    var renderImageCallback: RenderImageCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These caller-set properties are plain fields that are not restored from the bundle. A
        // restored instance would have no data, so it closes itself instead.
        if (null != savedInstanceState) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Logging happens only when pageName is not blank. Each frogParameters entry is added as a
        // string extra before the event path, which is built from pageName.
        pageName.takeIf { it.isNotBlank() }?.also {
            frogParameters?.forEach {
                logger.extra(it.key.toString(), it.value.toString())
            }
            logger.log("/event/$pageName/shareDialog")
        }
        return inflater.inflate(R.layout.solar_next_webapp_dialog_shareimage, container, true)
    }

    override fun onResume() {
        super.onResume()
        // Covers a share that finishes in another app. When the user comes back, the wrapped
        // callback's success flag closes the dialog.
        if (dismissAfterShare() && shareCallback.isShareSuccess) {
            dismissAllowingStateLoss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(getBackgroundColor())
        // The `!!` assumes the dialog already has a window. The clear window background lets the
        // view's black background at 0x99 alpha (about 60%) dim the screen behind.
        requireDialog().window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        CoreDelegateHelper.getUIUtils().initWindow(requireDialog().window!!)
        initView()
    }

    private fun initView() {
        // getTitle returns null, so the title view is always hidden. getClose returns text, so the
        // cancel button is always shown and wired.
        getTitle()?.also {
            binding.textTitle.text = it
        } ?: run {
            binding.textTitle.visibility = View.GONE
        }
        getClose()?.also {
            binding.textClose.text = it
            binding.textClose.setOnClickListener {
                // autoFrog is always true, so every cancel click is logged, with frogPage as an
                // empty string.
                if (autoFrog()) {
                    logger.log("/click", frogPage, "cancel")
                }
                delegate?.onCancelClick()
                dismissAllowingStateLoss()
            }
        } ?: run {
            binding.textClose.visibility = View.GONE
        }

        binding.dividerTitle.visibility = if (isTitleDividerVisible()) View.VISIBLE else View.GONE
        binding.dividerClose.visibility = if (isCloseDividerVisible()) View.VISIBLE else View.GONE
        var filePath = shareData?.imagePath ?: ""
        val imageFile = File(filePath)
        // If the file is missing, the image view stays empty. BitmapFactory returns null for a
        // file it cannot decode, which also leaves the view without an image.
        if (imageFile.exists()) {
            val imageBitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
            binding.ivShare.setImageBitmap(imageBitmap)
        }
        // ShareKit must be set up before initChannelViews. It needs binding.containerShare, which
        // only exists once the view is created.
        initChannels()
        initChannelViews()
    }

    /**
     * Built once, on first use in initChannels. Changes to shareData made after that are not seen
     * by ShareKit.
     */
    private val shareDataProvider: IDataProvider<WebAppShareInfo> by lazy {
        val info = WebAppShareInfo()
        info.shareType = 1
        info.text = shareData?.text

        info.imageFileAbsolutePath = shareData?.imagePath

        LocalShareDataProvider(info)
    }

    /**
     * The same lazy instance is given to ShareKit as its callback and is read in onResume for its
     * success flag. Both therefore see one shared state.
     */
    private val shareCallback: ShareResultWrapper by lazy {
        wrapShareResult(object : BaseShareCallback(this) {

            override fun onShareCancel(channelName: String) {
                delegate?.onShareCancel(channelName)
            }

            override fun onShareChannelClick(channelName: String) {
                pageName.takeIf { it.isNotBlank() }?.also {
                    frogParameters?.forEach {
                        logger.extra(it.key.toString(), it.value.toString())
                    }
                    logger.extra("func", ShareChannel.getChannelByChannelName(channelName)?.frogChannel.toString())
                    logger.log("/click/$pageName/shareDialogFunction")
                }
                delegate?.onShareChannelClick(channelName)
            }

            override fun onShareFail(channelName: String, shareFailData: IShareFailData?) {
                // Only ChannelFailData.NOT_INSTALL gets the toast that names the missing app. Any
                // other failure, including null data, gets the generic retry toast.
                if (shareFailData == ChannelFailData.NOT_INSTALL) {
                    val channel = ShareChannel.getChannelByChannelName(channelName)
                    CoreDelegateHelper.getUIUtils().toast("没有安装${channel?.appName}客户端")
                } else {
                    CoreDelegateHelper.getUIUtils().toast("分享失败，请重试")
                }
                // This `when` has no else branch, so null or any other type logs nothing, but the
                // delegate is still notified below. A ShareFailData includes a throwable only when
                // its errorData is a ShareKitFailData.
                when (shareFailData) {
                    is ShareKitFailData -> {
                        L.logError("BaseShareCallback", "onShareFail ShareKitFailData: ${channelName}, ${shareFailData}", shareFailData.throwable)
                    }

                    is ChannelFailData -> {
                        L.error("BaseShareCallback", "onShareFail ChannelFailData: ${channelName}, ${shareFailData}")
                    }

                    is ShareFailData -> {
                        val errorData = shareFailData.errorData
                        val message = "onShareFail ShareFailData: ${channelName}, ${shareFailData.errorData}"
                        L.logError("BaseShareCallback", message, (errorData as? ShareKitFailData)?.throwable)
                    }
                }

                delegate?.onShareFail(channelName, shareFailData)
            }

            override fun onShareSuccess(channelName: String) {
                // The dialog closes before the delegate hears of the success. onResume may call
                // dismissAllowingStateLoss again later for the same share.
                if (this@RenderShareImageDialog.dismissAfterShare()) {
                    dismissAllowingStateLoss()
                }
                delegate?.onShareSuccess(channelName)
            }
        })
    }

    private fun initChannels() {
        // The channel list and SimpleShareView's button map come from the same map, so each
        // channel passed to ShareKit has a matching container id. share() runs right away, while
        // the view is being set up.
        ShareKit.ShareKitBuilder()
            .withActivity(requireActivity())
            .shareView(
                SimpleShareView(
                    getShareChannelButtonMap(),
                    binding.containerShare
                )
            )
            .data(shareDataProvider)
            .channels(getShareChannelButtonMap().keys.map { it.channelData })
            .callback(shareCallback)
            .build().share()
    }

    private fun initChannelViews() {
        val selectedChannels = getShareChannelButtonMap().keys
        // Every container in the view map that is not a selected channel is hidden. DingDing and
        // WeiBo are never selected, so they are always GONE.
        for ((channel, channelView) in getChannelViewMap()) {
            if (selectedChannels.contains(channel)) {
                channelView.visibility = View.VISIBLE
            } else {
                channelView.visibility = View.GONE
            }
        }
    }

    private fun getBackgroundColor(): Int {
        return 0x99000000.toInt()
    }

    private fun getTitle(): CharSequence? {
        return null
    }

    private fun getClose(): CharSequence? {
        return "取消"
    }

    override fun getTheme(): Int = R.style.Theme_Dialog

    private fun isTitleDividerVisible(): Boolean {
        return false
    }

    private fun isCloseDividerVisible(): Boolean {
        return true
    }

    val frogPage: String get() = ""

    fun autoFrog(): Boolean {
        return true
    }

    /**
     * Read both by onResume and by onShareSuccess. Because it returns true, a successful share
     * always closes the dialog.
     */
    fun dismissAfterShare(): Boolean {
        return true
    }

    private fun getShareChannelButtonMap(): Map<ShareChannel, Int> {
        // Both branches give WeChat, WeChatTimeLine and QQ, so hostProductId does not change which
        // channels appear.
        return if (CoreDelegateHelper.getAppConfig().hostProductId == SOLAR_PRODUCT_ID) {
            mapOf(
                ShareChannel.WeChat to R.id.container_wechat,
                ShareChannel.WeChatTimeLine to R.id.container_timeline,
                ShareChannel.QQ to R.id.container_qq,
            )
        } else {
            mapOf(
                ShareChannel.WeChat to R.id.container_wechat,
                ShareChannel.WeChatTimeLine to R.id.container_timeline,
                ShareChannel.QQ to R.id.container_qq,
            )
        }
    }

    /**
     * A new map is built on each call from the current binding, so it must only be called while
     * the view exists.
     */
    private fun getChannelViewMap(): Map<ShareChannel, View> {
        return mapOf(
            ShareChannel.WeChat to binding.containerWechat,
            ShareChannel.WeChatTimeLine to binding.containerTimeline,
            ShareChannel.QQ to binding.containerQq,
            ShareChannel.DingDing to binding.containerDingding,
            ShareChannel.WeiBo to binding.containerWeibo,
        )
    }

    interface RenderImageCallback {
        fun onLoadImageFailed()
    }
}
