/*
 * Holds one enable flag as BaseData; Orion config lookups deserialize into it to read boolean
 * switches.
 */
package com.cytavel.android.odin.check.data

import androidx.compose.runtime.internal.StabilityInferred

import com.bramenia.android.vgo.data.BaseData

@StabilityInferred(parameters = 1)
data class OrionBooleanData(
    val enable: Boolean
): BaseData() {
}
