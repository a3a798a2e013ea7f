/*
 * Backs the check camera screen: it keeps the current mode and sends each user action to
 * CheckCameraSingleLogic or CheckCameraMultiLogic according to uiState.checkType. It also mirrors
 * the active images into previewBitmap for Compose. Camera shots are saved to a PNG file on a
 * worker thread and then added on the UI thread. Album picks are decoded and uploaded in an IO
 * coroutine and, when every image has an id, lead to the result page. Both logic objects share the
 * session required at construction, whose uploader supplies task status and image ids, and
 * switching mode clears both of them first.
 */
package com.cytavel.android.odin.check.viewmodel

import android.graphics.Bitmap
import android.net.Uri

import androidx.annotation.WorkerThread
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.check.OdinCheckSession
import com.cytavel.android.odin.check.activity.CheckCameraActivity
import com.cytavel.android.odin.check.frog.CheckCameraFrog
import com.cytavel.android.odin.check.frog.getPassedMillisecondTime
import com.cytavel.android.odin.check.logic.CheckUploadTaskStatus
import com.cytavel.android.odin.check.logic.uploadAlbumImage
import com.cytavel.android.odin.check.monitor.CheckMonitorKLog
import com.cytavel.android.solar.next.camera.util.CameraUtils
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.storage.FileDirUtils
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

/**
 * Cap on images in single mode, enforced by CheckCameraSingleLogic.couldAddImage.
 */
const val SINGLE_CAMERA_IMAGE_LIMIT = 5

const val MULTI_COMPOSITION_LIMIT = 10

class CheckCameraViewModel : ViewModel() {

    /**
     * The album upload in progress; each new pick cancels the previous one before launching its
     * own.
     */
    private var uploadJob: Job? = null
    var hasGoToResultPage: Boolean = false
    val odinCheckSession = Sessions.requireSession(OdinCheckSession::class.java, null)

    private val _uiState = MutableStateFlow(CheckCameraUIState())
    val uiState: StateFlow<CheckCameraUIState> = _uiState.asStateFlow()

    // single mode
    private val singleLogic = CheckCameraSingleLogic(odinCheckSession)
    /**
     * Assigned in init from singleLogic, so it is the same flow the logic updates.
     */
    val singleUIState: StateFlow<CheckCameraSingleUIState>

    // multiple mode
    val multiLogic = CheckCameraMultiLogic(odinCheckSession)
    val multiUIState: StateFlow<CheckCameraMultiUIState>

    internal val logger = CheckCameraFrog()

    /**
     * Compose state written by both collectors and by onBitmapListChange; whichever writes last is
     * what the preview shows.
     */
    var previewBitmap: List<CheckPreviewItem> by mutableStateOf(listOf())
    var triggerCheckWhenPageResume = false
    var hasHintLoginInAlbum: Boolean = false
    var onAddImage: (() -> Unit)? = null

    /**
     * Start time of the latest album pick, used as a token so that an older upload job neither
     * navigates nor hides the loading.
     */
    internal var albumImagePickTime: Long = 0

    /**
     * Parent of the collector coroutines, so that onCleared can cancel them.
     */
    private val collectJob = Job()

    init {
        singleUIState = singleLogic.singleUIState
        // These scopes are tied to collectJob rather than to a lifecycle. Both collectors run
        // whatever the current mode is.
        CoroutineScope(Dispatchers.Main + collectJob).launch {
            singleUIState.collectLatest {
                previewBitmap = it.bitmapList
            }
        }

        multiUIState = multiLogic.multiUIState
        CoroutineScope(Dispatchers.Main + collectJob).launch {
            multiUIState.collectLatest { state ->
                state.selectedComposition?.let {
                    previewBitmap = it.bitmapList
                }
            }
        }
    }

    private fun decodeBitmap(uriList: List<Uri>, list: MutableList<Bitmap>) {
        for (uri in uriList) {
            // URIs that fail to decode are skipped, so the list can end up shorter than uriList,
            // which afterPicturePick detects by comparing sizes.
            CameraUtils.loadBitmapFromUri(
                CoreDelegateHelper.getApplication().instance,
                uri,
                1600
            )?.let {
                list.add(it)
                L.info(TAG, "decodeFinish")
            }
        }
    }

    fun setCheckType(checkType: CheckType) {
        // Both logics are cleared before the switch, which deletes their upload and download
        // tasks, so images never carry over between modes.
        singleLogic.cleanData()
        multiLogic.cleanData()
        _uiState.update {
            it.copy(checkType = checkType)
        }
        if (checkType == CheckType.MULTI) {
            logger.clickMultiple()
        } else {
            logger.clickSingle()
        }
    }

    fun onMultiPreviewClick(index: Int) {
        multiLogic.onMultiPreviewClick(index)
    }

    fun onPreviewIconClick() {
        // In multi mode the preview icon click is ignored.
        if (uiState.value.checkType == CheckType.SINGLE) {
            singleLogic.onPreviewIconClick()
        }
    }

