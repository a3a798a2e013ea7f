/*
 * Receives the outcome of one share: success, cancellation, or failure with optional detail.
 */
package com.vallenix.android.solar.shareInterface

interface IChannelShareCallback {
    fun onSuccess()
    fun onCancel()
    fun onFail(shareFailData: IShareFailData?)
}
