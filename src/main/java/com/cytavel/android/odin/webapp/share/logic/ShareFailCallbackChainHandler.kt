/*
 * Combines several fail handlers into one, and because it is itself a ShareFailCallbackHandler,
 * chains can nest. Handlers are tried in constructor order, followed by any appended ones.
 */
package com.cytavel.android.odin.webapp.share.logic

import com.vallenix.android.solar.shareInterface.IShareFailData

class ShareFailCallbackChainHandler(vararg handlers: ShareFailCallbackHandler) : ShareFailCallbackHandler() {

    var handlerList = handlers.toMutableList()

    fun append(handler: ShareFailCallbackHandler) {
        handlerList.add(handler)
    }

    override fun canHandle(channelName: String, shareFailData: IShareFailData): Boolean =
        handlerList.any { it.canHandle(channelName, shareFailData) }

    override fun handle(channelName: String, shareFailData: IShareFailData) {
        // Only the first handler whose canHandle returns true runs. An empty list, or one with no
        // match, does nothing.
        handlerList.firstOrNull {
            it.canHandle(channelName, shareFailData)
        }?.handle(channelName, shareFailData)
    }
}
