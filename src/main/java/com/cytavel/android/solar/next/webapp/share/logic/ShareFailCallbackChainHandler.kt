/*
 * Combines several share-failure handlers into one: it reports it can handle a failure when any
 * member can, and passes the failure to the first member that accepts it, in list order. Because
 * it is itself a handler, chains can be nested inside other chains.
 */
package com.cytavel.android.solar.next.webapp.share.logic

import com.vallenix.android.solar.shareInterface.IShareFailData

class ShareFailCallbackChainHandler(
    vararg handlers: ShareFailCallbackHandler
) : ShareFailCallbackHandler() {

    /**
     * Starts with the constructor handlers in the order given, and that order sets priority in
     * handle.
     */
    var handlerList: MutableList<ShareFailCallbackHandler> = mutableListOf(*handlers)

    fun append(handler: ShareFailCallbackHandler) {
        handlerList.add(handler)
    }

    override fun canHandle(channelName: String, shareFailData: IShareFailData): Boolean {
        return handlerList.any { it.canHandle(channelName, shareFailData) }
    }

    override fun handle(channelName: String, shareFailData: IShareFailData) {
        // canHandle is asked again here, so a member's check can run twice when a caller tests
        // canHandle first. If no member accepts, the failure is dropped without notice.
        val handler = handlerList.firstOrNull { it.canHandle(channelName, shareFailData) }
        handler?.handle(channelName, shareFailData)
    }
}
