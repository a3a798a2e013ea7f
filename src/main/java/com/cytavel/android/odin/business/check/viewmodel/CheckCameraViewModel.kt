/*
 * Coordinates the check camera screen, sending each capture, delete, reorder and preview action to
 * a single-photo or multi-composition logic object, chosen by the checkType held in uiState. Both
 * logic objects share one CheckSession. The session's uploader maps preview uuids to upload status
 * and image ids, and its downloader is started for album results. A camera frame is written to a
 * PNG file on a worker thread, and the resulting URI is then handed to the active logic on the UI
 * thread. Album picks take a separate coroutine path: decode, upload, then open the result screen
 * only if the pick is still the latest and every image was uploaded.
 */
package com.cytavel.android.odin.business.check.viewmodel

import android.graphics.Bitmap
import android.net.Uri
import androidx.annotation.WorkerThread
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.OdinApplication
import com.cytavel.android.odin.R
import com.cytavel.android.odin.business.check.CheckManager
import com.cytavel.android.odin.business.check.CheckSession
import com.cytavel.android.odin.check.camera.util.CameraUtils
import com.cytavel.android.odin.business.check.frog.CheckCameraFrog
import com.cytavel.android.odin.business.check.frog.getPassedMillisecondTime
import com.cytavel.android.odin.business.check.logic.CheckUploadTaskStatus
import com.cytavel.android.odin.business.check.logic.uploadAlbumImage
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.storage.FileDirUtils
import com.cytavel.android.solar.next.core.utils.FragmentUtils
import com.cytavel.android.odin.monitor.CheckMonitorKLog
import com.cytavel.android.odin.ui.LoadingDialogFragment
import com.cytavel.android.odin.utils.ActivityManager
import com.cytavel.sessions.api.Sessions
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import java.io.File
import java.net.URI
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * setCheckType empties both logic objects before switching modes, so images captured in one mode
 * are not carried into the other.
 */
class CheckCameraViewModel : ViewModel() {

    /**
     * The same session instance is passed to both logic objects, so they share its uploader and
     * downloader.
     */
    private val checkSession: CheckSession = Sessions.requireSession(CheckSession::class.java, null)

    /**
     * Holds only the capture mode; the per-mode image lists live in singleUIState and
     * multiUIState.
     */
    private val _uiState = MutableStateFlow(CheckCameraUIState())
    val uiState = _uiState.asStateFlow()

    private val singleLogic = CheckCameraSingleLogic(checkSession)
    val singleUIState = singleLogic.singleUIState

    /**
     * Public, unlike singleLogic, so callers can reach multi-mode operations that are not wrapped
     * here.
     */
    val multiLogic = CheckCameraMultiLogic(checkSession)
    val multiUIState = multiLogic.multiUIState

    private val logger = CheckCameraFrog()

    val exampleImageList = listOf(
        R.drawable.checkresult_sample1,
        R.drawable.checkresult_sample2,
    )

    /**
     * In MULTI mode only the first composition is inspected, and an empty composition list gives
     * false.
     */
    fun hasImage(): Boolean {
        if (uiState.value.checkType == CheckType.MULTI) {
            return multiUIState.value.compositionList.firstOrNull()?.bitmapList?.isNotEmpty() ?: false
        } else {
            return singleUIState.value.bitmapList.isNotEmpty()
        }
    }

    /**
     * Each logic object applies its own capacity rule for the active mode.
     */
    fun couldAddImage(): Boolean {
        return if (uiState.value.checkType == CheckType.MULTI) {
            multiLogic.couldAddImage()
        } else {
            singleLogic.couldAddImage()
        }
    }

    /**
     * Must run off the main thread because saveImage writes the file synchronously. Capacity is
     * checked before saving, so no file is written when the active mode is full. The new item is
     * added on the UI thread, and checkType is read again there, so a mode switch in between sends
     * the item to the newly active logic.
     */
    @WorkerThread
    fun addCameraBitmap(bitmap: Bitmap) {
        if (!couldAddImage()) return
        val uri = saveImage(bitmap)
        CoreDelegateHelper.runOnUiThread {
            if (uiState.value.checkType == CheckType.SINGLE) {
                val checkPreviewItem = singleLogic.initCheckPreviewItem(uri)
                singleLogic.addBitmapForSingle(checkPreviewItem)
            } else {
                val checkPreviewItem = multiLogic.initCheckPreviewItem(uri)
                multiLogic.addBitmapForMulti(checkPreviewItem)
            }
        }
    }

