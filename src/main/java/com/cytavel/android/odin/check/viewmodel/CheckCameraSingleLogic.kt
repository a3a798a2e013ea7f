/*
 * Holds the single-shot capture state as a StateFlow and keeps it in step with the session's
 * upload and download tasks. Each item is built by initCheckPreviewItem, which starts its upload
 * and mirrors every upload status onto the item, and is then added by addBitmapForSingle, which
 * stops at SINGLE_CAMERA_IMAGE_LIMIT. Deleting one item or clearing all of them removes the item's
 * upload task and the download task keyed by its image id. List changes publish a new list through
 * update, while status changes modify the item inside the current list.
 */
package com.cytavel.android.odin.check.viewmodel

import androidx.annotation.UiThread
import com.cytavel.android.odin.check.OdinCheckSession
import com.cytavel.android.odin.check.logic.CheckUploadTaskStatus
import java.net.URI
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The session may be null; the steps that need its uploader then return early or are skipped.
 */
class CheckCameraSingleLogic(val odinCheckSession: OdinCheckSession?){

    private val _singleUIState = MutableStateFlow(CheckCameraSingleUIState())
    val singleUIState: StateFlow<CheckCameraSingleUIState> = _singleUIState.asStateFlow()

    @UiThread
    fun addBitmapForSingle(newItem: CheckPreviewItem) {
        // With the limit at 5 and five items held, size 5 < 5 is false and the new item is
        // dropped.
        if (!couldAddImage()) {
            return
        }
        // A fresh list is built so the list held by the previous state is never changed in place.
        val newList = singleUIState.value.bitmapList.toMutableList()
        newList.add(newItem)
        _singleUIState.update {it.copy(bitmapList = newList)}
    }

    fun cleanData() {
        singleUIState.value.bitmapList.forEach {
            val uploader = odinCheckSession?.uploader ?: return
            val id = uploader.getImageId(it.uuid) ?: return
            uploader.deleteUploadTask(it.uuid)
            odinCheckSession.downloader.deleteDownloadTask(id)
        }
        // Resetting to defaults empties the list and also collapses the preview.
        _singleUIState.update{
            CheckCameraSingleUIState()
        }
    }

    fun couldAddImage(): Boolean {
        // For example, 4 items gives 4 < 5 and returns true, while 5 items returns false.
        return singleUIState.value.bitmapList.size < SINGLE_CAMERA_IMAGE_LIMIT
    }

    fun deleteCameraBitmap(previewItem: CheckPreviewItem) {
        val newList = singleUIState.value.bitmapList.toMutableList()
        newList.remove(previewItem)
        val uploader = odinCheckSession?.uploader ?: return
        val imageId = uploader.getImageId(previewItem.uuid)?: return
        uploader.deleteUploadTask(previewItem.uuid)
        odinCheckSession.downloader.deleteDownloadTask(imageId)
        // The preview stays expanded only if it already was and items remain, so removing the last
        // item collapses it.
        _singleUIState.update { it.copy(bitmapList = newList, isPreviewExpend = newList.isNotEmpty() && it.isPreviewExpend) }
    }

    @UiThread
    fun initCheckPreviewItem(image: URI): CheckPreviewItem {
        val checkPreviewItem = CheckPreviewItem(image)
        // The upload starts as soon as the item exists, before any caller adds it to the list.
        odinCheckSession?.uploader?.startUploadTask(checkPreviewItem)
        val taskStatus = odinCheckSession?.uploader?.getTaskStatus(checkPreviewItem.uuid)
        // Every status the task publishes is written onto the listed item with the same uuid; if
        // no listed item has that uuid, the status is not stored.
        taskStatus?.observeForever { status ->
            // The matching item is updated in place; the state itself stays the same instance
            _singleUIState.update { state ->
                state.bitmapList.firstOrNull { it.uuid == checkPreviewItem.uuid }?.uploadStatus = status
                // Because the same instance is returned, the StateFlow does not emit again, and
                // collectors only see the new status when they next read the item.
                state
            }
            when(status) {
                CheckUploadTaskStatus.UPLOAD_SUCCESS ->  odinCheckSession?.uploader?.getImageId(checkPreviewItem.uuid)
                else -> {}
            }
        }
        return checkPreviewItem
    }

    fun onBitmapListChange(bitmapList: List<CheckPreviewItem>) {
        // Replaces the list wholesale without checking the limit and without touching any upload
        // or download task.
        _singleUIState.update { it.copy(bitmapList = bitmapList) }
    }

    fun onPreviewIconClick() {
        // With an empty list the click is ignored, so the preview cannot be expanded with nothing
        // to show.
        if (_singleUIState.value.bitmapList.isNotEmpty()) {
            _singleUIState.update { it.copy(isPreviewExpend = !it.isPreviewExpend) }
        }
    }

    fun setPreviewExpend(isExpend: Boolean) {
        _singleUIState.update {
            it.copy(isPreviewExpend = isExpend)
        }
    }

    fun shouldShowSwitchDialog(): Boolean {
        // True once at least one image has been captured in single mode.
        return singleUIState.value.bitmapList.size > 0
    }
}