    /**
     * 预览区展开
     */
    fun setPreviewExpend(isExpend: Boolean) {
        if (uiState.value.checkType == CheckType.SINGLE) {
            singleLogic.setPreviewExpend(isExpend)
        } else {
            // 多选模式，如果收起缩略图展示区，此时对应的展开列表也要隐藏
            if (!isExpend) {
                // In multi mode an expand request does nothing here; only collapsing is passed on.
                multiLogic.onPreviewClose()
            }
        }
    }

    fun isPreviewExpend(): Boolean {
        return if (uiState.value.checkType == CheckType.SINGLE) {
            singleUIState.value.isPreviewExpend
        } else {
            multiUIState.value.isPreviewExpend
        }
    }

    fun closeMultiPreview() {
        multiLogic.onPreviewClose()
    }

    fun couldAddImage(): Boolean {
        return if (uiState.value.checkType == CheckType.MULTI) {
            multiLogic.couldAddImage()
        } else {
            singleLogic.couldAddImage()
        }
    }

    fun onBitmapListChange(bitmapList: List<CheckPreviewItem>) {
        if (uiState.value.checkType == CheckType.MULTI) {
            multiLogic.onBitmapListChange(bitmapList)
        } else {
            singleLogic.onBitmapListChange(bitmapList)
        }
        // previewBitmap is also set directly, so the preview shows the list right away.
        previewBitmap = bitmapList
    }

    fun deleteCameraBitmap(previewItem: CheckPreviewItem) {
        logger.clickPhotoDelete()
        if (uiState.value.checkType == CheckType.MULTI) {
            multiLogic.deleteCameraBitmap(previewItem)
        } else {
            singleLogic.deleteCameraBitmap(previewItem)
        }
    }

    /**
     * A uuid with no task yields an empty LiveData that never emits.
     */
    fun getUploadTaskStatus(uuid: String): LiveData<CheckUploadTaskStatus> {
        return odinCheckSession.uploader.getTaskStatus(uuid) ?: MutableLiveData()
    }

    fun getUploadTaskStatus(idList: List<String>): LiveData<CheckUploadTaskStatus> {
        val mediatorLiveData = MediatorLiveData<CheckUploadTaskStatus>()
        // Uuids without a task are dropped; if none remain, no source is added and the result
        // never emits.
        val taskStatusLiveData = idList.mapNotNull { uuid ->
            odinCheckSession.uploader.getTaskStatus(uuid)
        }
        taskStatusLiveData.forEach { liveData ->
            // any failure wins, then any pending upload, otherwise all succeeded
            mediatorLiveData.addSource(liveData) { _ ->
                val uploadStatus = taskStatusLiveData.firstOrNull {
                    it.value == CheckUploadTaskStatus.UPLOAD_FAILED
                }
                if (uploadStatus == null) {
                    val uploading = taskStatusLiveData.firstOrNull {
                        it.value == CheckUploadTaskStatus.UPLOADING
                    }
                    if (uploading != null) {
                        mediatorLiveData.value = CheckUploadTaskStatus.UPLOADING
                    } else {
                        mediatorLiveData.value = CheckUploadTaskStatus.UPLOAD_SUCCESS
                    }
                } else {
                    mediatorLiveData.value = CheckUploadTaskStatus.UPLOAD_FAILED
                }
            }
        }
        return mediatorLiveData
    }

    fun reloadUploadTask(uuid: String) {
        // Restarts the existing task for this uuid; an unknown uuid does nothing.
        odinCheckSession.uploader.getUploadTask(uuid)?.startUpload()
    }

    fun setMultiStyleData(styleData: CheckCameraStyleData) {
        multiLogic.updateStyleData(styleData)
    }

    fun getMultiStyleData(): CheckCameraStyleData? {
        return multiLogic.styleData
    }

    fun addEmptyComposition() {
        multiLogic.addEmptyComposition()
    }

    fun getMultiCheckImageId(): List<List<String>> {
        // Produces one inner list per composition, in order, and drops compositions that have no
        // images.
        return multiUIState.value.compositionList.map {
            it.bitmapList.map { bitmapItem ->
                odinCheckSession.uploader.getImageId(bitmapItem.uuid)
            }
        }.filter { it.isNotEmpty() }
    }

    fun getSingleImageId(): List<String> {
        return singleUIState.value.bitmapList.map {
            odinCheckSession.uploader.getImageId(it.uuid)
        }
    }

    @WorkerThread
    fun addCameraBitmap(bitmap: Bitmap) {
        // The limit is checked before saving, so no file is written once the active mode is full.
        if (!couldAddImage()) {
            return
        }
        val uri = saveImage(bitmap)
        // Items are built and added on the UI thread as the @UiThread logic methods require, and
        // onAddImage runs only after the item is in the list.
        CoreDelegateHelper.runOnUiThread {
            if (uiState.value.checkType == CheckType.SINGLE) {
                val item = singleLogic.initCheckPreviewItem(uri)
                singleLogic.addBitmapForSingle(item)
            } else {
                val item = multiLogic.initCheckPreviewItem(uri)
                multiLogic.addBitmapForMulti(item)
            }
            onAddImage?.invoke()
        }
    }

