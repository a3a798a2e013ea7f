/*
 * Service contract: a supervision flag, plus a check that reports its outcome through a callback.
 */
package com.cytavel.android.solar.searchsdkapi

import com.bramenia.android.leo.service.api.IServiceProvider

interface ParentSupervisionDelegate : IServiceProvider {
    val isParentSupervision: Boolean

    fun checkParentSupervision(onFinished: (Boolean) -> Unit)
}
