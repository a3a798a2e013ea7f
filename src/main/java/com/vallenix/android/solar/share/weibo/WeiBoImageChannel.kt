/*
 * Shares an image with optional text through WeiBoShareUtil and reports success as soon as the
 * share activity has been launched.
 */
package com.vallenix.android.solar.share.weibo

import android.app.Activity
import com.vallenix.android.solar.shareInterface.IChannelShareCallback

class WeiBoImageChannel : BaseWeiBoChannel<WeiBoImageShareData>(){
    override fun share(
        activity: Activity,
        shareData: WeiBoImageShareData,
        shareCallback: IChannelShareCallback
    ) {
        WeiBoShareUtil.shareImageWithWeibo(activity, shareData.text, shareData.contentUri)
        // 目前微博没有回调成功或者失败，默认发出
        shareCallback.onSuccess()
    }
}
