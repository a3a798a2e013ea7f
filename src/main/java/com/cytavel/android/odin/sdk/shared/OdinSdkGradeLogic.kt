/*
 * Chooses which grade id the SDK uses.
 */
package com.cytavel.android.odin.sdk.shared

import com.cytavel.android.odin.mainpage.HostMainPageState
import com.cytavel.android.odin.sdk.OdinCheckSdk
import com.cytavel.android.odin.sdk.datastore.OdinGradeDataStore

object OdinSdkGradeLogic {

    fun resolveGradeId(): Int {
        // The stored grade is used only after the main page has shown and only if it is not -1.
        // Otherwise the config grade is used.
        if (HostMainPageState.mainPageShown &&
            OdinGradeDataStore.gradeId != -1
        ) {
            return OdinGradeDataStore.gradeId
        }
        return OdinCheckSdk.config.gradeId
    }
}
