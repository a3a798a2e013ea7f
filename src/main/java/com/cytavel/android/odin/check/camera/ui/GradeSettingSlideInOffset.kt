package com.cytavel.android.odin.check.camera.ui

/**
 * Maps an index to its negation, e.g. 3 gives -3; Int.MIN_VALUE stays itself.
 */
internal object NegatedIndex4 : (Int) -> Int {
    override fun invoke(index: Int): Int = -index
}
