/*
 * Negates an Int index, for example 2 becomes -2 and -2 becomes 2.
 */
package com.cytavel.android.odin.business.check.camera.ui

object NegateIndex8 : (Int) -> Int {
    override fun invoke(it: Int): Int {
        return -it
    }
}
