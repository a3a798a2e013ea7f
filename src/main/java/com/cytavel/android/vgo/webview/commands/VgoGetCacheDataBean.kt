/*
 * Request bean naming the key to read from VgoCommandCacheObject.cache.
 */
package com.cytavel.android.vgo.webview.commands

import com.bramenia.android.vgo.data.BaseData

class VgoGetCacheDataBean(val key: String) : BaseData()
