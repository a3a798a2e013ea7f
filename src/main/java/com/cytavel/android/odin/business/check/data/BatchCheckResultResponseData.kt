/*
 * Response holding only the id of a batch check.
 */
package com.cytavel.android.odin.business.check.data

import com.cytavel.kudos.annotations.Kudos
import com.bramenia.android.vgo.data.BaseData

@Kudos
data class BatchCheckResultResponseData(val batchCheckId: String) : BaseData()
