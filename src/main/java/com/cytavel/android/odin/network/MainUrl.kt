/*
 * Maps a full page URL to a display title by exact string match against the current host plus a
 * fixed path; only the user agreement page gets a non-blank title.
 */
package com.cytavel.android.odin.network

import com.cytavel.android.odin.sdkapi.OdinDelegateHelper

object MainUrl {
    fun getUrlTitle(url: String): String {
        // The host is read again for every branch, so a host change applies on the next call.
        return when (url) {
            OdinDelegateHelper.getUrlUtilsDelegate().host + "/h5/odin-web-native/user-agreement.html" -> {
                "用户服务协议"
            }

            OdinDelegateHelper.getUrlUtilsDelegate().host + "/h5/odin-web-native/user-privacy.html" -> {
                ""
            }

            OdinDelegateHelper.getUrlUtilsDelegate().host + "/h5/odin-web-native/child-privacy.html" -> {
                ""
            }

            else -> ""
        }
    }
}
