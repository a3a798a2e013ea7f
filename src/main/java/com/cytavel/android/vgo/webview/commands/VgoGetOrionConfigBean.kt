/*
 * Request payload for vgo_getOrionConfig, carrying one key to look up, which may be null.
 */
package com.cytavel.android.vgo.webview.commands

import com.bramenia.android.vgo.data.BaseData

class VgoGetOrionConfigBean(
    val orionKey: String?
) : BaseData()
