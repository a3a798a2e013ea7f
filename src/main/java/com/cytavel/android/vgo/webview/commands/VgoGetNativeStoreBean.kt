/*
 * Request bean carrying one optional key string.
 */
package com.cytavel.android.vgo.webview.commands

import com.bramenia.android.vgo.data.BaseData

class VgoGetNativeStoreBean(val key: String?) : BaseData()
