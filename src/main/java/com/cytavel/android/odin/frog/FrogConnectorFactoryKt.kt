/*
 * Builds the device header attached to log items. It gathers the device id, ids from a privacy
 * handler, the OS and app versions, the device model and brand, and screen metrics read from the
 * application context. The vendor channel and the id the handler gives without permission are
 * added as extensions.
 */
package com.cytavel.android.odin.frog

import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.solar.next.frog.PrivacyInfoHandlerImpl
import com.zensazo.android.common.frog.core.data.Header
import com.zensazo.android.common.frog.utils.PrivacyInfoHandler
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Created once and reused by every header build.
 */
internal val privacyInfoHandler = lazy<PrivacyInfoHandler> { PrivacyInfoHandlerImpl() }

internal fun createHeader(): Header {

    val context = CoreDelegateHelper.getOdinApplication().instance
    // A device id that isn't a base-10 long becomes 0.
    val devId = CoreDelegateHelper.getUserManager().deviceId.toLongOrNull(10) ?: 0L
    var appVername: String? = CoreDelegateHelper.getAppConfig().getVersionName()
    val channel = CoreDelegateHelper.getAppConfig().getVendor()
    val infoHandler = privacyInfoHandler.value
    val aid = infoHandler.getGlobalIdWithPermission()
    val osver = android.os.Build.VERSION.RELEASE
    // Falls back to the package's versionName when the app config gives none; if the package
    // lookup fails, the name stays null.
    if (appVername.isNullOrEmpty()) {
        try {
            val pm: PackageManager = context.packageManager
            val pi = pm.getPackageInfo(context.packageName, 0)
            appVername = pi.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            appVername = null
        }
    }
    val deviceModel = Build.MODEL
    val deviceBrand = Build.MANUFACTURER
    val screenWidth: Int = context.resources.displayMetrics.widthPixels
    val screenHeight: Int = context.resources.displayMetrics.heightPixels
    val xdpi: Float = context.resources.displayMetrics.xdpi
    val ydpi: Float = context.resources.displayMetrics.ydpi
    // Screen diagonal in inches: each pixel size divided by its dpi, then Pythagoras. For example,
    // 1080/400 = 2.7 and 1920/400 = 4.8 give sqrt(7.29 + 23.04), about 5.51.
    val screensize: Double = sqrt(
        (screenWidth / xdpi).toDouble().pow(2.0)
                + (screenHeight / ydpi).toDouble().pow(2.0)
    )
    val mscd = ""
    return Header(
        devId,
        aid,
        osver,
        appVername,
        deviceModel,
        deviceBrand,
        "",
        "",
        screensize,
        screenWidth.toDouble(),
        screenHeight.toDouble(),
        mscd
    ).apply {
        putExtension("vendor", channel)
        putExtension("YFD_QU", infoHandler.getGlobalIdWithoutPermission())
        if (!TextUtils.isEmpty("")) {
            putExtension("YFD_O", "")
        }
    }
}
