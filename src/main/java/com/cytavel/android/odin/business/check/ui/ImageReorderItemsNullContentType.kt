/*
 * A content-type function that ignores its item and always returns null.
 */
package com.cytavel.android.odin.business.check.ui

internal object ImageReorderItemsNullContentType :
    (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
