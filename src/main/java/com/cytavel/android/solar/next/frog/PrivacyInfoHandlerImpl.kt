/*
 * Supplies the global device id to frog headers, but only after the user agreement. Before the
 * agreement, both methods return an empty string instead of calling GlobalIdUtils.
 */
package com.cytavel.android.solar.next.frog

import android.Manifest
import android.content.pm.PackageManager
import android.os.Process
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.zensazo.android.common.frog.utils.GlobalIdUtils
import com.zensazo.android.common.frog.utils.PrivacyInfoHandler

/**
 * desc  :frog PrivacyInfoHandler 实现类
 */

class PrivacyInfoHandlerImpl: PrivacyInfoHandler {
  override fun getGlobalIdWithPermission(): String {
    return if (CoreDelegateHelper.userManager.hasUserAgreement()) {
      // Passes true for the permission flag only when READ_PHONE_STATE is granted to this process,
      // checked again on each call.
      GlobalIdUtils.getGlobalId(
        CoreDelegateHelper.application.instance,
        CoreDelegateHelper.application.instance.checkPermission(
          Manifest.permission.READ_PHONE_STATE,
          Process.myPid(),
          Process.myUid()
        ) == PackageManager.PERMISSION_GRANTED
      )
        .toString()
    } else {
      ""
    }
  }

  override fun getGlobalIdWithoutPermission(): String {
    return if (CoreDelegateHelper.userManager.hasUserAgreement()) {
      // Same id lookup, always passing false for the permission flag.
      GlobalIdUtils.getGlobalId(CoreDelegateHelper.application.instance, false).toString()
    } else {
      ""
    }
  }

}
