/*
 * Request payload for vgo_getOrionConfigMap: the list of keys whose values are collected.
 */
package com.cytavel.android.vgo.webview.commands

import com.bramenia.android.vgo.data.BaseData

class VgoGetOrionConfigMapBean(
    val orionKeyList: List<String>
) : BaseData()
