/*
 * Picks at most one home-screen dialog per call and enforces a five-minute gap between dialogs.
 * Each call launches a coroutine in the activity's lifecycleScope. The agreement-update trigger is
 * checked first and ends the run if it reports true. Otherwise the run stops when less than five
 * minutes have passed since the stored last-show time. If enough time has passed, the triggers in
 * dialogTriggers are asked in list order. The isShowing flag keeps overlapping calls from starting
 * a second run.
 */
package com.cytavel.android.odin.startup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.business.agreement.AgreementUpdateDialogTrigger
import com.cytavel.android.odin.business.common.ui.MarketingDialogTrigger
import com.cytavel.android.odin.business.gradeup.GradeUpDialogTrigger
import com.cytavel.android.odin.business.rating.RatingDialogTrigger
import com.cytavel.android.odin.business.upgrade.AppUpgradeDialogTrigger
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

object HomeDialogTrigger {
    /**
     * List order is priority: the first trigger whose shouldShow returns true ends the loop, and
     * later triggers are not asked in that run.
     */
    val dialogTriggers: List<IHomeDialog> =
        listOf(MarketingDialogTrigger(), GradeUpDialogTrigger(), AppUpgradeDialogTrigger(), RatingDialogTrigger())
    /**
     * Kept apart from dialogTriggers so it is asked before the five-minute check and never moves
     * lastShowHomeDialogTime.
     */
    val agreementUpdateTrigger = AgreementUpdateDialogTrigger()

    @Volatile
    var isShowing = false

    fun showDialogIfNeeded(activity: FragmentActivity) {
        // A call made while an earlier run is still in progress returns at once without launching
        // anything.
        if (isShowing) {
            return
        }
        isShowing = true

        // The handler only logs an exception thrown by a trigger. The finally block below still
        // resets isShowing.
        activity.lifecycleScope.launch(CoroutineExceptionHandler { _, e ->
            L.logError("HomeDialogTrigger", "showDialogIfNeeded error", e)
        }) {
            try {
                // 优先更新用户协议
                if (agreementUpdateTrigger.shouldShow(activity)) {
                    return@launch
                }

                val currentTimeMillis = CoreDelegateHelper.timeUtilsDelegate.currentTimeMillis
                // Example: last show at 1,000,000 ms and now at 1,200,000 ms gives a gap of
                // 200,000 ms, which is under the 300,000 ms limit, so no dialog is tried.
                if (currentTimeMillis - DeviceInfoDataStore.lastShowHomeDialogTime < TimeUnit.MINUTES.toMillis(5)) {
                    // 距离上次弹窗不足 5 分钟，不弹窗
                    return@launch
                }

                for (dialogTrigger in dialogTriggers) {
                    if (dialogTrigger.shouldShow(activity)) {
                        // The timestamp is written only when a trigger returned true, so a run
                        // where no trigger returns true leaves the window open for the next call.
                        DeviceInfoDataStore.lastShowHomeDialogTime =
                            CoreDelegateHelper.timeUtilsDelegate.currentTimeMillis
                        break
                    }
                }
            } finally {
                // Runs on a normal return, an early return, an exception or a cancellation of
                // lifecycleScope, so isShowing cannot stay stuck at true.
                isShowing = false
            }
        }
    }
}
