/*
 * Returns minus its argument, so 5 becomes -5 and -5 becomes 5.
 */
package com.cytavel.android.odin.business.check.camera.ui

object NegateIndex7 : (Int) -> Int {
    override fun invoke(it: Int): Int {
        return -it
    }
}
