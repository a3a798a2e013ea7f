/*
 * Keeps the list of photos for a capture screen that shows previews, uploads each photo and then
 * opens a result screen. _uiState is the single source of the list and of the preview-expanded
 * flag, and the Compose field previewBitmap mirrors that list. Camera shots go through saveImage,
 * then initCheckPreviewItem, which starts an upload task and observes its status, then
 * addBitmapForSingle. Album picks run afterPicturePick on an IO coroutine, which decodes, saves
 * and uploads the images in one pass. That path reaches toPolishResultFromAlbum only when every
 * picked image gets an id.
 */
package com.cytavel.android.odin.check.polish

import android.graphics.Bitmap
import android.net.Uri
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.check.activity.PolishCameraActivity
import com.cytavel.android.odin.check.frog.getPassedMillisecondTime
import com.cytavel.android.odin.check.logic.CheckUploadTaskStatus
import com.cytavel.android.odin.check.logic.uploadAlbumImage
import com.cytavel.android.odin.check.monitor.CheckMonitorKLog
import com.cytavel.android.odin.check.viewmodel.CheckPreviewItem
import com.cytavel.android.solar.next.camera.util.CameraUtils
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.storage.FileDirUtils
import com.cytavel.sessions.api.Session
import com.cytavel.sessions.api.Sessions
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import java.io.File
import java.net.URI
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

class PolishCameraViewModel : ViewModel() {

    /**
     * The uploader on this session owns the upload tasks, their status LiveData and the image ids
     * that this class reads back by uuid.
     */
    private val polishSession: PolishSession = Sessions.requireSession(PolishSession::class.java as Class<Session>) as PolishSession

    private val _uiState = MutableStateFlow(PolishCameraUIState())
    /**
     * Written by the init collector and directly by onBitmapListChange, so Compose sees list
     * changes without reading the flow.
     */
    var previewBitmap by mutableStateOf<List<CheckPreviewItem>>(emptyList())
    val uiState: StateFlow<PolishCameraUIState> = _uiState.asStateFlow()

    /**
     * Set to true in toPolishResultFromAlbum before the loading screen starts.
     */
    var hasGoToResultPage: Boolean = false

    var hasHintLoginInAlbum: Boolean = false

    var triggerCheckWhenPageResume: Boolean = false

    /**
     * Holds only the latest album upload, and afterPicturePick cancels the previous one before it
     * starts another.
     */
    private var uploadJob: Job? = null

    private var previewJob: Job? = null

    /**
     * Maps each item uuid to the LiveData and the observer that observeForever registered on it.
     * These must be removed by hand, in deleteCameraBitmap or onCleared.
     */
    private val statusObservers =
        mutableMapOf<String, Pair<LiveData<CheckUploadTaskStatus>, Observer<CheckUploadTaskStatus>>>()

    init {
        // Mirror the bitmap list of the UI state into the compose preview state
        previewJob = CoroutineScope(Dispatchers.Main).launch {
            uiState.collectLatest {
                previewBitmap = it.bitmapList
            }
        }
    }


    /**
     * Loads each uri with a limit argument of 1600 and skips any uri that yields null, so
     * bitmapList can end up shorter than uriList.
     */
    private fun decodeBitmap(uriList: List<Uri>, bitmapList: MutableList<Bitmap>) {
        for (uri in uriList) {
            CameraUtils.loadBitmapFromUri(CoreDelegateHelper.application.instance, uri, 1600)
                ?.let {
                    bitmapList.add(it)
                    L.info(TAG, "decodeFinish")
                }
        }
    }


    var onAddImage: (() -> Unit)? = null

    /**
     * Writes a PNG named with the current millis into the "check" dir. Because recycle defaults to
     * true, the caller must not use the bitmap after this call.
     */
    @WorkerThread
    private fun saveImage(bitmap: Bitmap, recycle: Boolean = true): URI {
        val outFile = File(
            FileDirUtils.getOrCreateDir("check"),
            "check_origin_image_${System.currentTimeMillis()}.png"
        )
        val result = CameraUtils.saveBitmapToFile(outFile, bitmap)
        if (recycle) {
            bitmap.recycle()
        }
        return result
    }

