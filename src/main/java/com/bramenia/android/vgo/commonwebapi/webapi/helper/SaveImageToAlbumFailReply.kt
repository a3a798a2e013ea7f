/*
 * Binds one bean and one web app into a () -> Unit, so a failure path can be handed over as a
 * plain callback.
 */
package com.bramenia.android.vgo.commonwebapi.webapi.helper

import com.bramenia.android.common.webview.bean.SaveImageToAlbumBean
import com.bramenia.android.vgo.webappinterface.IWebApp

internal class SaveImageToAlbumFailReply(
    private val bean: SaveImageToAlbumBean,
    private val webApp: IWebApp
) : () -> Unit {
    /**
     * Each invocation answers the bean with code 2702.
     */
    override fun invoke() {
        bean.trigger(
            webApp,
            2702
        )
    }
}
