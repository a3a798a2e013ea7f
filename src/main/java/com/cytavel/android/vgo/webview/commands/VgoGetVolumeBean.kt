/*
 * Reply of vgo_getVolume, holding the music stream's current and maximum volume levels.
 */
package com.cytavel.android.vgo.webview.commands

import com.bramenia.android.vgo.data.BaseData

data class VgoGetVolumeBean(
    val currentVolume: Int,
    val maxVolume: Int
) : BaseData()
