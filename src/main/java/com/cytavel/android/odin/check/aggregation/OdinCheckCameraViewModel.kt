/*
 * Backs the photo-taking screen for checks: camera shots and album picks both end up as images
 * uploaded through the shared OdinCheckSession and then handed to the result page. Camera frames
 * go through addCameraBitmap, which writes a PNG off the main thread and then, on the UI thread,
 * turns it into a preview item inside CheckCameraSingleLogic. The init collector copies that
 * logic's state into the Compose previewBitmap list. Album picks go through afterPicturePick,
 * which decodes, saves and uploads on IO, then calls toCheckResultFromAlbum and toCheckResult.
 * albumImagePickTime and the two hand-made coroutine jobs are the shared state that keeps
 * overlapping picks and teardown in order.
 */
package com.cytavel.android.odin.check.aggregation

import android.graphics.Bitmap
import android.net.Uri
import androidx.annotation.WorkerThread
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.check.CheckManager
import com.cytavel.android.odin.check.OdinCheckSession
import com.cytavel.android.odin.check.frog.CheckCameraFrog
import com.cytavel.android.odin.check.frog.getPassedMillisecondTime
import com.cytavel.android.odin.check.logic.CheckCurrentRequestManager
import com.cytavel.android.odin.check.logic.CheckErrorException
import com.cytavel.android.odin.check.logic.CheckUploadTaskStatus
import com.cytavel.android.odin.check.logic.uploadAlbumImage
import com.cytavel.android.odin.check.monitor.CheckMonitorKLog
import com.cytavel.android.odin.check.ui.CheckLoadingDialog
import com.cytavel.android.odin.check.viewmodel.CheckCameraSingleLogic
import com.cytavel.android.odin.check.viewmodel.CheckPreviewItem
import com.cytavel.android.solar.next.camera.util.CameraUtils
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.odin.core.data.ApiResult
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
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect

/**
 * 拍照页面的 viewModel
 * 主要是在这里做图片的存储、展示、删除，上传等操作
 */
class OdinCheckCameraViewModel : ViewModel() {

    /**
     * The session is looked up once and may be null, so each use below goes through safe calls and
     * falls back to an empty LiveData, an empty id list or a no-op.
     */
    private val odinCheckSession = Sessions.findSession(OdinCheckSession::class.java, null)

    //拍照预览区域的单图片页面的状态管理
    private val singleLogic = CheckCameraSingleLogic(odinCheckSession)

    //预览区域的单列表页面的状态管理
    val singleUIState = singleLogic.singleUIState
    //log
    private val logger = CheckCameraFrog()

    //是否总是触发点击搜题
    var triggerCheckWhenPageResume = false
    /**
     * Only clearData writes this in the code shown, resetting it to false.
     */
    var hasGoToResultPage = false

    //最近一次从相册选图的时间
    private var albumImagePickTime: Long = 0

    /**
     * Holds at most one album upload; afterPicturePick cancels and replaces it on each new pick.
     */
    private var uploadJob: Job? = null

    private var previewJob: Job? = null

    // 有新图片添加时调用
    var onAddImage: (() -> Unit)? = null

    //没有登录点击相册按钮提示
    var hasHintLoginInAlbum = false

    init {
        // This scope is not viewModelScope, so nothing stops it automatically; onCleared cancels
        // it through previewJob.
        previewJob = CoroutineScope(Dispatchers.Main).launch {
            singleUIState.collect {
                previewBitmap = it.bitmapList
            }
        }
    }

    @WorkerThread
    private fun saveImage(bitmap: Bitmap, isFromCamera: Boolean = true): URI {
        // The current time in milliseconds is part of the file name, so saves made at different
        // times land in separate files under the check directory.
        val output = File(
            FileDirUtils.getOrCreateDir("check"),
            "check_origin_image_${System.currentTimeMillis()}.png"
        )
        return CameraUtils.saveBitmapToFile(output, bitmap)
    }

    /**
     * Called after navigating from the home tab, so the same screen can start a fresh check
     * without being recreated.
     */
    fun clearData() {
        singleLogic.cleanData()
        hasGoToResultPage = false
    }

    fun couldAddImage(): Boolean {
        return singleLogic.couldAddImage()
    }

    fun shouldShowSwitchDialog(): Boolean{
        return singleLogic.shouldShowSwitchDialog()
    }

    /**
     * Compose state written from two places: the init collector and onBitmapListChange.
     */
    var previewBitmap: List<CheckPreviewItem> by mutableStateOf(listOf())

