/*
 * Keeps one download task per image id, reusing a stored task rather than creating another;
 * callers start or reload by id, read status or bitmap LiveData, then delete or release, which
 * cancels tasks.
 */
package com.cytavel.android.odin.check.logic

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import com.cytavel.android.solar.next.core.utils.OdinStateType

class CheckImageDownloader {

    private val downloadTaskMap: MutableMap<String, CheckDownloadTask> = mutableMapOf()

    fun startDownloadTask(imageId: String, imageUrl: String = "") {
        // Blank ids are ignored, so no task is ever stored under one.
        if(imageId.isBlank()) {
            return
        }
        // A repeat start only calls startDownload on the stored task; the new imageUrl is ignored.
        if(downloadTaskMap.containsKey(imageId)) {
            downloadTaskMap[imageId]?.startDownload()
        } else {
            CheckDownloadTask(imageId, imageUrl).apply {
                startDownload()
                downloadTaskMap.put(imageId, this)
            }
        }
    }

    fun reloadDownloadTask(imageId: String) {
        downloadTaskMap[imageId]?.apply {
            startDownload()
            // Posts a LOADING placeholder so observers see the reload.
            ocrImageLiveData.postValue(createStateBitmap(OdinStateType.LOADING))
        }?: kotlin.run {
            // With no stored task, this creates one with an empty url.
            startDownloadTask(imageId)
        }
    }

    fun getTaskStatus(imageId: String): CheckDownloadTaskStatus? {
        return downloadTaskMap[imageId]?.status
    }

    fun getTaskRedressBitmap(imageId: String): MutableLiveData<Bitmap>? {
        return downloadTaskMap[imageId]?.ocrImageLiveData
    }

    fun deleteDownloadTask(imageId: String) {
        downloadTaskMap.remove(imageId)?.cancel()
    }

    fun release() {
        downloadTaskMap.forEach {
            it.value.cancel()
        }
        downloadTaskMap.clear()
    }

}
