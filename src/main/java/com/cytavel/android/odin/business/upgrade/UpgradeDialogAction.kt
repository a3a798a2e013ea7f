/*
 * Handles a tap on an upgrade dialog button, chosen by the action type given at construction: type
 * 0 sends the user to the app market, and any other type counts one more refusal. Both paths
 * dismiss the dialog with state loss allowed and log the click, tagged func 1 or 2.
 */
package com.cytavel.android.odin.business.upgrade

import com.cytavel.android.odin.business.rating.MarketHelper
import com.cytavel.android.solar.next.core.CoreDelegateHelper

/**
 * 升级弹窗的按钮点击处理
 */
internal class UpgradeDialogAction(private val dialog: UpgradeDialog, private val actionType: Int) : () -> Unit {

     override fun invoke() {
        when (actionType) {
            0 -> {
                // 应用市场更新
                val context = dialog.requireContext()
                // A failure here only shows a toast, and dismissal and logging still run.
                try {
                    MarketHelper.handleUpgradeAction(context)
                } catch (e: Exception) {
                    CoreDelegateHelper.getUIUtils()
                        .toast("未安装应用市场")
                }
                dialog.dismissAllowingStateLoss()

                UpgradeFrog().logger
                    .extra("func", "1")
                    .log("/click/appUpgrade/PopFunction")
            }

            else -> {
                // 关闭
                ApkUpgradeDataStore.denyTimes += 1
                dialog.dismissAllowingStateLoss()

                UpgradeFrog().logger
                    .extra("func", "2")
                    .log("/click/appUpgrade/PopFunction")
            }
        }
    }
}