    fun setPreviewExpend(value: Boolean){
        singleLogic.setPreviewExpend(value)
    }

    fun isPreviewExpend() = singleUIState.value.isPreviewExpend

    fun hasImage() = singleUIState.value.run {
        bitmapList.isNotEmpty()
    }

    /**
     * With no session or uploader, a new MutableLiveData with no value is returned, so observers
     * get nothing rather than a null.
     */
    fun getUploadTaskStatus(uuid: String) =
        odinCheckSession?.uploader?.getTaskStatus(uuid) ?: MutableLiveData<CheckUploadTaskStatus>()

    /**
     * mapNotNull drops items whose upload has no image id yet, so the result can be shorter than
     * the preview list.
     */
    fun getSingleImageId(): List<String> {
        return singleUIState.value.bitmapList.mapNotNull {
            odinCheckSession?.uploader?.getImageId(it.uuid)
        }
    }

    fun deleteCameraBitmap(previewItem: CheckPreviewItem) {
        logger.clickPhotoDelete()
        singleLogic.deleteCameraBitmap(previewItem)
    }

    fun onBitmapListChange(bitmapList: List<CheckPreviewItem>) {
        singleLogic.onBitmapListChange(bitmapList)
        // Assigned directly as well, so the UI updates without waiting for the collector to see
        // the new state.
        previewBitmap = bitmapList
    }

    fun onPreviewIconClick() {
        singleLogic.onPreviewIconClick()
    }

    fun reloadUploadTask(uuid: String) {
        odinCheckSession?.uploader?.getUploadTask(uuid)?.startUpload()
    }

    /**
     * Unreadable URIs are skipped, so bitmapList can end up shorter than the input;
     * afterPicturePick's size check relies on this.
     */
    fun decodeBitmap(it: List<Uri>, bitmapList: MutableList<Bitmap>) {
        for (uri in it) {
            val bitmap = CameraUtils.loadBitmapFromUri(
                CoreDelegateHelper.getApplication().instance,
                uri,
                1600
            )
            if (bitmap != null) {
                bitmapList.add(bitmap)
                L.info("CheckCameraViewModel", "decodeFinish")
            }
        }
    }

