package com.cytavel.android.odin.sdkapi

import android.net.Uri

/**
 * url is inserted last, percent-encoded; needLogin becomes the text true or false.
 */
fun buildOpenWebViewUrl(url: String, needLogin: Boolean): String {
  return "native://odin-xyzw/openWebView?" +
      "hideStatusBar=true&" +
      "hideNavigation=true&" +
      "immerseStatusBar=true&" +
      "ensureLogin=${needLogin}&" +
      "url=${Uri.encode(url)}"
}
