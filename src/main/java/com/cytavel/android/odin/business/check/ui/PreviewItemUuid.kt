/*
 * A singleton function that maps a CheckPreviewItem to its uuid and returns it typed as Any.
 */
package com.cytavel.android.odin.business.check.ui

import com.cytavel.android.odin.business.check.viewmodel.CheckPreviewItem

internal object PreviewItemUuid : (CheckPreviewItem) -> Any {
    override fun invoke(it: CheckPreviewItem): Any = it.uuid
}
