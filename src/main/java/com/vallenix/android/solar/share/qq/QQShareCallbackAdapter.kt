/*
 * Adapts QQ SDK IUiListener events to an IChannelShareCallback: cancel and complete map directly,
 * errors are wrapped with their UiError into ShareFailData, and warnings are ignored.
 */
package com.vallenix.android.solar.share.qq

import com.vallenix.android.solar.shareInterface.IChannelShareCallback
import com.vallenix.android.solar.shareInterface.ShareFailData
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError

class QQShareCallbackAdapter(
    private val channelShareCallback: IChannelShareCallback
) : IUiListener {
    override fun onCancel() {
        channelShareCallback.onCancel()
    }

    /**
     * The response is not inspected; any completion counts as success.
     */
    override fun onComplete(response: Any?) {
        channelShareCallback.onSuccess()
    }

    override fun onError(uiError: UiError?) {
        channelShareCallback.onFail(ShareFailData(uiError))
    }

    override fun onWarning(code: Int) {
        // nothing
    }
}