    /**
     * Writes the bitmap as a PNG named with the current millisecond into the check directory, then
     * recycles it, so the caller must not draw or reuse the bitmap afterwards.
     */
    @WorkerThread
    private fun saveImage(bitmap: Bitmap): URI {
        val dir = FileDirUtils.getOrCreateDir("check")
        val file = File(dir, "check_origin_image_${System.currentTimeMillis()}.png")
        val uri = CameraUtils.saveBitmapAsFile(file, bitmap)
        bitmap.recycle()
        return uri
    }

    /**
     * Only single mode has an example state; multi mode is not affected.
     */
    fun setExampleState(isShow: Boolean) {
        singleLogic.setExampleState(isShow)
    }

    /**
     * Both logic objects are cleared even when the same mode is selected again, so any tap on a
     * mode button discards captured images before the state update and the analytics event.
     */
    fun setCheckType(checkType: CheckType) {
        singleLogic.cleanData()
        multiLogic.cleanData()
        _uiState.update {
            it.copy(checkType)
        }
        if (checkType == CheckType.MULTI) {
            logger.clickMultiple()
        } else {
            logger.clickSingle()
        }
    }

    /**
     * The delete event is logged before dispatch, whichever mode is active.
     */
    fun deleteCameraBitmap(previewItem: CheckPreviewItem) {
        logger.clickPhotoDelete()
        if (uiState.value.checkType == CheckType.MULTI) {
            multiLogic.deleteCameraBitmap(previewItem)
        } else {
            singleLogic.deleteCameraBitmap(previewItem)
        }
    }

    /**
     * Single logic receives a mutable copy, so its edits never touch the caller's list.
     */
    fun onBitmapListChange(bitmapList: List<CheckPreviewItem>) {
        if (uiState.value.checkType == CheckType.MULTI) {
            multiLogic.onBitmapListChange(bitmapList)
        } else {
            singleLogic.onBitmapListChange(bitmapList.toMutableList())
        }
    }

    /**
     * When the uploader has no task for this uuid, an empty LiveData that never emits is returned,
     * so observers simply see no status.
     */
    fun getUploadTaskStatus(uuid: String): LiveData<CheckUploadTaskStatus> {
        return checkSession.uploader.getTaskStatus(uuid) ?: MutableLiveData()
    }

    /**
     * Restarts the upload of an existing task; unknown uuids are ignored.
     */
    fun reloadUploadTask(uuid: String) {
        checkSession.uploader.getUploadTask(uuid)?.startUpload()
    }

    /**
     * Combines several tasks into one status, with failed ranked above uploading and uploading
     * above success. Statuses [SUCCESS, UPLOADING, FAILED] give FAILED, and [SUCCESS, UPLOADING]
     * give UPLOADING. Each source change re-scans every source's current value, not just the one
     * that changed. Ids with no task are skipped, and if none has a task the result never emits.
     */
    fun getUploadTaskStatus(idList: List<String>): LiveData<CheckUploadTaskStatus> {
        val result = MediatorLiveData<CheckUploadTaskStatus>()
        val sourceList = ArrayList<LiveData<CheckUploadTaskStatus>>()
        idList.forEach { uuid ->
            checkSession.uploader.getTaskStatus(uuid)?.let {
                sourceList.add(it)
            }
        }
        sourceList.forEach { source ->
            result.addSource(source) {
                val failedSource = sourceList.firstOrNull { s -> s.value == CheckUploadTaskStatus.UPLOAD_FAILED}
                if (failedSource != null) {
                    result.value = CheckUploadTaskStatus.UPLOAD_FAILED
                    return@addSource
                }
                val uploadingSource = sourceList.firstOrNull { s -> s.value == CheckUploadTaskStatus.UPLOADING }
                if (uploadingSource != null) {
                    result.value = CheckUploadTaskStatus.UPLOADING
                    return@addSource
                }
                // Reached when no source is failed or uploading, which also covers sources still
                // at INIT or with no value yet.
                result.value = CheckUploadTaskStatus.UPLOAD_SUCCESS
            }
        }
        return result
    }

