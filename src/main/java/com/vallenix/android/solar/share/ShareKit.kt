/*
 * Runs a client-side share flow: a builder gathers a share context, channels, callback, data
 * provider, share view and data converters, and `build()` makes a `ShareKit` from them. `share()`
 * shows the view with the channel names and, once the view is ready, attaches a debounced click
 * handler to each channel's view. A click, or a direct `share(channelData)`, notifies the callback
 * and shows loading. It then fetches share info on the IO dispatcher, converts it to a type the
 * channel supports, and calls the channel's `doShare` on the main thread. Any throwable is
 * reported through `onShareFail`, and loading is dismissed in every case.
 */
package com.vallenix.android.solar.share

import android.view.View
import androidx.annotation.WorkerThread
import com.vallenix.android.solar.share.impl.ChannelShareCallbackImpl
import com.vallenix.android.solar.share.impl.DataConvertException
import com.vallenix.android.solar.share.impl.NullShareInfoException
import com.vallenix.android.solar.share.impl.ShareKitFailData
import com.vallenix.android.solar.share.shareInterface.IDataProvider
import com.vallenix.android.solar.share.shareInterface.IShareCallback
import com.vallenix.android.solar.share.shareInterface.IShareContext
import com.vallenix.android.solar.share.shareInterface.IShareDataConverter
import com.vallenix.android.solar.share.shareInterface.IShareView
import com.vallenix.android.solar.share.shareInterface.IShareViewCallback
import com.vallenix.android.solar.shareInterface.IShareChannel
import com.vallenix.android.solar.shareInterface.IShareData
import com.vallenix.android.solar.shareInterface.ShareFailData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 客户端分享主入口
 */
public class ShareKit(shareKitBuilder: ShareKitBuilder) {

    private var shareContext: IShareContext? = null

    private var channelDataList: MutableList<ChannelData> = ArrayList()

    private var shareCallback: IShareCallback? = null

    private var dataProvider: IDataProvider<*>? = null

    private var shareView: IShareView? = null

    private var dataConverterList: MutableList<IShareDataConverter<*, out IShareData>> = ArrayList()

    init {
        shareContext = shareKitBuilder.shareContext
        // The list references are assigned, not copied, so later changes through the same
        // builder's `channels` or converter methods also change this kit's lists.
        channelDataList = shareKitBuilder.channelDataList
        shareCallback = shareKitBuilder.shareCallback
        dataProvider = shareKitBuilder.dataProvider
        shareView = shareKitBuilder.shareView
        dataConverterList = shareKitBuilder.dataConverterList
    }

    public class ShareKitBuilder {
        internal var shareContext: IShareContext? = null
        internal var channelDataList: MutableList<ChannelData> = ArrayList()
        internal var shareCallback: IShareCallback? = null
        internal var dataProvider: IDataProvider<*>? = null
        internal var shareView: IShareView? = null
        internal var dataConverterList: MutableList<IShareDataConverter<*, out IShareData>> = ArrayList()

        init {
            // This copies the global converters that exist when the builder is created; converters
            // appended globally afterwards are not seen by this builder.
            dataConverterList.addAll(shareDataConverters)
        }

        public fun with(shareContext: IShareContext) =
            apply {
                this.shareContext = shareContext
            }

        public fun channels(channels: List<ChannelData>) =
            apply {
                this.channelDataList.apply {
                    // This replaces any channels set earlier instead of adding to them.
                    clear()
                    addAll(channels)
                }
            }

        public fun callback(shareCallback: IShareCallback?) =
            apply {
                this.shareCallback = shareCallback
            }

        public fun shareView(shareView: IShareView) =
            apply {
                this.shareView = shareView
            }

        public fun <Data, Target : IShareData> prependDataConverter(
            clazz: Class<Data>, dataConverter: IShareDataConverter<Data, Target>
        ) =
            apply {
                // Index 0 puts this converter ahead of the global ones and earlier prepends, so it
                // is tried first during conversion.
                this.dataConverterList.add(0, dataConverter)
            }

        public fun <Data, Target : IShareData> appendDataConverter(dataConverter: IShareDataConverter<Data, Target>) =
            apply {
                this.dataConverterList.add(dataConverter)
            }

        public fun data(dataProvider: IDataProvider<*>) =
            apply {
                this.dataProvider = dataProvider
            }

        public fun build(): ShareKit {
            if (shareContext == null) {
                // Only the share context is required. A missing data provider shows up later as a
                // `NullShareInfoException`, delivered through `onShareFail`.
                throw IllegalArgumentException("IShareContext can not bu null!!")
            }
            return ShareKit(this)
        }
    }

