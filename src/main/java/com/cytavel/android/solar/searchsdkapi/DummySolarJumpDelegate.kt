/*
 * No-op jump delegate: none of the four navigation calls does anything or starts an activity.
 */
package com.cytavel.android.solar.searchsdkapi

import android.app.Activity

class DummySolarJumpDelegate: SolarJumpDelegate {
    override fun toFeedbackDetailActivity(
        activity: Activity?,
        categoryId: Int,
        resourceId: String?,
        fromPage: String?
    ) {
        // no-op
    }

    /**
     * Nothing is started here, so a caller waiting in onActivityResult for this request gets no
     * result.
     */
    override fun toFeedbackSourceActivityForResult(activity: Activity, fromType: Int) {
        // no-op
    }

    override fun toHistoryPage(activity: Activity, type: String) {
        // no-op
    }

    override fun toHomeActivityWithClearTop(activity: Activity, tabIndex: Int) {
        // no-op
    }

}
