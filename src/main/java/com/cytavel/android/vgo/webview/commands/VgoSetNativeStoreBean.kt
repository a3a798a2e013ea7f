/*
 * Payload for vgo_setNativeStoreData: an optional key and a required string value.
 */
package com.cytavel.android.vgo.webview.commands

import com.bramenia.android.vgo.data.BaseData

class VgoSetNativeStoreBean(val key: String?, val value: String): BaseData()
