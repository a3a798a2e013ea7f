/*
 * Holds the top-level ModelConfigManager that SelectPreviewCallback reads.
 */
package com.cytavel.android.solar.next.camera.selector

val instance = ModelConfigManager().apply {
    previewPickData?.takePhotoType
}
