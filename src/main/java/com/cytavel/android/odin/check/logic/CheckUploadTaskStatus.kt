/*
 * Upload lifecycle states; each to* method returns its target when the move is allowed and
 * otherwise the current state, which callers read as no change.
 */
package com.cytavel.android.odin.check.logic

enum class CheckUploadTaskStatus {
    INIT,
    UPLOADING,
    UPLOAD_SUCCESS,
    UPLOAD_FAILED,
    ;

    /**
     * UPLOAD_FAILED may return to UPLOADING, while UPLOAD_SUCCESS stays fixed under all three
     * methods.
     */
    fun toUploading(): CheckUploadTaskStatus {
        return when (this) {
            INIT -> UPLOADING
            UPLOAD_FAILED -> UPLOADING
            else -> this
        }
    }

    fun toUploadFailed(): CheckUploadTaskStatus {
        return when (this) {
            UPLOADING -> UPLOAD_FAILED
            else -> this
        }
    }

    fun toUploadSuccess(): CheckUploadTaskStatus {
        return when (this) {
            UPLOADING -> UPLOAD_SUCCESS
            else -> this
        }
    }
}
