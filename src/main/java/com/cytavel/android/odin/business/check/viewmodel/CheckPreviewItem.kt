/*
 * Parcelable entry for one captured or picked image, identified by a uuid that is the key for its
 * upload task and image id.
 */
package com.cytavel.android.odin.business.check.viewmodel

import android.os.Parcelable

import com.cytavel.android.odin.business.check.logic.CheckUploadTaskStatus

import java.net.URI
import java.util.UUID

import kotlinx.parcelize.Parcelize

/**
 * An item built without a uuid draws a new random one, while copy() keeps the existing uuid.
 * uploadStatus is mutable and starts at INIT.
 */
@Parcelize
data class CheckPreviewItem(
    val image: URI,
    val uuid: String = UUID.randomUUID().toString(),
    var uploadStatus: CheckUploadTaskStatus = CheckUploadTaskStatus.INIT,
): Parcelable
