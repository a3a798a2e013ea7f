package com.cytavel.android.odin.business.check.logic

/**
 * Defines the upload lifecycle: INIT or UPLOAD_FAILED may move to UPLOADING, only UPLOADING may
 * move to success or failure, and any other request returns the current state unchanged.
 */
enum class CheckUploadTaskStatus {
    INIT,
    UPLOADING,
    UPLOAD_SUCCESS,
    UPLOAD_FAILED;

    fun toUploading(): CheckUploadTaskStatus {
        return when (this) {
            INIT, UPLOAD_FAILED -> UPLOADING
            else -> this
        }
    }

    fun toUploadSuccess(): CheckUploadTaskStatus {
        return when (this) {
            UPLOADING -> UPLOAD_SUCCESS
            else -> this
        }
    }

    fun toUploadFailed(): CheckUploadTaskStatus {
        return when (this) {
            UPLOADING -> UPLOAD_FAILED
            else -> this
        }
    }
}
