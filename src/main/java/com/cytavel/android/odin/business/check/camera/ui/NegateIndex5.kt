/*
 * Flips the sign of an index, so 1 maps to -1 and back.
 */
package com.cytavel.android.odin.business.check.camera.ui

object NegateIndex5 : (Int) -> Int {
    override fun invoke(it: Int): Int {
        return -it
    }
}
