/*
 * Listener called when the share view is ready to use.
 */
package com.vallenix.android.solar.share.shareInterface

interface IShareViewCallback {
    fun onShareViewReady()
}
