/*
 * Carries the server's business error type and aggregation id as a 400 OdinHttpException with an
 * empty message.
 */
package com.cytavel.android.odin.check.photo.writing

import com.cytavel.android.solar.next.core.network.exception.OdinHttpException

class PhotoWritingErrorException(
    val errorType: String? = null,
    val aggregationId: String? = null
) : OdinHttpException(400, "")
