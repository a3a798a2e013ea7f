package com.cytavel.android.odin.mainpage.card

import androidx.compose.ui.geometry.Offset

/**
 * Only types 0 and 1 act, and both need p1 to be a non-null Offset.
 */
class FunctionCardOffsetHandler(private val type:Int) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when(type) {
            0 -> FunctionCardDebugHandler.onLongPressDebug(
                (p1 as Offset)
            )
            1 -> FunctionCardForOldDebugHandler.onLongPressDebug(
                (p1 as Offset)
            )
        }
    }
}
