package com.cytavel.android.odin.mainpage.card

import androidx.compose.ui.geometry.Offset
import com.cytavel.android.solar.next.core.CoreDelegateHelper

/**
 * Only types 0 and 1 act, and both need offset to be a non-null Offset.
 */
class FunctionCardOffsetHandler(private val type:Int) : Function1<Any?, Unit> {

    override fun invoke(offset: Any?) {
        when(type) {
            // A long press on either top card opens the debug config page.
            0, 1 -> {
                offset as Offset
                CoreDelegateHelper.debugUtils.toDebugConfigPage()
            }
        }
    }
}
