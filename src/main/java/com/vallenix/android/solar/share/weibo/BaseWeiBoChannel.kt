/*
 * Provides the shared support check for Weibo channels. The only failure reported is NOT_INSTALL,
 * when none of the known Weibo share activities is found; null means the channel is supported.
 */
package com.vallenix.android.solar.share.weibo

import android.content.Context
import com.vallenix.android.solar.shareInterface.AbsBaseChannel
import com.vallenix.android.solar.shareInterface.ChannelFailData
import com.vallenix.android.solar.shareInterface.IShareData

abstract class BaseWeiBoChannel<ShareData : IShareData> : AbsBaseChannel<ShareData>(){
    override fun checkSupportFailReason(context: Context): ChannelFailData? {
        // 微博，只检查安装情况
        if (!WeiBoShareUtil.isInstalled(context)){
            return ChannelFailData.NOT_INSTALL
        }

        return null
    }
}
