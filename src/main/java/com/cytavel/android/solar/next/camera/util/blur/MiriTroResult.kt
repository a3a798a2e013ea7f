/*
 * Wraps a BlurType verdict and exposes it as blurType.
 */
package com.cytavel.android.solar.next.camera.util.blur

class MiriTroResult(
    blur: BlurType,
    handWriting: HandWritingType,
) {
    val blurType: BlurType = blur
}
