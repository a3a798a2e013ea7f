/*
 * Builds frog headers from the app, user id, host version and vendor, sharing one lazily created
 * privacy handler. The two builders differ only in the user id: createYtkHeader uses the YTK user
 * id, while createDeviceHeader uses the device id.
 */
@file:JvmName("FrogConnectorFactoryKt")

package com.cytavel.android.solar.next.frog

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.zensazo.android.common.frog.core.data.Header
import com.zensazo.android.common.frog.utils.FrogHelper

private val privacyInfoHandler = lazy { PrivacyInfoHandlerImpl() }

fun createYtkHeader(): Header {
  return FrogHelper.createHeader(
    CoreDelegateHelper.application.instance,
    CoreDelegateHelper.userManager.getYTKUserId(),
    CoreDelegateHelper.appConfig.hostAppVersion,
    CoreDelegateHelper.appConfig.vendor,
    privacyInfoHandler.value
  )
}

/**
 * A device id that does not parse as a Long becomes user id 0.
 */
fun createDeviceHeader(): Header {
  return FrogHelper.createHeader(
    CoreDelegateHelper.application.instance,
    CoreDelegateHelper.userManager.getDeviceId().toLongOrNull() ?: 0L,
    CoreDelegateHelper.appConfig.hostAppVersion,
    CoreDelegateHelper.appConfig.vendor,
    privacyInfoHandler.value
  )
}