    fun afterPicturePick(cameraActivity: FragmentActivity, uriList: List<Uri>) {
        val currentActivity = CoreDelegateHelper.getActivityManager().getCurrentActivity()
        // Returns before showing any loading when the top activity is not a FragmentActivity.
        val targetActivity = (currentActivity as? FragmentActivity) ?: run {
            return
        }

        val parsePictureLocalStartTime = System.currentTimeMillis()
        val monitor = CheckMonitorKLog()
        monitor.monitorOnPickPictureStart("check")
        // Marks this pick as the latest, which any earlier job still running will see when it
        // finishes.
        albumImagePickTime = parsePictureLocalStartTime
        // On failure this logs the exception, hides the loading and shows a toast. Cancellation of
        // the job is not passed to this handler.
        val handler = CoroutineExceptionHandler { _, exception ->
            L.logError(TAG, "", exception)
            CoreDelegateHelper.getUIUtils().hideLoading(targetActivity)
            CoreDelegateHelper.getUIUtils().toast("存在未上传成功的图片，请稍后再试")
        }
        uploadJob?.cancel(cause = CancellationException("start new upload job"))
        uploadJob = CoroutineScope(Dispatchers.IO + handler).launch {
            CoreDelegateHelper.getUIUtils().showLoading(targetActivity, "正在上传")

            L.info(TAG, "startUpload")

            val bitmapList = mutableListOf<Bitmap>()
            decodeBitmap(uriList, bitmapList)
            monitor.monitorOnPickPictureFinish(getPassedMillisecondTime(parsePictureLocalStartTime), "check")
            bitmapList.firstOrNull()?.let {
                // The first bitmap is saved without recycling because it is still uploaded below.
                odinCheckSession.uploader.albumImageUri = saveImage(it, false)
            }

            val startUploadTime = System.currentTimeMillis()
            // Only the decoded bitmaps are uploaded. For example, 3 picked URIs with one that
            // cannot be decoded give at most 2 ids, so the page stays.
            val idList = uploadAlbumImage(bitmapList)
            L.info(TAG, "uploadAlbumImage imageIdList = $idList")
            monitor.monitorOnAlbumPictureUploaded(idList.toString(), getPassedMillisecondTime(startUploadTime))
            logger.clickGotoCorrect("1", idList.size.toString())
            // 图片未上传成功保留在当前页面
            // only continue when every image was uploaded and no newer pick has started
            if (idList.size == uriList.size && albumImagePickTime == parsePictureLocalStartTime) {
                startDownloadImage(idList)
                toCheckResultFromAlbum(cameraActivity, targetActivity, idList)
                CoreDelegateHelper.getUIUtils().hideLoading(targetActivity)
            } else if (albumImagePickTime == parsePictureLocalStartTime) {
                CoreDelegateHelper.getUIUtils().hideLoading(targetActivity)
            }
        }
    }

    /**
     * 相册中获取图片
     */
    private fun toCheckResultFromAlbum(
        key: FragmentActivity,
        targetActivity: FragmentActivity,
        idList: List<String>
    ) {
        // If the picker activity is on top, its selector providers are destroyed and it is
        // finished before navigating.
        val activity = targetActivity as? PictureSelectorSupporterActivity
        activity?.apply {
            SelectorProviders.getInstance().destroy()
            finish()
        }
        CoreDelegateHelper.runOnUiThread {
            (key as? CheckCameraActivity)?.toCheckResult(idList)
        }
    }

    @WorkerThread
    private fun saveImage(bitmap: Bitmap, recycle: Boolean = true): URI {
        val cameraImageFile = File(
            FileDirUtils.getOrCreateDir("check"),
            "check_origin_image_" + System.currentTimeMillis() + ".png"
        )
        val cameraImageUri = CameraUtils.saveBitmapToFile(
            cameraImageFile,
            bitmap
        )
        // Recycling is the default, so callers must pass false if they still need the bitmap
        // afterwards.
        if (recycle) {
            bitmap.recycle()
        }
        return cameraImageUri
    }

    internal fun startDownloadImage(imageIdList: List<String>) {
    }

    fun hasImage(): Boolean {
        return if (uiState.value.checkType == CheckType.MULTI) {
            // In multi mode only the first composition is checked.
            multiUIState.value.compositionList.firstOrNull()?.bitmapList?.isNotEmpty() == true
        } else {
            singleUIState.value.bitmapList.isNotEmpty()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops both state collectors and any album upload still running.
        collectJob.cancel()
        uploadJob?.cancel()
    }

    companion object {

        private const val TAG = "CheckCameraViewModel"
    }
}
