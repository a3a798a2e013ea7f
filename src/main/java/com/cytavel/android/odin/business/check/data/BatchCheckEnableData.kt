/*
 * Holds one boolean flag, enable, for the batch check setting.
 */
package com.cytavel.android.odin.business.check.data

import com.cytavel.kudos.annotations.Kudos
import com.bramenia.android.vgo.data.BaseData

@Kudos
data class BatchCheckEnableData(val enable: Boolean) : BaseData()