    /**
     * One uploader image id per single-mode preview item, in list order, looked up by the item's
     * uuid each time the property is read.
     */
    val singleImageId: List<String>
        get() = singleUIState.value.bitmapList.map { bitmapItem ->
            checkSession.uploader.getImageId(bitmapItem.uuid)
        }

    fun onMultiPreviewClick(position: Int) {
        multiLogic.onMultiPreviewClick(position)
    }

    fun closeMultiPreview() {
        multiLogic.onPreviewClose()
    }

    fun addEmptyComposition() {
        multiLogic.addEmptyComposition()
    }

    /**
     * One id list per composition, with empty compositions dropped. Compositions [[a, b], [], [c]]
     * give [[id(a), id(b)], [id(c)]], so the indices no longer match compositionList.
     */
    val multiCheckImageId: List<List<String>>
        get() {
            val imageIdList = multiUIState.value.compositionList.map { item ->
                item.bitmapList.map { bitmapItem ->
                    checkSession.uploader.getImageId(bitmapItem.uuid)
                }
            }
            return imageIdList.filter { filterList ->
                filterList.isNotEmpty()
            }
        }

    /**
     * In single mode the flag is forwarded. In multi mode only collapsing has an effect, by
     * closing the preview, and a request to expand is ignored.
     */
    fun setPreviewExpend(isExpend: Boolean) {
        if (uiState.value.checkType == CheckType.SINGLE) {
            singleLogic.setPreviewExpend(isExpend)
        } else if (!isExpend) {
            multiLogic.onPreviewClose()
        }
    }

    val multiStyleData: CheckCameraStyleData?
        get() = multiLogic.styleData

    fun setMultiStyleData(styleData: CheckCameraStyleData) {
        multiLogic.updateStyleData(styleData)
    }

    /**
     * Holds the latest album upload so that a new pick or onCleared can cancel it.
     */
    private var uploadJob: Job? = null

