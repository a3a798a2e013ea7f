/*
 * Holds the scale and zero point of a quantized model.
 */
package com.cytavel.leo.paprika.interpreter

internal class QuantizationParams(
    val scale: Float,
    val zeroPoint: Int
)
