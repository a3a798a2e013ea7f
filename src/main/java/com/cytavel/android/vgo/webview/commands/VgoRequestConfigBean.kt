/*
 * Payload for the vgo_requestConfig command, holding an optional path string.
 */
package com.cytavel.android.vgo.webview.commands

import com.bramenia.android.vgo.data.BaseData

class VgoRequestConfigBean(val path: String?): BaseData()
