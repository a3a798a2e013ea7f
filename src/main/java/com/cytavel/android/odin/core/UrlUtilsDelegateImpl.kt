/*
 * Supplies fixed service endpoints: getFrogUrl picks a stats URL by isHostOnline, which compares
 * getHost with HOST_ONLINE; since getHost returns HOST_ONLINE, the online stats URL is the one
 * returned.
 */
package com.cytavel.android.odin.core

import com.cytavel.android.odin.core.utils.UrlUtilsDelegate
import com.bramenia.android.leo.service.api.ServiceImpl

@ServiceImpl
class UrlUtilsDelegateImpl : UrlUtilsDelegate {

  private val HOST_DEBUG: String = "https://app.service-test.example"
  private val HOST_ONLINE = "https://app.service.example"

  override fun getHost(): String {
      return HOST_ONLINE
    }

  override fun getFrogUrl(): String {
      return if (isHostOnline()) {
        "https://stats.service.example/statV2"
      } else {
        "https://stats.service-test.example/statV2"
      }
    }


  /**
   * Substring test: the marker matches anywhere in url, even inside a path or query.
   */
  override fun isCdnUrl(url: String): Boolean {
    return url.contains("static-cdn.example")
  }

  override fun isHostOnline(): Boolean {
    return getHost() == HOST_ONLINE
  }

  companion object {
    val DEBUG = "debug"
    val ONLINE = "online"
  }


}
