/*
 * Wraps one required enable flag in a BaseData data class.
 */
package com.cytavel.android.solar.next.webapp.config.client

import com.bramenia.android.vgo.data.BaseData

data class OrionBooleanEnableData(
    val enable: Boolean
) : BaseData()
