/*
 * Keeps one CheckUploadTask per preview item uuid, in insertion order. startUploadTask creates and
 * starts a task, and the getters read it back. Each getter returns null or an empty string when no
 * task exists for the uuid.
 */
package com.cytavel.android.odin.business.check.logic

import androidx.lifecycle.LiveData
import com.cytavel.android.odin.business.check.viewmodel.CheckPreviewItem

class CheckImageUploader {
    private val uploadTaskMap = LinkedHashMap<String, CheckUploadTask>()

    /**
     * 获取任务
     *
     * @param uuid 图有固定的编号，编号用于标识任务
     */
    fun getUploadTask(uuid: String): CheckUploadTask? {
        return uploadTaskMap[uuid]
    }

    /**
     * 启动任务, 开始上传
     */
    fun startUploadTask(item: CheckPreviewItem) {
        // A repeated uuid overwrites the entry; the earlier task is not cancelled here.
        uploadTaskMap[item.uuid] = CheckUploadTask(item.image).also {
            it.startUpload()
        }
    }

    /**
     * 获取图片 imageId
     *
     * 如果任务不存在或还没有 imageId，则返回空字符串
     *
     */
    fun getImageId(uuid: String): String {
        return uploadTaskMap[uuid]?.getImageId() ?: ""
    }

    /**
     * 获取任务的状态
     */
    fun getTaskStatus(uuid: String): LiveData<CheckUploadTaskStatus>? {
        return uploadTaskMap[uuid]?.statusLiveData
    }

    /**
     * 根据上传图片的编号获取 uuid
     */
    fun getUUIDByImageId(imageId: String): String {
        // Scans in insertion order and returns the first uuid whose task matches, or an empty
        // string.
        return uploadTaskMap.entries.firstOrNull { it.value.getImageId() == imageId }?.key ?: ""
    }

    /**
     * 删除任务
     */
    fun deleteUploadTask(uuid: String) {
        // An unknown uuid makes remove return null, so cancel is skipped.
        uploadTaskMap.remove(uuid)?.cancel()
    }
}
