/*
 * Holds one device model name fragment for CameraHelper's CameraX blacklist.
 */
package com.cytavel.android.odin.utils.logic

import com.bramenia.android.vgo.data.BaseData

data class BlackListModel(
        val name: String
): BaseData()
