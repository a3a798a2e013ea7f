/*
 * Receives raw preview frame bytes tagged with their pixel layout.
 */
package com.vallenix.android.solar.camerainterface.callback

interface IPreviewCallback {
    fun onPreviewFrame(data: ByteArray, format: ImageAnalyzeFormat)
}
