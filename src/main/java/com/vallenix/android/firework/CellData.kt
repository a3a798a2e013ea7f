/*
 * Cell data holding only an index, with value-based equality.
 */
package com.vallenix.android.firework

data class CellData(val index: Int) : KeepData
