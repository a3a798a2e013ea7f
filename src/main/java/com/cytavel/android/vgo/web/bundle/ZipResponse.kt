/*
 * Describes a web bundle and decides whether it must be downloaded again by comparing the stored
 * dbutime with the reported one and checking the project's directory for files.
 */
package com.cytavel.android.vgo.web.bundle

import androidx.annotation.Keep

@Keep
interface ZipResponse {
    val dbutime: Long
    val priority: Float
    val project: String
    fun projectDirName(): String

    val isNeedUpdate: Boolean
        get() {
        // 如果 sp 里的dbutime 小于接口返回的dbutime 直接返回true
        val key: String = offlineZipResponseKey(project)
        // A missing key reads as 0, so any positive dbutime forces an update.
        val spDbutime = WebBundleDataStore.shared.sp.getLong(key, 0)
        if (spDbutime < dbutime) {
            return true
        }
        // 只有在文件存在的情况下返回false表示不需要更新
        val projectDir = WebBundleManager.getProjectDir(project)
        if (null != projectDir && projectDir.exists()) {
            val files = projectDir.listFiles()
            // An existing but empty directory, or a null listing, still counts as needing an
            // update.
            if (files.isNullOrEmpty().not()) {
                return false
            }
        }
        return true
    }
}
