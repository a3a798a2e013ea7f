/*
 * Error details for a check; status and query id may be null.
 */
package com.cytavel.android.odin.business.check.data

import com.cytavel.kudos.annotations.Kudos
import com.bramenia.android.vgo.data.BaseData

@Kudos
data class CheckErrorInfo(val checkStatus: Int?, val queryId: String?) : BaseData()
