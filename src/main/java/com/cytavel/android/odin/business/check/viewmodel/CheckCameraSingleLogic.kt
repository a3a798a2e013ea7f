/*
 * Holds the single-camera check screen state in a StateFlow and links each captured image to the
 * session's uploader and downloader. initCheckPreviewItem starts an upload and watches its status,
 * then starts a download once the upload succeeds. addBitmapForSingle appends the item only while
 * the list is under the limit. Deleting one item or cleaning all data removes the matching upload
 * and download tasks, reading the image id before the upload task is dropped.
 */
package com.cytavel.android.odin.business.check.viewmodel

import androidx.annotation.UiThread
import com.cytavel.android.odin.business.check.CheckSession
import com.cytavel.android.odin.business.check.logic.CheckUploadTaskStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.net.URI

class CheckCameraSingleLogic(
    val checkSession: CheckSession
) {
    /**
     * Private mutable state; callers only see the read-only view below.
     */
    private val _singleUIState = MutableStateFlow(CheckCameraSingleUIState())
    val singleUIState = _singleUIState.asStateFlow()

    @UiThread
    fun addBitmapForSingle(newItem: CheckPreviewItem) {
        // Drops the item without notice once the list holds SINGLE_CAMERA_IMAGE_LIMIT entries.
        if (!couldAddImage()) {
            return
        }
        // A copied list is used so the new state gets its own list instead of changing the current
        // one in place.
        val list = singleUIState.value.bitmapList.toMutableList()
        list.add(newItem)
        _singleUIState.update {
            it.copy(bitmapList = list)
        }
    }

    fun cleanData() {
        // 清除數據
        singleUIState.value.bitmapList.forEach {
            // The image id comes from the uploader, so it is read before the upload task is
            // deleted.
            val imageId = checkSession.uploader.getImageId(it.uuid)
            checkSession.uploader.deleteUploadTask(it.uuid)
            checkSession.downloader.deleteDownloadTask(imageId)
        }
        // Resets every field, including the example and expand flags, to its default.
        _singleUIState.update {
            CheckCameraSingleUIState()
        }
    }

    fun couldAddImage(): Boolean {
        // Strict less-than: with a limit of N, adding is allowed only while fewer than N items
        // exist.
        return singleUIState.value.bitmapList.count() < SINGLE_CAMERA_IMAGE_LIMIT
    }

    fun deleteCameraBitmap(previewItem: CheckPreviewItem) {
        val list = singleUIState.value.bitmapList.toMutableList()
        list.remove(previewItem)
        val imageId = checkSession.uploader.getImageId(previewItem.uuid)
        checkSession.uploader.deleteUploadTask(previewItem.uuid)
        checkSession.downloader.deleteDownloadTask(imageId)
        _singleUIState.update {
            // bitmapList 為空時isPreviewExpend 需為false
            it.copy(bitmapList = list, isPreviewExpend = if (list.isEmpty()) false else it.isPreviewExpend)
        }
    }

    @UiThread
    fun initCheckPreviewItem(image: URI): CheckPreviewItem {
        val item = CheckPreviewItem(image)

        checkSession.uploader.startUploadTask(item)

        val taskStatus = checkSession.uploader.getTaskStatus(item.uuid)
        // If no status is returned, no observer is added and no download ever starts for this
        // item.
        taskStatus?.observeForever { uploadStatus ->
            _singleUIState.update { uiState ->
                val uploadItem = uiState.bitmapList.firstOrNull { it.uuid == item.uuid }
                uploadItem?.uploadStatus = uploadStatus
                uiState
            }

            // Only the success status starts a download; other statuses just update the item.
            if (uploadStatus == CheckUploadTaskStatus.UPLOAD_SUCCESS) {
                val imageId = checkSession.uploader.getImageId(item.uuid)
                checkSession.downloader.startDownloadTask(imageId)
            }
        }
        return item
    }

    /**
     * Replaces the whole list as given, with no limit check and no task cleanup.
     */
    fun onBitmapListChange(bitmapList: MutableList<CheckPreviewItem>) {
        _singleUIState.update {
            it.copy(bitmapList = bitmapList)
        }
    }

    fun onPreviewIconClick() {
        // The toggle is ignored while there is nothing to preview.
        if (singleUIState.value.bitmapList.isNotEmpty()) {
            _singleUIState.update {
                it.copy(isPreviewExpend = !it.isPreviewExpend)
            }
        }
    }

    fun setExampleState(isShow: Boolean) {
        _singleUIState.update {
            it.copy(isExampleShow = isShow)
        }
    }

    /**
     * Unlike onPreviewIconClick, this sets the flag even when the list is empty.
     */
    fun setPreviewExpend(isExpend: Boolean) {
        _singleUIState.update {
            it.copy(isPreviewExpend = isExpend)
        }
    }
}
