/*
 * Defines the contract for share-failure handlers: canHandle decides whether a handler applies to
 * a channel and its failure data, and handle then processes it.
 */
package com.cytavel.android.solar.next.webapp.share.logic

import com.vallenix.android.solar.shareInterface.IShareFailData

abstract class ShareFailCallbackHandler {
    /**
     * 当前Handler否处理该分享的失败结果
     */
    abstract fun canHandle(channelName: String, shareFailData: IShareFailData): Boolean

    /**
     * 处理该分享的失败结果
     */
    abstract fun handle(channelName: String, shareFailData: IShareFailData)
}
