/*
 * Carries an error type and optional query id as an HTTP 400 exception.
 */
package com.cytavel.android.odin.business.check.logic

import com.cytavel.android.odin.core.network.exception.OdinHttpException

class CheckErrorException(
    val errorType: Int,
    val queryId: String? = null
) : OdinHttpException(400, "")
