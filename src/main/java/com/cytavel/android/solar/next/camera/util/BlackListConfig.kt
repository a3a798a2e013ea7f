/*
 * Groups a list of BlackListModel entries into one BaseData data class.
 */
package com.cytavel.android.solar.next.camera.util

import com.bramenia.android.vgo.data.BaseData

data class BlackListConfig(
    val blackList: List<BlackListModel>,
) : BaseData()