    /**
     * The album screen is finished only if it is the picker activity, and the loading screen
     * starts only from PolishCameraActivity. Because this runs on the IO coroutine, the activity
     * call is posted to the UI thread.
     */
    private fun toPolishResultFromAlbum(
        cameraActivity: FragmentActivity,
        albumActivity: FragmentActivity,
        imageIdList: List<String>
    ) {
        if (albumActivity is PictureSelectorSupporterActivity) {
            SelectorProviders.getInstance().destroy()
            albumActivity.finish()
        }
        if (cameraActivity is PolishCameraActivity) {
            hasGoToResultPage = true
            polishSession.uploader.albumImageUri = polishSession.uploader.albumImageUri
            CoreDelegateHelper.runOnUiThread {
                cameraActivity.startPolishLoading(imageIdList)
            }
        }
    }

    @UiThread
    fun addBitmapForSingle(newItem: CheckPreviewItem) {
        // At the limit, extra items are dropped without any notice.
        if (!couldAddImage()) {
            return
        }
        val list = uiState.value.bitmapList.toMutableList()
        list.add(newItem)
        _uiState.update {
            it.copy(bitmapList = list)
        }
    }


    /**
     * Marks the most recent pick. An older job compares its own startPickTime with this value, so
     * a pick at 1000 that is followed by one at 2000 neither navigates nor hides the loading shown
     * by the newer job.
     */
    private var albumImagePickTime: Long = 0L
    @WorkerThread
    fun addCameraBitmap(bitmap: Bitmap) {
        // The limit is checked before saving, so no file is written when the list is full.
        if (!couldAddImage()) {
            return
        }
        val uri = saveImage(bitmap)
        // initCheckPreviewItem is marked @UiThread and registers an observer with observeForever,
        // so the work hops to the UI thread.
        CoreDelegateHelper.runOnUiThread {
            addBitmapForSingle(initCheckPreviewItem(uri))
            onAddImage?.invoke()
        }
    }

    fun afterPicturePick(cameraActivity: FragmentActivity, uriList: List<Uri>) {
        // If the current activity is not a FragmentActivity, the method returns and nothing is
        // uploaded.
        val activity = (CoreDelegateHelper.activityManager.getCurrentActivity() as? FragmentActivity)
            ?: return
        val startPickTime = System.currentTimeMillis()
        val checkMonitorKLog = CheckMonitorKLog()
        checkMonitorKLog.monitorOnPickPictureStart("check")
        albumImagePickTime = startPickTime
        // An exception in decoding, saving or uploading hides the loading and shows a toast.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            L.logError(TAG, "", throwable)
            CoreDelegateHelper.uiUtils.hideLoading(activity)
            CoreDelegateHelper.uiUtils.toast("存在未上传成功的图片，请稍后再试")
        }
        uploadJob?.cancel(CancellationException("start new upload job"))
        uploadJob = CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            CoreDelegateHelper.uiUtils.showLoading(activity, "正在上传")

            L.info(TAG, "startUpload")
            val bitmapList = mutableListOf<Bitmap>()
            decodeBitmap(uriList, bitmapList)
            checkMonitorKLog.monitorOnPickPictureFinish(
                getPassedMillisecondTime(startPickTime),
                "check"
            )
            if (bitmapList.firstOrNull() != null) {
                // The first bitmap is saved with recycle set to false, because the whole list is
                // still uploaded afterwards.
                polishSession.uploader.albumImageUri = saveImage(bitmapList.first(), false)
            }

