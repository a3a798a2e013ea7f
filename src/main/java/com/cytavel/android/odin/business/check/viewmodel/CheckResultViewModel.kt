/*
 * Copies a finished check result into the shared CheckSession: the grade, the selected style id,
 * and a composition record sized to the result's images.
 */
package com.cytavel.android.odin.business.check.viewmodel

import android.graphics.Bitmap

import androidx.lifecycle.ViewModel

import com.cytavel.android.odin.business.check.CheckSession
import com.cytavel.android.odin.business.check.CompositionItemInfo
import com.cytavel.android.odin.business.check.data.CheckResultData
import com.cytavel.sessions.api.Sessions

class CheckResultViewModel : ViewModel() {

    private val checkSession = Sessions.requireSession(CheckSession::class.java, null)

    var couldSaveCheckResult = false

    fun onCheckFinish(
        data: CheckResultData,
    ) {
        checkSession.checkGrade = data.grade
        // A null style list, or one with no selected entry, stores -1 as the style id.
        val selectedStyle = data.styleList?.find { it.selected }
        checkSession.checkStyleId = selectedStyle?.id ?: -1
        // The bitmap array starts all null with one slot per image URL; for example, three URLs
        // give three empty slots.
        checkSession.compositionItemInfo = CompositionItemInfo(
            data.id,
            arrayOfNulls<Bitmap>(data.imageUrls.size),
        )
    }
}
