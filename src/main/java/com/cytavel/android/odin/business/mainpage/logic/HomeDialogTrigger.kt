/*
 * Runs the home page dialog checks one at a time on the main thread, grade-up first and then
 * rating. The first check that returns true ends the sequence. Any exception inside the coroutine
 * only goes to the log, and it also cancels the job, so the checks after it are skipped.
 */
package com.cytavel.android.odin.business.mainpage.logic

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.business.gradeup.GradeUpDialogTrigger
import com.cytavel.android.odin.business.rating.RatingDialogTrigger
import com.cytavel.android.odin.startup.IHomeDialog

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object HomeDialogTrigger {
    private val dialogTriggers: List<IHomeDialog> = listOf(
        GradeUpDialogTrigger(),
        RatingDialogTrigger()
    )
    fun showDialogIfNeeded(activity: FragmentActivity) {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            L.logInfo("HomeDialogTrigger", "showDialogIfNeeded error", throwable)
        }
        // 依次尝试各弹窗，弹出一个后即停止
        val job = CoroutineScope(Dispatchers.Main + exceptionHandler).launch {
            for (dialog in dialogTriggers) {
                if (dialog.shouldShow(activity)) {
                    break
                }
            }
        }
        // The scope is not tied to the activity, so each call adds its own observer that cancels
        // the job on ON_DESTROY; a check still suspended when the activity closes then stops.
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) job.cancel()
        })
    }
}
