/*
 * Shares plain text through WeiBoShareUtil and calls onSuccess right after launching, so a
 * cancelled or failed post is still reported as success.
 */
package com.vallenix.android.solar.share.weibo

import android.app.Activity
import com.vallenix.android.solar.shareInterface.IChannelShareCallback

class WeiBoTextChannel : BaseWeiBoChannel<WeiBoTextShareData>(){
    override fun share(
        activity: Activity,
        shareData: WeiBoTextShareData,
        shareCallback: IChannelShareCallback
    ) {
        WeiBoShareUtil.shareTextWithWeibo(activity, shareData.text)
        // 目前微博没有回调成功或者失败，默认发出
        shareCallback.onSuccess()
    }
}
