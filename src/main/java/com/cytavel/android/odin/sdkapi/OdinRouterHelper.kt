package com.cytavel.android.odin.sdkapi

/**
 * url is inserted last without encoding; needLogin becomes the text true or false.
 */
fun buildOpenWebViewUrl(url: String, needLogin: Boolean): String {
  return "native://odin-xyzw/openWebView?" +
      "hideStatusBar=true&" +
      "hideNavigation=true&" +
      "immerseStatusBar=true&" +
      "ensureLogin=${needLogin}&" +
      "url=${url}"
}
