/*
 * Reads PackageInfo through a cache keyed by package name and flags, and refuses all but one
 * package before consent. A miss logs the query and calls PackageManager; repeats return the
 * stored object.
 */
package com.cytavel.android.solar.privacy.track.hook

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.util.ArrayMap
import com.vallenix.android.solar.log.L
import com.cytavel.android.solar.privacy.track.SolarPrivacyStateManager

object PackageManagerHookHelper {

    private val packageInfoCache = ArrayMap<QueryPackage, PackageInfo>()

    /**
     * 查询应用信息并按包名和 flag 缓存；隐私协议同意前仅允许查询指定包名。
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun queryPackageInfo(
        flag: Int,
        packageManager: PackageManager,
        pkgName: String
    ): PackageInfo {
        // Any other package name throws as if the package did not exist.
        if (!SolarPrivacyStateManager.enabled && pkgName != "com.vallenix.android.solar") {
            throw PackageManager.NameNotFoundException("统一隐私协议前不允许读取应用信息")
        }
        val query = QueryPackage(pkgName, flag)
        // Entries are never evicted. A failed lookup stores nothing, so it is retried. Flags 0 and
        // 1 for one package make two entries.
        return packageInfoCache.getOrPut(query) {
            L.info(
                "MethodRecordSDK",
                "敏感函数 getPackageInfo 查询的 package 信息 是 $query"
            )
            packageManager.getPackageInfo(pkgName, flag)
                ?: throw PackageManager.NameNotFoundException()
        }
    }

    data class QueryPackage(val packageName: String, val flag: Int)
}
