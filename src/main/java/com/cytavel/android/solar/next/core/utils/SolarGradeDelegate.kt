/*
 * Service interface that supplies a grade id as an Int.
 */
package com.cytavel.android.solar.next.core.utils

import com.bramenia.android.leo.service.api.IServiceProvider

interface SolarGradeDelegate : IServiceProvider {
    fun getGradeId(): Int
}
