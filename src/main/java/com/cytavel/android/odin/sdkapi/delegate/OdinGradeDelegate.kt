/*
 * Declares a service-provider contract for reading the current grade as an Int and for updating
 * the user's grade, with a no-argument callback passed alongside the new grade.
 */
package com.cytavel.android.odin.sdkapi.delegate

import com.bramenia.android.leo.service.api.IServiceProvider

interface OdinGradeDelegate : IServiceProvider {
    fun getOdinGrade(): Int
    fun updateOdinUserGrade(grade: Int, onUserGradeUpdate: () -> Unit)
}
