/*
 * Base class for share-failure handlers. Callers check canHandle first and call handle only when
 * it returns true, as the chain handler does.
 */
package com.cytavel.android.odin.webapp.share.logic

import com.vallenix.android.solar.shareInterface.IShareFailData

abstract class ShareFailCallbackHandler {
    abstract fun canHandle(channelName: String, shareFailData: IShareFailData): Boolean
    abstract fun handle(channelName: String, shareFailData: IShareFailData)
}
