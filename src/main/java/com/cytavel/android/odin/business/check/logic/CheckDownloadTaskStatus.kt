/*
 * Defines the download task's states and allowed transitions; each to* method returns the new
 * state, or the current one unchanged when the move is not allowed.
 */
package com.cytavel.android.odin.business.check.logic

enum class CheckDownloadTaskStatus {
    INIT, // 初始化
    DOWNLOADING, // 拉取精修图中
    DOWNLOAD_SUCCESS, // 拉取精修图成功
    DOWNLOAD_FAILED; // 拉取精修图失败

    /**
     * Allowed only from INIT or after a failure, so a running or finished download is never
     * restarted.
     */
    fun toDownloading(): CheckDownloadTaskStatus {
        return when (this) {
            INIT,
            DOWNLOAD_FAILED -> {
                DOWNLOADING
            }
            else -> {
                this
            }
        }
    }

    fun toDownloadFailed(): CheckDownloadTaskStatus {
        return when (this) {
            DOWNLOADING -> {
                DOWNLOAD_FAILED
            }
            else -> {
                this
            }
        }
    }

    fun toDownloadSuccess(): CheckDownloadTaskStatus {
        return when (this) {
            DOWNLOADING -> {
                DOWNLOAD_SUCCESS
            }
            else -> {
                this
            }
        }
    }
}
