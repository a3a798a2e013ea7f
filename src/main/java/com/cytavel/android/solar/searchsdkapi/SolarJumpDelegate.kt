/*
 * Service contract for navigating from an Activity to the home, feedback and history pages.
 */
package com.cytavel.android.solar.searchsdkapi

import android.app.Activity
import com.bramenia.android.leo.service.api.IServiceProvider

interface SolarJumpDelegate: IServiceProvider {

    fun toHomeActivityWithClearTop(activity: Activity, tabIndex: Int)

    fun toFeedbackSourceActivityForResult(activity: Activity, fromType: Int)

    /**
     * Unlike the other methods, this one accepts a null activity and null strings.
     */
    fun toFeedbackDetailActivity(
        activity: Activity?,
        categoryId: Int,
        resourceId: String?,
        fromPage: String?
    )

    fun toHistoryPage(activity: Activity, type: String)
}
