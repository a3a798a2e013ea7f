/*
 * Writes a finished check's result into the shared OdinCheckSession and can ask the server to sync
 * the current query. onCheckFinish stores the grade, the chosen style and one composition slot per
 * image. syncCurrentQuery reads the query id from the session's checkResultData, so it does
 * nothing until that is set. The screen sets and reads a flag to mark that a sync is still owed.
 */
package com.cytavel.android.odin.check.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import com.cytavel.android.odin.check.CompositionItemInfo
import com.cytavel.android.odin.check.OdinCheckSession
import com.cytavel.android.odin.check.data.CheckResultData
import com.cytavel.android.odin.check.network.CheckApiService
import com.cytavel.android.odin.check.data.SyncCheckRequest
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.sessions.api.Sessions

class CheckResultViewModel : ViewModel() {

    private var triggerSyncWhenPageResume = false

    private val odinCheckSession: OdinCheckSession = Sessions.requireSession(OdinCheckSession::class.java, null)

    fun onCheckFinish(data: CheckResultData) {
        odinCheckSession.checkGrade = data.grade
        // The first selected style wins; the value is -1 when the list is null or nothing is
        // selected.
        odinCheckSession.checkStyleId = data.styleList?.find { it.selected }?.id ?: -1
        // Holds one empty bitmap slot per image URL, so three URLs give an array of three nulls.
        odinCheckSession.compositionItemInfo = CompositionItemInfo(data.id, arrayOfNulls<Bitmap>(data.imageUrls.size))
    }

    fun syncCurrentQuery() {
        val queryId = odinCheckSession.checkResultData?.id ?: return
        // The flag is cleared only when a query id exists; without one it keeps its value.
        triggerSyncWhenPageResume = false
        CoreDelegateHelper.simpleApiScope { CheckApiService.checkApi.syncCheckQuery(SyncCheckRequest(queryId)) }
    }

    fun getTriggerSyncWhenPageResume(): Boolean {
        return triggerSyncWhenPageResume
    }

    fun setTriggerSyncWhenPageResume(trigger: Boolean) {
        triggerSyncWhenPageResume = trigger
    }
}
