/*
 * Returns null for any item, so every item gets the same content type.
 */
package com.cytavel.android.odin.check.polish

private object ImageReorderListNoContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