    fun afterPicturePick(cameraActivity: FragmentActivity, uriList: List<Uri>) {
        // The current activity, not cameraActivity, is treated as the album screen; if it is not a
        // FragmentActivity the pick is ignored before any logging or upload.
        val targetActivity =
            CoreDelegateHelper.getActivityManager().getCurrentActivity() as? FragmentActivity
                ?: return
        val singleStartTime = System.currentTimeMillis()
        val logTime = CheckMonitorKLog().apply {
            monitorOnPickPictureStart("check")
        }
        // This timestamp acts as a token. A later pick overwrites it, so an older job that
        // finishes afterwards fails both equality checks below and neither navigates nor toasts.
        albumImagePickTime = singleStartTime

        // Any exception the job throws and does not catch ends here: the loading dialog on
        // cameraActivity is hidden and the upload-failure toast is shown.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            L.logError("CheckCameraViewModel", "", throwable)
            CoreDelegateHelper.getUIUtils().hideLoading(cameraActivity)
            CoreDelegateHelper.getUIUtils()
                .toast("存在未上传成功的图片，请稍后再试")
        }
        val coroutineCount = Dispatchers.IO + exceptionHandler
        //取消上一次的任务
        uploadJob?.cancel(CancellationException("start new upload job"))
        uploadJob = CoroutineScope(coroutineCount).launch {
            withContext(Dispatchers.Main) {
                CoreDelegateHelper.getUIUtils().showLoading(cameraActivity, "正在上传")
            }
            L.info("CheckCameraViewModel", "startUpload")
            val bitmapList = mutableListOf<Bitmap>()
            decodeBitmap(uriList, bitmapList)
            logTime.monitorOnPickPictureFinish(
                getPassedMillisecondTime(singleStartTime),
                "check"
            )
            bitmapList.firstOrNull()?.let {
                // Only the first decoded bitmap is stored as the album origin image.
                odinCheckSession?.uploader?.albumImageUri = saveImage(it, false)
            }

            val uploadTime = System.currentTimeMillis()
            val imageIdList = uploadAlbumImage(bitmapList)
            L.info("CheckCameraViewModel", "uploadAlbumImage imageIdList = $imageIdList")

            logTime.monitorOnAlbumPictureUploaded(
                imageIdList.toString(),
                getPassedMillisecondTime(uploadTime)
            )
            logger.clickGotoCorrect("1", imageIdList.size.toString())

            // Navigation needs every picked URI to have produced an id. For example, 3 URIs with
            // one failed decode give 2 ids, so 2 ≠ 3 and the failure toast branch runs.
            if (imageIdList.size == uriList.size &&
                this@OdinCheckCameraViewModel.albumImagePickTime == singleStartTime
            ) {
                startDownloadImage(imageIdList)
                withContext(Dispatchers.Main) {
                    toCheckResultFromAlbum(cameraActivity, targetActivity, imageIdList)
                    CoreDelegateHelper.getUIUtils().hideLoading(cameraActivity)
                }
            } else if (this@OdinCheckCameraViewModel.albumImagePickTime == singleStartTime) {
                withContext(Dispatchers.Main) {
                    CoreDelegateHelper.getUIUtils().hideLoading(cameraActivity)
                    CoreDelegateHelper.getUIUtils()
                        .toast("存在未上传成功的图片，请稍后再试")
                }
            }
        }
    }

    /**
     * Both jobs were launched in standalone scopes, so they are cancelled here by hand.
     */
    override fun onCleared() {
        super.onCleared()
        previewJob?.cancel()
        uploadJob?.cancel()
    }

    private fun startDownloadImage(imageIdList: List<String>) {
    }

    /**
     * 跳转到结果页
     */
    fun toCheckResultFromAlbum(
        cameraActivity: FragmentActivity,
        albumActivity: FragmentActivity,
        paths: List<String>
    ) {
        // The selector providers are destroyed and the album activity is finished only when it is
        // the picture selector's activity; then the result flow runs on cameraActivity.
        if (albumActivity as? PictureSelectorSupporterActivity != null) {
            SelectorProviders.getInstance().destroy()
            albumActivity.finish()
        }
        toCheckResult(paths, cameraActivity)
    }

    fun toCheckResult(imageIds: List<String>, activity: FragmentActivity) {
        // A new request manager replaces any earlier one in the session; its checkResult is
        // observed for as long as the activity's lifecycle lasts.
        odinCheckSession?.checkRequestManager = CheckCurrentRequestManager(
            submitImageIds = imageIds,
            gradeId = CoreDelegateHelper.getUserManager().getGradeId(),
        )
        val checkStartTime = System.currentTimeMillis()
        odinCheckSession?.checkRequestManager?.checkResult?.observe(activity) { result ->
            when (result) {
                // The dialog shows the number of submitted ids, or 0 if the manager is not a
                // CheckCurrentRequestManager, along with the uploader's origin image.
                ApiResult.Loading -> {
                    CoreDelegateHelper.getUIUtils().showDialog(
                        activity,
                        CheckLoadingDialog().apply {
                            checkNums = 1
                            checkPics =
                                (odinCheckSession?.checkRequestManager as? CheckCurrentRequestManager)
                                    ?.submitImageIds?.size
                                    ?: 0
                            originalImg = odinCheckSession?.uploader?.getOriginImage()
                        }
                    )
                }

                else -> {
                    // The query id comes from the success data, from a CheckErrorException on
                    // error, and is otherwise an empty string; the result page is opened even
                    // without an id.
                    val checkId = when (result) {
                        is ApiResult.Success -> result.data.id
                        is ApiResult.Error -> (result.exception as? CheckErrorException)?.queryId
                            ?: ""

                        else -> ""
                    }
                    CheckManager.toCheckResult(
                        activity,
                        queryId = checkId,
                        checkStartTime.toString()
                    )
                    // From the home tab the activity stays, so only the dialog is dismissed and
                    // the state is cleared; otherwise the camera activity is finished.
                    if (odinCheckSession?.isFromLeoHomeTab == true) {
                        CoreDelegateHelper.getUIUtils()
                            .dismissFragment(activity, CheckLoadingDialog::class.java)
                        clearData()
                    } else {
                        activity.finish()
                    }
                }
            }
        }
    }

    /**
     * Must run off the main thread because saveImage writes the file.
     */
    @WorkerThread
    fun addCameraBitmap(bitmap: Bitmap) {
        // The limit is checked before saving, so no file is written once the preview is full.
        if (!couldAddImage()) {
            return
        }
        val uri = saveImage(bitmap)
        // 回到主线程更新预览列表
        CoreDelegateHelper.runOnUiThread {
            val item = singleLogic.initCheckPreviewItem(uri)
            singleLogic.addBitmapForSingle(item)
            onAddImage?.invoke()
        }
    }
}
