/*
 * Tracks one upload task per preview item UUID, in insertion order. Each task is started as it is
 * stored, and the class exposes its status LiveData and returned image id. It also maps an image
 * id back to its UUID. The original image comes from albumImageUri when that is set, otherwise
 * from the first task.
 */
package com.cytavel.android.odin.check.logic

import androidx.lifecycle.LiveData
import com.cytavel.android.odin.check.viewmodel.CheckPreviewItem
import java.net.URI
import java.util.LinkedHashMap

/**
 * 管理图片上传，提供获取上传状态等
 */
class CheckImageUploader {

    /**
     * 保存所有图片上传的任务，UUID -> CheckUploadTask
     */
    private val uploadTaskMap = LinkedHashMap<String, CheckUploadTask>()

    var albumImageUri: URI? = null

    fun startUploadTask(item: CheckPreviewItem) {
        val uuid = item.uuid
        val task = CheckUploadTask(item.image)
        task.startUpload()
        // A repeated UUID replaces the stored task in the map.
        uploadTaskMap[uuid] = task
    }

    fun getTaskStatus(uuid: String): LiveData<CheckUploadTaskStatus>? {
        return uploadTaskMap[uuid]?.statusLiveData
    }

    fun getImageId(uuid: String): String {
        // Gives an empty string when the UUID is unknown or the task has no image id.
        return uploadTaskMap[uuid]?.imageId.orEmpty()
    }

    fun getUUIDByImageId(imageId: String): String {
        // Linear scan; the earliest-inserted match wins, and an empty string is returned when none
        // matches.
        return uploadTaskMap.entries.firstOrNull { it.value.imageId == imageId }?.key.orEmpty()
    }

    fun deleteUploadTask(uuid: String) {
        // cancel runs only when a task was stored under this UUID.
        uploadTaskMap.remove(uuid)?.cancel()
    }

    fun getUploadTask(uuid: String): CheckUploadTask? {
        return uploadTaskMap[uuid]
    }

    fun getOriginImage(): URI? {
        if (albumImageUri != null) return albumImageUri
        // LinkedHashMap keeps insertion order, so this is the first task added.
        return uploadTaskMap.entries.firstOrNull()?.value?.originalImageUri
    }
}
