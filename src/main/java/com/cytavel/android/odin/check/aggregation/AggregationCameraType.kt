/*
 * Gives each camera type a fixed integer code, with NONE as zero.
 */
package com.cytavel.android.odin.check.aggregation

enum class AggregationCameraType (val type: Int) {
    NONE(0),
    LEO(1),
    SOLAR(2)
}
