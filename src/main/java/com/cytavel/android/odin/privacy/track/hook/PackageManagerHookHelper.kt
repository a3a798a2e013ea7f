/*
 * Serves getPackageInfo from an in-memory map keyed by package name plus flags, so each distinct
 * pair reaches PackageManager once and is then returned from the map with no expiry. Before
 * consent, every package except one fixed name is refused with NameNotFoundException.
 */
package com.cytavel.android.odin.privacy.track.hook

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.util.ArrayMap
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.privacy.track.SolarPrivacyStateManager

object PackageManagerHookHelper {
    private val packageInfoCache = ArrayMap<QueryPackage, PackageInfo>()

    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfo(packageManager: PackageManager, pkgName: String, flags: Int): PackageInfo {
        if (!SolarPrivacyStateManager.isPrivacyAgreed && pkgName != "com.cytavel.android.odin") {
            throw PackageManager.NameNotFoundException("隐私协议同意前不允许读取其他应用信息")
        }
        val key = QueryPackage(pkgName, flags)
        val cachedPackageInfo = packageInfoCache[key]
        if (cachedPackageInfo != null) {
            return cachedPackageInfo
        }
        L.info("MethodRecordSDK", "getPackageInfo query: $key")
        // A lookup that throws NameNotFoundException stores nothing, so a missing package is
        // queried again on every call.
        val packageInfo = packageManager.getPackageInfo(pkgName, flags)
        packageInfoCache[key] = packageInfo
        return packageInfo
    }

    data class QueryPackage(val packageName: String, val flag: Int)
}
