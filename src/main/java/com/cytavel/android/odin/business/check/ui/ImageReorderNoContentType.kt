/*
 * Returns null as the content type for any item, including null.
 */
package com.cytavel.android.odin.business.check.ui

object ImageReorderNoContentType {
    operator fun invoke(item: Any?) = null
}