    public companion object Config {
        private val shareDataConverters: MutableList<IShareDataConverter<*, out IShareData>> = ArrayList()

        /**
         * 全局追加数据转换器
         *
         * 注意：该方法带来的是所有ShareKit的扩展，且无法撤回、删除。
         * DataConverter请谨慎使用
         */
        public fun <Data, Target : IShareData> appendDataConverter(shareDataConverter: IShareDataConverter<Data, Target>) {
            // This affects only builders created after this call, because each builder copies the
            // list in its `init`.
            shareDataConverters.add(shareDataConverter)
        }
    }

    @WorkerThread
    private fun <Data> convertToShareData(shareChannel: IShareChannel, shareInfo: Data): IShareData {
        if (shareInfo == null) {
            throw NullShareInfoException()
        }

        if (shareInfo is IShareData) {
            // The share info is returned unchanged only when its exact runtime class is in the
            // channel's list; a subclass of a listed class goes on to the converters.
            if (shareChannel.supportShareDataClazz().contains(shareInfo::class.java)) {
                return shareInfo
            }
        }

        // Converters are tried in list order: prepended ones, then global ones, then appended
        // ones. The first converter that accepts the info for any of the channel's supported
        // classes wins.
        val converter =
            dataConverterList.firstOrNull { converter ->
                val clazz = shareChannel.supportShareDataClazz().firstOrNull { clazz ->
                    (converter as IShareDataConverter<Data, IShareData>)
                        .canConvert(shareInfo, clazz)
                }
                clazz != null
            } as IShareDataConverter<Data, IShareData>?

        if (converter == null) {
            throw DataConvertException()
        } else {
            // Only the info is passed to `convert`, so the converter picks the target type itself.
            return converter.convert(shareInfo)
        }
    }

    private fun doShare(channelData: ChannelData, shareData: IShareData) {
        channelData.shareChannel.doShare(
            shareContext!!.activity,
            shareData,
            ChannelShareCallbackImpl(shareCallback, channelData.channelName)
        )
    }

    private fun onShareViewClick(channelData: ChannelData) {
        shareCallback?.onShareChannelClick(channelData.channelName)

        shareContext?.showLoading()
        // Fetching and converting run off the main thread; sharing, failure reporting and
        // dismissing loading switch back to the main dispatcher.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // If no data provider is set, this is null, and the conversion throws
                // `NullShareInfoException`.
                val shareInfo = dataProvider?.getShareInfo(channelData.channelName)
                val shareData = convertToShareData(channelData.shareChannel, shareInfo)
                withContext(Dispatchers.Main) {
                    doShare(channelData = channelData, shareData = shareData)
                }
            } catch (throwable: Throwable) {
                withContext(Dispatchers.Main) {
                    shareCallback?.onShareFail(
                        channelName = channelData.channelName,
                        shareFailData = ShareFailData(shareKitFailData = ShareKitFailData(throwable))
                    )
                }
            } finally {
                withContext(Dispatchers.Main) {
                    // This runs after both success and failure, so each `showLoading` above is
                    // matched by one dismiss.
                    shareContext?.dismissLoading()
                }
            }
        }
    }

    // Ignores clicks that follow the previous one within 500 ms
    private fun View.setOnClickListenerAndForbidRepeat(
        onClick: (view: View?) -> Unit
    ) {
        var lastClick: Long = 0
        this.setOnClickListener { view ->
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClick > 500) {
                onClick(view)
            }
            // This is updated even for ignored clicks, so a steady stream of taps stays blocked.
            // For example, taps at 0, 300 and 700 ms fire only the first; a tap at 1300 ms fires
            // again.
            lastClick = currentTimeMillis
        }
    }

    public fun share(channelData: ChannelData) {
        // This skips the share view and the click debounce and starts the flow directly.
        onShareViewClick(channelData)
    }

    public fun share() {
        // This does nothing when no share view was set. Listeners are attached only after the view
        // reports it is ready.
        shareView?.show(
            channelDataList.map { channelData ->
                channelData.channelName
            },
            object : IShareViewCallback {
                override fun onShareViewReady() {
                    channelDataList.forEach { channelData ->
                        shareView?.getViewByChannelName(
                            channelData.channelName
                        )?.setOnClickListenerAndForbidRepeat {
                            onShareViewClick(channelData)
                        }
                    }
                }
            }
        )
    }
}
