/*
 * Returns the negated index, so 3 gives -3; Int.MIN_VALUE stays unchanged.
 */
package com.cytavel.android.odin.business.check.camera.ui

object NegateIndex1 : (Int) -> Int {
    override fun invoke(index: Int): Int = -index
}
