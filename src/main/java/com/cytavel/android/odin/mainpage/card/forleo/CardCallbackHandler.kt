package com.cytavel.android.odin.mainpage.card.forleo

import androidx.compose.ui.geometry.Offset

import com.cytavel.android.odin.mainpage.data.BannerItemData

/**
 * Shared callback: [type] 0 and 1 handle a tap offset on the function cards,
 * any other value is a no-op banner item callback.
 */
class CardCallbackHandler(private val type: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (type) {
            // Unchecked casts: a null value or one of another class throws instead of being
            // ignored.
            // The offset-only gesture of both top cards: a long press opens the debug config page.
            0 -> openDebugConfigPage(value as Offset)
            1 -> openDebugConfigPage(value as Offset)
            else -> {
                value as BannerItemData
                Unit
            }
        }
    }
}
