/*
 * Holds process-wide mutable error settings: a version string, an error counter and known error
 * names.
 */
package com.cytavel.android.solar.next.camera

object CameraErrorHandler {
    var errorCodeVersion = "5"

    var errorCount = 0

    val knownErrors = listOf(
        "360DisableRuntimeException",
        "CameraInitPreviewError",
        "Fail to connect to camera service",
    )


}
