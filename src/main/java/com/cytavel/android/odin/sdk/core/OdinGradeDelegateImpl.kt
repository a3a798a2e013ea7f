/*
 * Reads the current grade from OdinSdkGradeLogic and handles grade changes. An update writes the
 * new grade to OdinGradeDataStore and then asks the user manager to apply it.
 */
package com.cytavel.android.odin.sdk.core

import com.cytavel.android.odin.sdk.datastore.OdinGradeDataStore
import com.cytavel.android.odin.sdk.shared.OdinSdkGradeLogic
import com.cytavel.android.odin.sdkapi.delegate.OdinGradeDelegate
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.bramenia.android.leo.service.api.ServiceImpl

@ServiceImpl
class OdinGradeDelegateImpl : OdinGradeDelegate {

    override fun getOdinGrade(): Int {
        return OdinSdkGradeLogic.resolveGradeId()
    }

    override fun updateOdinUserGrade(grade: Int, onUserGradeUpdate: () -> Unit) {
        // This local write happens at once, before the user-manager update starts.
        OdinGradeDataStore.gradeId = grade

        // onUserGradeUpdate runs only when the user manager calls back.
        CoreDelegateHelper.getUserManager()
            .updateUserGrade(grade) { onUserGradeUpdate.invoke() }
    }
}
