/*
 * Carries a check error type and optional query id as a 400 HTTP exception.
 */
package com.cytavel.android.odin.check.logic

import com.cytavel.android.solar.next.core.network.exception.OdinHttpException

class CheckErrorException(
    val errorType: Int,
    val queryId: String? = null
): OdinHttpException(400, "")
