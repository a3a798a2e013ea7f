/*
 * Reads this app's storage usage through StorageStatsManager and stores app, data and cache sizes
 * in decimal megabytes as text in DeviceInfoDataStore.appStorageInfo. It also stores data plus
 * cache as a number in appStorageSize. On API levels below 26, when the package directory is
 * missing, or when any lookup throws, appStorageInfo is set to "unknown".
 */
package com.cytavel.android.odin.startup

import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.storage.StorageManager
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.OdinApplication
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import java.io.File

class LogAppStorageTask : IDelayInitTask {
    override fun run() {
        // StorageStatsManager and queryStatsForUid exist only from API 26, so older devices get
        // "unknown".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            DeviceInfoDataStore.appStorageInfo = "unknown"
            return
        }

        val storageStatsManager: StorageStatsManager
        val storageManager: StorageManager
        val applicationInfo: ApplicationInfo
        val storageInfo: String
        val app = OdinApplication.instance
        val packageName = app.packageName
        try {
            storageStatsManager = app.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
            storageManager = app.getSystemService(Context.STORAGE_SERVICE) as StorageManager
            // The directory is the parent of dataDir joined with the package name. For example, a
            // dataDir of /data/user/0/pkg resolves back to /data/user/0/pkg.
            val checkDir = File(app.dataDir.parent, packageName)
            if (!checkDir.exists()) {
                DeviceInfoDataStore.appStorageInfo = "unknown"
                return
            }
            // The volume UUID of that directory, together with the app's uid, selects which
            // storage stats are returned.
            val uuid = storageManager.getUuidForPath(checkDir)
            applicationInfo = app.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            val storageStats = storageStatsManager.queryStatsForUid(uuid, applicationInfo.uid)
            // Each size uses integer division by 1,000,000, which truncates. For example,
            // 2,499,999 bytes is shown as 2M.
            storageInfo = String.format(
                "app:%sM data:%sM cache:%sM",
                storageStats.appBytes / (1000 * 1000),
                storageStats.dataBytes / (1000 * 1000),
                storageStats.cacheBytes / (1000 * 1000),
            )
            // This has its own try block, so a failure here is only logged and appStorageInfo is
            // still written below.
            try {
                // The two parts are truncated separately before they are added. For example, data
                // 1,900,000 bytes plus cache 1,900,000 bytes gives 1 + 1 = 2, not 3.
                DeviceInfoDataStore.appStorageSize =
                    (storageStats.dataBytes / (1000 * 1000)) + (storageStats.cacheBytes / (1000 * 1000))
            } catch (e: Throwable) {
                L.logException("LogAppStorageTask", e)
            }
        } catch (e: Throwable) {
            L.logException("LogAppStorageTask", e)
            DeviceInfoDataStore.appStorageInfo = "unknown"
            return
        }

        // Reached only when every step in the outer try succeeded, which is why storageInfo is
        // always assigned here.
        DeviceInfoDataStore.appStorageInfo = storageInfo
    }
}
