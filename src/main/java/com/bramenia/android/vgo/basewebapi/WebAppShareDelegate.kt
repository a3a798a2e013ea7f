/*
 * Share hooks for a web app. doShare shares directly for a given type. showShareDialog opens a
 * dialog and takes separate click, success and error callback strings. The remaining methods
 * report the supported share types and whether sharing channels are available.
 */
package com.bramenia.android.vgo.basewebapi

import com.bramenia.android.vgo.webappinterface.IWebApp

interface WebAppShareDelegate {

    fun doShare(webApp: IWebApp,
                shareInfoUrl: String?,
                shareInfoJson: String?,
                shareType: String?)

    fun showShareDialog(webApp: IWebApp,
                                   infoUrl: String?,
                                   shareInfoJson: String?,
                                   shareClickCallback: String?,
                                   shareSuccessCallback: String?,
                                   shareErrorCallback: String?)

    fun getSupportShareTypes() : Array<String>

    // 判断当前是否有渠道
    fun hasShareChannels() : Boolean

    // 判断当前渠道是否可分享
    fun canShareWithType(type : String) : Boolean
}
