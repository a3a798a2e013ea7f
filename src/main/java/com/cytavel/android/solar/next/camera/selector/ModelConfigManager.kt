/*
 * Loads PreviewPickData for "solar.check.blur.config" once per instance, keeping it only when
 * isValid() passes, otherwise null.
 */
package com.cytavel.android.solar.next.camera.selector

import com.cytavel.android.solar.next.core.CoreDelegateHelper

class ModelConfigManager {
    val previewPickData: PreviewPickData? =
        CoreDelegateHelper.getOrionHelper().get("solar.check.blur.config", PreviewPickData::class.java)
            ?.let { if (it.isValid()) it else null }
}
