/*
 * A key selector that returns the preview item's uuid as its key.
 */
package com.cytavel.android.odin.business.check.ui

import com.cytavel.android.odin.business.check.viewmodel.CheckPreviewItem

private object ImageReorderKeySelector : (CheckPreviewItem) -> Any {
    override fun invoke(item: CheckPreviewItem): Any = item.uuid
}
