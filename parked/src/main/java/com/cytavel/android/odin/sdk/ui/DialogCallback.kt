/*
 * Gives a DialogFragment one (Any) -> Unit callback whose meaning depends on actionType: type 0
 * takes an Int grade, hands it to a GradeSettingDialog and dismisses it, and any other type takes
 * a LazyListScope and adds the debug dialog's rows to it.
 */
package com.cytavel.android.odin.sdk.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment

class DialogCallback(
    private val fragment: DialogFragment,
    private val actionType: Int
) : (Any) -> Unit {

    override fun invoke(arg: Any) {
        // actionType fixes the cast of both fragment and arg, so a mismatched pair throws
        // ClassCastException; e.g. actionType 0 with a LazyListScope argument fails at the Int
        // cast.
        when (actionType) {
            0 -> {
                val grade = arg as Int
                (fragment as GradeSettingDialog).onGradeSet(grade)
                // Dismissal comes after onGradeSet and uses the state-loss-tolerant variant, so it
                // does not throw after the instance state has been saved.
                fragment.dismissAllowingStateLoss()
            }
            else -> {
                val dialog = fragment as OdinSdkDebugDialog
                val scope = arg as LazyListScope
                // Items appear top to bottom in the order added: a 20 dp spacer, then the switch,
                // sub-switch, info button, cancel button and page-setting host.
                scope.item {
                    Spacer(
                        modifier = Modifier
                            .requiredHeight(20.dp)
                    )
                }
                scope.item {
                    OdinSdkDebugSwitchPage(dialog)
                }
                scope.item {
                    OdinSdkDebugSubSwitchPage(dialog)
                }
                scope.item {
                    OdinSdkDebugShowInfoButton(dialog)
                }
                scope.item {
                    OdinSdkDebugCancelButton(dialog)
                }
                scope.item {
                    OdinSdkDebugPageSettingHost(dialog)
                }
            }
        }
    }
}
