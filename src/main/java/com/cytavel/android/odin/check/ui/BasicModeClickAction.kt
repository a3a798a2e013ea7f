/*
 * Runs a click action chosen by kind and flag, and every branch returns Unit. For kinds 0 and 1,
 * payload must be a no-argument function, and it runs only when flag is set. Any other kind treats
 * payload as an Activity. With flag set, it logs the click, turns basic mode off and opens the
 * user agreement screen. Without flag, it logs the click, shows a non-cancelable dialog asking the
 * user to confirm basic mode, and then logs that the dialog was shown.
 */
package com.cytavel.android.odin.check.ui

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.cytavel.android.odin.business.basicfunc.frog.BasicFunctionFrog
import com.cytavel.android.odin.business.basicfunc.ui.ActivityClickAction
import com.cytavel.android.odin.business.basicfunc.ui.BasicFunctionClickAction
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.ui.AlertDialogDelegate

class BasicModeClickAction(
    val kind: Int,
    val flag: Boolean,
    val payload: Any,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> if (flag) (payload as () -> Unit).invoke() else Unit
        1 -> if (flag) payload.let { it as () -> Unit }.invoke() else Unit
        else -> (payload as Activity).let { activity ->
            if (flag) {
                BasicFunctionFrog().frogLogger.extra("open", "2").log("/click/baseFunction/button")
                DeviceInfoDataStore.enableBasicMode = false
                CoreDelegateHelper.jumpUtilsDelegate.toUserAgreementActivity()
            } else {
                BasicFunctionFrog().frogLogger.extra("open", "1").log("/click/baseFunction/button")
                // The button labeled to confirm enabling is wired to onCancel with
                // ActivityClickAction, while the button labeled to think again runs
                // BasicFunctionClickAction(1).
                val dialog = AlertDialogDelegate.Builder()
                    .mainTitle("确认开启基本功能模式")
                    .description("开启后，将仅能使用作文素材和精选作文功能")
                    .confirmString("再想想")
                    .cancelString("确认开启")
                    .onCancel(ActivityClickAction(activity, 1))
                    .onConfirmation { BasicFunctionClickAction(1).invoke() }
                    .cancelable(false)
                    .build()
                CoreDelegateHelper.getUIUtils().showDialog(activity as? FragmentActivity, dialog)

                // 确认弹窗曝光
                BasicFunctionFrog().frogLogger.log("/event/baseFunction/confirm")
            }
            Unit
        }
    }
}
