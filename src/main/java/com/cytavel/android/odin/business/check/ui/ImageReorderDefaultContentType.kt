/*
 * A content-type selector that ignores its argument and always returns null.
 */
package com.cytavel.android.odin.business.check.ui

private object ImageReorderDefaultContentType : (Any) -> Any? {
    override fun invoke(type: Any): Any? = null
}
