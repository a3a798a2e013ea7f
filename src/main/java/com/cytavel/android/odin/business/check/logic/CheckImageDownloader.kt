/*
 * Keeps one download task per image id in a map, so repeated requests for the same id reuse the
 * existing task rather than starting another. Callers read a task's bitmap LiveData and status by
 * id. Reload restarts an existing task and posts a loading placeholder, or creates a task without
 * a url if none exists. Delete cancels and drops one task, while release cancels every task and
 * empties the map.
 */
package com.cytavel.android.odin.business.check.logic

import androidx.lifecycle.MutableLiveData
import android.graphics.Bitmap
import com.cytavel.android.odin.core.utils.OdinStateType

class CheckImageDownloader {

    private val downloadTaskMap = mutableMapOf<String, CheckDownloadTask>()

    fun startDownloadTask(imageId: String, imageUrl: String = "") {
        // Blank ids are ignored, and a later call for a known id keeps the first task and its url.
        if (imageId.isBlank() || downloadTaskMap.containsKey(imageId)) return
        val task = CheckDownloadTask(imageId, imageUrl)
        task.startDownload()
        downloadTaskMap[imageId] = task
    }

    fun getTaskRedressBitmap(imageId: String): MutableLiveData<Bitmap>? {
        return downloadTaskMap[imageId]?.ocrImageLiveData
    }

    fun getTaskStatus(imageId: String): CheckDownloadTaskStatus? {
        return downloadTaskMap[imageId]?.status
    }

    fun deleteDownloadTask(imageId: String) {
        downloadTaskMap.remove(imageId)?.cancel()
    }

    fun reloadDownloadTask(imageId: String) {
        val task = downloadTaskMap[imageId]
        if (task != null) {
            task.startDownload()
            task.ocrImageLiveData.postValue(createStateBitmap(OdinStateType.LOADING))
        } else {
            startDownloadTask(imageId)
        }
    }

    fun release() {
        for (task in downloadTaskMap) {
            task.value.cancel()
        }
        downloadTaskMap.clear()
    }
}
