/*
 * Shows the given channels, reporting back through IShareViewCallback, and returns the view for
 * each channel name.
 */
package com.vallenix.android.solar.share.shareInterface

import android.view.View

interface IShareView {

    fun show(channelNames: List<String>, shareViewCallback: IShareViewCallback)

    fun getViewByChannelName(channelName: String): View
}
