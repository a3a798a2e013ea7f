/*
 * Describes one image waiting for check upload, with its own id and a changeable upload status.
 */
package com.cytavel.android.odin.check.viewmodel

import android.os.Parcelable
import com.cytavel.android.odin.check.logic.CheckUploadTaskStatus
import java.net.URI
import java.util.UUID
import kotlinx.parcelize.Parcelize

/**
 * Each new instance draws a fresh random uuid, but copy() keeps the existing one; uploadStatus
 * starts at INIT.
 */
@Parcelize
data class CheckPreviewItem(
    val image: URI,
    val uuid: String = UUID.randomUUID().toString(),
    var uploadStatus: CheckUploadTaskStatus = CheckUploadTaskStatus.INIT
) : Parcelable
