/*
 * Sends one debug event with logger code 51000002 to /debug/odin/isReviewVersion. The event
 * carries the app config flag converted to a string and the version string stored in
 * DeviceInfoDataStore.
 */
package com.cytavel.android.odin.startup

import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.solar.next.core.CoreDelegateHelper

internal class LogIsReviewVersion : IDelayInitTask {
    override fun run() {
        CoreDelegateHelper.getFrogDelegate().createFrogLogger(51000002)
            .extra("isReviewVersion", CoreDelegateHelper.getAppConfig().isReviewVersion.toString())
            .extra("currentReviewVersion", DeviceInfoDataStore.reviewVersion)
            .log("/debug/odin/isReviewVersion")
    }
}
