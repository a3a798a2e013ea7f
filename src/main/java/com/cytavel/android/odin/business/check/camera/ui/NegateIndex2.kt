/*
 * Maps an index to its opposite sign, for example -4 becomes 4.
 */
package com.cytavel.android.odin.business.check.camera.ui

object NegateIndex2 : (Int) -> Int {
    override fun invoke(it: Int): Int {
        return -it
    }
}
