/*
 * Tracks a download's lifecycle; each to-method returns the next status when the move is allowed,
 * else the current one.
 */
package com.cytavel.android.odin.check.logic

enum class CheckDownloadTaskStatus {

    INIT,

    DOWNLOADING,

    DOWNLOAD_SUCCESS,

    DOWNLOAD_FAILED;

    fun toDownloading() = when (this) {
        // Failed downloads can restart; successes cannot.
        INIT, DOWNLOAD_FAILED -> DOWNLOADING
        else -> this
    }

    fun toDownloadSuccess() = when (this) {
        DOWNLOADING -> DOWNLOAD_SUCCESS
        else -> this
    }

    fun toDownloadFailed() = when (this) {
        DOWNLOADING -> DOWNLOAD_FAILED
        else -> this
    }

}
