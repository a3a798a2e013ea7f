/*
 * Home-dialog hook that shows the rating dialog, tagged "0", only when the correctResult page has
 * a record of three or more uses.
 */
package com.cytavel.android.odin.business.rating

import androidx.fragment.app.FragmentActivity
import com.cytavel.android.odin.startup.IHomeDialog

class RatingDialogTrigger : IHomeDialog {
    override suspend fun shouldShow(activity: FragmentActivity): Boolean {
        val rateInfoStore = RatingInfoDataStore
        // The removal acts on a freshly parsed copy and is never written back, so the stored
        // record stays.
        val functionState = rateInfoStore.getFunctionUseStates().remove("correctResult") ?: return false
        return functionState.useCount >= 3 && showRatingDialogIfNeeded(activity, "0")
    }
}
