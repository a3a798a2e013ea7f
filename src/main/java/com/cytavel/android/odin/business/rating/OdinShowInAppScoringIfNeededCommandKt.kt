/*
 * Shared gate for the rating dialog. It refuses once the user has rated, after three or more
 * denials, or too soon after the last showing. Otherwise it stamps both show times, shows
 * OdinRatingDialog, logs a pop event and returns true.
 */
package com.cytavel.android.odin.business.rating

import androidx.fragment.app.FragmentActivity
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.solar.next.core.CoreDelegateHelper

fun showRatingDialogIfNeeded(activityWithFragmentManager: FragmentActivity, fromPage: String): Boolean {
    val rateInfo = RatingInfoDataStore
    if (rateInfo.hasRate) {
        return false
    }
    if (rateInfo.denyTimes >= 3) {
        return false
    }
    val now = System.currentTimeMillis()
    // at most once every 30 days
    if (now - rateInfo.lastShowRatingDialogTime < 2592000000L) {
        return false
    }
    // Stamped before showing, so the five-minute check in the web command sees this dialog.
    DeviceInfoDataStore.lastShowHomeDialogTime = CoreDelegateHelper.getTimeUtilsDelegate().currentTimeMillis
    rateInfo.lastShowRatingDialogTime = System.currentTimeMillis()
    CoreDelegateHelper.getUIUtils().showDialog(activityWithFragmentManager, OdinRatingDialog())
    RatingFrog().frog.extra("fromPage", fromPage).log("/event/storeReview/Pop")
    return true
}