            val uploadStartTime = System.currentTimeMillis()
            val imageIdList = uploadAlbumImage(bitmapList)
            L.info(TAG, "uploadAlbumImage imageIdList = $imageIdList")
            checkMonitorKLog.monitorOnAlbumPictureUploaded(
                imageIdList.toString(),
                getPassedMillisecondTime(uploadStartTime)
            )
            // A shorter id list means a decode or an upload failed. For example, with 3 uris where
            // one decode returns null, only 2 bitmaps are uploaded and the count cannot match 3,
            // so the method stops here.
            if (imageIdList.size != uriList.size) {
                if (albumImagePickTime == startPickTime) CoreDelegateHelper.uiUtils.hideLoading(activity)
                return@launch
            }
            if (albumImagePickTime == startPickTime) {
                toPolishResultFromAlbum(cameraActivity, activity, imageIdList)
                CoreDelegateHelper.uiUtils.hideLoading(activity)
            }
        }
    }


    @UiThread
    fun initCheckPreviewItem(image: URI): CheckPreviewItem {
        val checkPreviewItem = CheckPreviewItem(image)
        polishSession.uploader.startUploadTask(checkPreviewItem)
        val liveData = polishSession.uploader.getTaskStatus(checkPreviewItem.uuid)
        val observer = Observer<CheckUploadTaskStatus> { status ->
            _uiState.update {
                it.bitmapList.firstOrNull { item ->
                    item.uuid == checkPreviewItem.uuid
                }?.apply {
                    uploadStatus = status
                }
                it
            }
        }
        // When the uploader has no status for this uuid, no observer is registered.
        liveData?.let {
            it.observeForever(observer)
            statusObservers[checkPreviewItem.uuid] = it to observer
        }
        return checkPreviewItem
    }

    /**
     * Removes the item by equality, unregisters its observer and deletes its upload task. It also
     * collapses the preview when the list becomes empty.
     */
    fun deleteCameraBitmap(previewItem: CheckPreviewItem) {
        val list = uiState.value.bitmapList.toMutableList()
        list.remove(previewItem)
        statusObservers.remove(previewItem.uuid)?.let { (liveData, observer) ->
            liveData.removeObserver(observer)
        }
        polishSession.uploader.deleteUploadTask(previewItem.uuid)
        _uiState.update {
            val shouldHidePreview = list.isEmpty() && it.isPreviewExpend
            it.copy(
                bitmapList = list,
                isPreviewExpend = if (shouldHidePreview) false else it.isPreviewExpend
            )
        }
    }

    fun getUploadTaskStatus(uuid: String): LiveData<CheckUploadTaskStatus> {
        // The empty fallback never emits, so callers still get a LiveData for an unknown uuid.
        return polishSession.uploader.getTaskStatus(uuid) ?: MutableLiveData()
    }

    /**
     * Returns the ids in the same order as the list, one id per item.
     */
    fun getImageId(): List<String> {
        val result = mutableListOf<String>()
        uiState.value.bitmapList.forEach {
            result.add(polishSession.uploader.getImageId(it.uuid))
        }
        return result
    }

    fun setPreviewExpend(isShow: Boolean) {
        _uiState.update {
            it.copy(isPreviewExpend = isShow)
        }
    }

    fun isPreviewExpend() = uiState.value.isPreviewExpend

    fun hasImage() = uiState.value.bitmapList.isNotEmpty()

    fun onPreviewIconClick() {
        // With no images the toggle is ignored, so the preview cannot open empty.
        if (_uiState.value.bitmapList.isEmpty()) {
            return
        }
        _uiState.update {
            it.copy(isPreviewExpend = !it.isPreviewExpend)
        }
    }

    /**
     * True while fewer than MAX_PHOTO_COUNT (5) items are in the list.
     */
    fun couldAddImage() = uiState.value.bitmapList.size < MAX_PHOTO_COUNT

    fun onBitmapListChange(bitmapList: List<CheckPreviewItem>) {
        _uiState.update { it.copy(bitmapList = bitmapList) }
        previewBitmap = bitmapList
    }

    fun reloadUploadTask(uuid: String) {
        // Restarts the upload only if the uploader still has a task for this uuid.
        polishSession.uploader.getUploadTask(uuid)?.startUpload()
    }

    /**
     * Cancels both jobs and detaches every stored observer, because none of them is bound to a
     * lifecycle.
     */
    override fun onCleared() {
        super.onCleared()
        previewJob?.cancel()
        uploadJob?.cancel()
        statusObservers.values.forEach { (liveData, observer) ->
            liveData.removeObserver(observer)
        }
        statusObservers.clear()
    }

    companion object {
        private const val TAG = "CheckCameraViewModel"
        private const val MAX_PHOTO_COUNT = 5
    }
}
