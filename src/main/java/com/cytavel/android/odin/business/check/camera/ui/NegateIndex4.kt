/*
 * Negates the given Int, so 0 stays 0 and 7 gives -7.
 */
package com.cytavel.android.odin.business.check.camera.ui

object NegateIndex4 : (Int) -> Int {
    override fun invoke(it: Int): Int {
        return -it
    }
}
