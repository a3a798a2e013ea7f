/*
 * Decides on the home screen whether to show the upgrade prompt, using the values in
 * ApkUpgradeDataStore. The checks run in order, and the first one that fails returns false before
 * anything is written. Only when every check passes does the code clear the refusal count (if it
 * had reached 3), record the show time, show UpgradeDialog and log a pop event.
 */
package com.cytavel.android.odin.business.upgrade

import androidx.fragment.app.FragmentActivity

import com.cytavel.android.odin.startup.IHomeDialog
import com.cytavel.android.solar.next.core.CoreDelegateHelper

import java.util.concurrent.TimeUnit

/**
 * 首页升级弹窗的触发逻辑
 * */
class AppUpgradeDialogTrigger : IHomeDialog {

    /**弹出升级弹窗：
     * 1. 服务器配置了最小支持版本和可升级版本
     * 2. 当前的版本小于这两个版本
     * 3. 距离上次弹窗已经经过了7天
     * 4. 拒绝次数达到3次时，距离上次弹窗需超过30天，之后重置拒绝次数
     */
    override suspend fun shouldShow(activity: FragmentActivity): Boolean {
        // Both stored versions must be set and both must compare above the running app through
        // compareToMinimumVersion; a result of zero or more for either one ends the check.
        val currentMinimumSupportVersion = ApkUpgradeDataStore.suggestMinVersion
        val newVersion = ApkUpgradeDataStore.currentUpgradeVersion
        //1.服务器没有配置更新的版本
        if (newVersion.isBlank() || currentMinimumSupportVersion.isBlank()) return false

        //2.当前的版本不小于最小支持版本或可升级版本
        if (compareToMinimumVersion(currentMinimumSupportVersion) >= 0 || compareToMinimumVersion(newVersion) >= 0) return false

        //3.弹窗间隔不超过7天
        val durationSinceLastShowApkUpgradeDialog =
            CoreDelegateHelper.getTimeUtilsDelegate().currentTimeMillis - ApkUpgradeDataStore.lastShowApkUpgradeDialogTime
        // The stored time defaults to 0, so on a first run the difference is the whole current
        // time and this check passes.
        if (durationSinceLastShowApkUpgradeDialog < TimeUnit.DAYS.toMillis(7)) return false

        //4.拒绝次数达到3次且弹窗间隔不超过30天
        if (ApkUpgradeDataStore.denyTimes >= 3 && CoreDelegateHelper.getTimeUtilsDelegate()
                .currentTimeMillis - ApkUpgradeDataStore.lastShowApkUpgradeDialogTime < TimeUnit.DAYS.toMillis(30)
        ) {
            // Example: with 3 refusals and a last show 10 days ago, the 7-day check passes but
            // this one stops it; at 31 days the else branch clears the count and the dialog shows.
            return false
        } else if (ApkUpgradeDataStore.denyTimes >= 3) {
            ApkUpgradeDataStore.denyTimes = 0
        }

        //5.记录弹窗时间
        ApkUpgradeDataStore.lastShowApkUpgradeDialogTime =
            CoreDelegateHelper.getTimeUtilsDelegate().currentTimeMillis

        //6.弹出升级弹窗
        CoreDelegateHelper.getUIUtils().showDialog(activity, UpgradeDialog())

        //7.升级弹窗统计
        UpgradeFrog().logger.log("/event/appUpgrade/Pop")

        // The show time is recorded before the dialog opens, so the next call measures its 7-day
        // and 30-day gaps from this moment.
        return true
    }
}
