/*
 * Lists the web pages to preload: a single entry, rebuilt on every call from the current host plus
 * a fixed page path.
 */
package com.cytavel.android.odin.core

import com.cytavel.android.odin.webapp.preload.PreloadWebInfo
import com.cytavel.android.odin.webapp.preload.WebViewPreloadListDelegate
import com.bramenia.android.leo.service.api.ServiceImpl

@ServiceImpl
class WebViewPreloadListDelegateImpl : WebViewPreloadListDelegate {

  override fun getPreloadList(): List<PreloadWebInfo> {
    return listOf(
        PreloadWebInfo(webViewUrl = "${CoreDelegateHelper.urlUtils.getHost()}/h5/odin-web-composition/ai-writing.html#/")
    )
  }

}
