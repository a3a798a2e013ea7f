/*
 * CameraException subtype for permission failures; @JvmOverloads also gives Java a message-only
 * constructor.
 */
package com.vallenix.android.solar.camerainterface.exception

class NoPermissionException @JvmOverloads constructor(detailMessage: String, throwable: Throwable? = null) : CameraException(detailMessage, throwable)
