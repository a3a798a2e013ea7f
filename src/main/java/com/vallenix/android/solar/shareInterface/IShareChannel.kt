package com.vallenix.android.solar.shareInterface

import android.app.Activity
import android.content.Context

/**
 * A false from doShare means the data was not this channel's type and no callback fires.
 */
interface IShareChannel {

    /**
     * 尝试分享 [shareData] ，返回是否走到分享逻辑
     * @return 如果 [shareData] 是合法的内容，返回 true ，同时走 [shareCallback] 进行结果回调
     * 否则返回 false
     */
    fun doShare(
        activity: Activity,
        shareData: IShareData,
        shareCallback: IChannelShareCallback
    ): Boolean

    /**
     * 当前环境是否支持分享到当前渠道
     */
    fun isSupported(context: Context): Boolean

    /**
     * 返回当前 Channel 支持的数据类型
     */
    fun supportShareDataClazz(): List<Class<out IShareData>>
}
