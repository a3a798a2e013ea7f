/*
 * Request for vgo_refreshOrionConfig: optional keys to refresh, plus the error code reported when
 * refreshing fails.
 */
package com.cytavel.android.vgo.webview.commands

import com.bramenia.android.common.webview.base.JsBridgeBean

class VgoRefreshOrionConfigBean(val refreshKeys:Array<String>?) : JsBridgeBean() {
    companion object {
        // 刷新失败
        const val REFRESH_FAILED = 1
    }
}
