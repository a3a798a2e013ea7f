/*
 * Holds one device model name as a BaseData data class entry.
 */
package com.cytavel.android.solar.next.camera.util

import com.bramenia.android.vgo.data.BaseData

data class BlackListModel(
    val name: String
) : BaseData()