    /**
     * Start time of the most recent pick. Each job compares it with its own start time to tell
     * whether a newer pick has replaced it.
     */
    private var albumImagePickTime = 0L
    /**
     * cameraActivity is the capture screen that is closed on success. The foreground activity from
     * ActivityManager hosts the loading dialog and toasts, and the call returns silently if that
     * activity is not a FragmentActivity.
     */
    fun afterPicturePick(cameraActivity: FragmentActivity, uriList: List<Uri>) {
        val activity = ActivityManager.currentActivity as? FragmentActivity ?: return
        val curSystemTime = System.currentTimeMillis()
        val startMonitor = CheckMonitorKLog()
        startMonitor.kLogger
            .extra("type", "check")
            .log("/monitor/camera/onPickPictureStart")
        albumImagePickTime = curSystemTime
        // Any uncaught failure in the job other than cancellation hides the loading dialog and
        // shows the same toast as a partial upload.
        val exceptionHandler =
            CoroutineExceptionHandler { _, throwable ->
                L.d(TAG, "", throwable)
                CoreDelegateHelper.getUIUtils().hideLoading(activity)
                CoreDelegateHelper.getUIUtils().toast("\u5b58\u5728\u672a\u4e0a\u4f20\u6210\u529f\u7684\u56fe\u7247\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5")
            }
        uploadJob?.cancel(CancellationException("start new upload job"))
        // This scope is separate from the ViewModel, so only the cancel above, onCleared or
        // completion ends the job.
        uploadJob = CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            CoreDelegateHelper.getUIUtils().showLoading(activity, "\u6b63\u5728\u4e0a\u4f20")
            L.info(TAG, "startUpload")
            val bitmapList = mutableListOf<Bitmap>()
            // URIs that fail to decode are skipped, so bitmapList can be shorter than uriList.
            decodeBitmap(uriList, bitmapList)
            val duration = getPassedMillisecondTime(curSystemTime)
            startMonitor.kLogger
                .extra("duration", duration)
                .extra("type", "check")
                .log("/monitor/camera/onPickPictureFinish")
            val uploadDownloadStartTime = System.currentTimeMillis()
            // The id count is compared with uriList below, so an image lost in decoding or upload
            // counts as a failure. For example, three picked URIs with one undecodable give at
            // most two ids.
            val imageIdList = uploadAlbumImage(bitmapList)
            L.info(TAG, "uploadAlbumImage imageIdList = $imageIdList")
            startMonitor.kLogger
                .extra("imageId", imageIdList.toString())
                .extra("duration", getPassedMillisecondTime(uploadDownloadStartTime))
                .log("/monitor/check/onAlbumPictureUploaded")
            logger.clickGotoCorrect("1", imageIdList.size.toString())
            // Continue only if every image was uploaded, no newer pick has started and the loading dialog is still shown
            if (imageIdList.size == uriList.size &&
                albumImagePickTime == curSystemTime &&
                FragmentUtils.isFragmentShowing(activity, LoadingDialogFragment::class.java)) {
                // A downloader task is started for each uploaded id before the result screen
                // opens.
                startDownloadImage(imageIdList)
                toCheckResultFromAlbum(cameraActivity, activity, imageIdList)
                CoreDelegateHelper.getUIUtils().hideLoading(activity)
            } else if (imageIdList.size != uriList.size && albumImagePickTime == curSystemTime) {
                CoreDelegateHelper.getUIUtils().hideLoading(activity)
                CoreDelegateHelper.getUIUtils().toast("\u5b58\u5728\u672a\u4e0a\u4f20\u6210\u529f\u7684\u56fe\u7247\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5")
            }
        }
    }

    private fun startDownloadImage(imageIdList: List<String>) {
        imageIdList.forEach {
            checkSession.downloader.startDownloadTask(it)
        }
    }

    /**
     * cameraActivity is used to open the result screen before it is finished. The album activity
     * is closed only when it is the picture selector's own activity, and only after the selector's
     * shared providers are destroyed.
     */
    private fun toCheckResultFromAlbum(
        cameraActivity: FragmentActivity,
        albumActivity: FragmentActivity,
        imageIds: List<String>
    ) {
        CheckManager.toCheckResult(cameraActivity, imageIds)
        cameraActivity.finish()
        if (albumActivity is PictureSelectorSupporterActivity) {
            SelectorProviders.getInstance().destroy()
            albumActivity.finish()
        }
    }

    /**
     * Decodes in list order and appends only non-null bitmaps, so one unreadable URI shifts later
     * bitmaps forward instead of leaving a gap.
     */
    private fun decodeBitmap(uriList: List<Uri>, bitmapList: MutableList<Bitmap>) {
        uriList.forEach { uri ->
            CameraUtils.getBitmapFromUri(OdinApplication.instance, uri)
                ?.let {
                    bitmapList.add(it)
                    L.info(TAG, "decodeFinish")
                }
        }
    }

    /**
     * Reads from the active mode's state; any mode other than SINGLE reads the multi state.
     */
    fun isPreviewExpend(): Boolean {
        if (uiState.value.checkType == CheckType.SINGLE) {
            return singleUIState.value.isPreviewExpend
        }
        return multiUIState.value.isPreviewExpend
    }

    /**
     * Has no effect in multi mode.
     */
    fun onPreviewIconClick() {
        if (uiState.value.checkType == CheckType.SINGLE) {
            singleLogic.onPreviewIconClick()
        }
    }

    override fun onCleared() {
        super.onCleared()
        uploadJob?.cancel()
    }

    companion object {
        private const val TAG = "CheckCameraViewModel"
    }
}

const val SINGLE_CAMERA_IMAGE_LIMIT = 3
const val MULTI_COMPOSITION_LIMIT = 10
