/*
 * Drives the check-result screen: it merges each downloaded image into one scrollable picture,
 * places sentence, state and level boxes on it, and controls the bottom-sheet detail area.
 * initMergeQueryView fills every slot with a loading placeholder, then observes each image's
 * redressed bitmap, draws marks once a download succeeds, and calls mergeBitmap again. mergeBitmap
 * merges asynchronously and, back on the UI thread, recomputes box coordinates, zoom limits and
 * the loading cover. All state is shared through odinCheckSession, including stateViewRectF,
 * compositionItemInfo and lastMergedImageIds. onCheckIndexChange selects a sentence only when
 * checkSentenceImageEnable finds all of its images downloaded.
 */
package com.cytavel.android.odin.check.logic

import android.graphics.Bitmap
import android.graphics.PointF
import android.view.View
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.activity.CheckResultActivity
import com.cytavel.android.odin.check.data.CheckResultData
import com.cytavel.android.solar.next.compose.ui.getStatusBarHeight
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.OdinStateType
import com.cytavel.android.solar.next.core.utils.dp
import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper

/**
 * 根据 sentenceId，判断相关图片是否都下载成功
 */
private fun ICheckResultPage.checkSentenceImageEnable(sentenceId: Int): Boolean {
    // Stays true when the sentence is not found or stateViewRectF is null. The position in
    // stateViewRectF is used as the image index; for boxes on images 0 and 2 and states [success,
    // downloading, failed], index 1 is ignored and index 2 gives false.
    var enable = true
    // toSet() removes duplicate image indexes when several boxes share an image.
    val relateImageIndexes =
        odinCheckSession.checkSentenceData.find { it.sentenceId == sentenceId }?.boxes?.map { it.imageIndex }
            ?.toSet()?.toList()
    odinCheckSession.stateViewRectF?.forEachIndexed { index, imageStateData ->
        if (relateImageIndexes?.contains(index) == true && imageStateData.state != CheckDownloadTaskStatus.DOWNLOAD_SUCCESS) {
            enable = false
        }
    }
    return enable
}

/**
 * 初始化拼接图，并监听各图片的下载结果
 */
fun ICheckResultPage.initMergeQueryView(checkResult: CheckResultData) {
    val downloader = odinCheckSession.downloader
    val uploader = odinCheckSession.uploader
    // Images reported as repeats are dropped from both download and upload tracking before any
    // observers are attached.
    checkResult.repeatImageIds?.forEach { repeatImageId ->
        downloader.deleteDownloadTask(repeatImageId)
        uploader.deleteUploadTask(uploader.getUUIDByImageId(repeatImageId))
    }
    // Each slot starts as a loading placeholder so the first merge has a bitmap for every
    // position.
    val bitmapList = Array<Bitmap?>(checkResult.imageIds.size) {
        createStateBitmap(OdinStateType.LOADING)
    }
    // 初始化状态为正在加载中
    for (index in checkResult.imageIds.indices) {
        odinCheckSession.compositionItemInfo?.checkBitmapList?.set(index, bitmapList[index])
    }
    // Re-merges after a download are delayed 300 ms only for a CheckCurrentRequestManager and
    // happen at once otherwise.
    val duration = if (odinCheckSession.checkRequestManager is CheckCurrentRequestManager) {
        300L
    } else {
        0L
    }
    // Only CheckResultActivity offsets the image below the status bar plus a 44 dp bar.
    val topMargin = if (this is CheckResultActivity) getStatusBarHeight().plus(44.dp) else 0
    checkResult.imageIds.forEachIndexed { index, imageId ->
        downloader.getTaskRedressBitmap(imageId)?.observe(lifecycleOwner) { redressBitmap ->
            val curBitmap = redressBitmap ?: bitmapList[index]
            curBitmap?.let {
                // 下载成功后在图片上绘制标注
                if (downloader.getTaskStatus(imageId) == CheckDownloadTaskStatus.DOWNLOAD_SUCCESS && redressBitmap != null) {
                    CheckImageMarkHelper.drawCheckMark(
                        bitmap = curBitmap,
                        imageIndex = index,
                        sentenceData = odinCheckSession.checkSentenceData,
                        markData = odinCheckSession.checkMarkData
                    )
                    downloader.getTaskRedressBitmap(imageId = imageId)
                        ?.removeObservers(lifecycleOwner)
                }
                bitmapList[index] = curBitmap
                mergeBitmap(bitmapList, duration, topMargin)
            }
        }
    }
    // Shows the placeholders straight away, before any download reports.
    mergeBitmap(bitmapList = bitmapList, delay = 0L, topMargin = topMargin)
}

fun ICheckResultPage.mergeBitmap(
    bitmapList: Array<Bitmap?>,
    delay: Long = 0L,
    topMargin: Int = 0
) {
    // requireNoNulls throws if any slot is null, so every slot must hold a bitmap by this point.
    CheckImageMergeHelper.mergeImage(
        bitmapList = bitmapList.toList().requireNoNulls(),
        delayTime = delay,
        topMargin = topMargin
    ) { bitmap ->
        CoreDelegateHelper.runOnUiThread {
            // The merge finishes asynchronously, so the page may already be closing when it
            // returns.
            if (!isDestroyed() && !isFinishing()) {
                val bitmapWidth = bitmap.width
                // 计算切图原图位置信息
                val bitmapRectList = bitmapList.getBitmapRectList()
                val imageOffset = computeImageOffset(topMargin, bitmapWidth)
                updateSentenceBoxCoordinate(bitmapRectList, bitmapWidth, imageOffset)
                updateStateViewCoordinate(bitmapRectList, bitmapWidth, imageOffset)
                updateLevelBoxCoordinate(bitmapWidth, imageOffset)
                checkImage.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM)
                val screenWidth = ScreenDimenHelper.getScreenWidth(CoreDelegateHelper.application.instance)
                // The smallest zoom fits the merged width to the screen. For example, a 1080 px
                // screen and a 2160 px bitmap give a minScale of 0.5 and a maxScale of 1.5.
                checkImage.minScale = screenWidth / bitmapWidth.toFloat()
                checkImage.maxScale = checkImage.minScale * 3
                // Failed images count as finished here, so the cover fades out once nothing is
                // still downloading; a null list gives false.
                val isAllImageDownloadSuccess = odinCheckSession.stateViewRectF?.none {
                    it.state == CheckDownloadTaskStatus.DOWNLOADING
                } == true
                // Passing the current state keeps the user's zoom and pan across repeated merges.
                checkImage.setImage(ImageSource.cachedBitmap(bitmap), checkImage.state)
                if (isAllImageDownloadSuccess) {
                    hideInnerLoading()
                    checkImageCover.animate().alpha(0f).setDuration(300).start()
                }
                val allImageDownloadSucceed = odinCheckSession.stateViewRectF?.all {
                    it.state == CheckDownloadTaskStatus.DOWNLOAD_SUCCESS
                } == true
                val curMergedImageIds =
                    odinCheckSession.stateViewRectF?.joinToString { it.imageId }.orEmpty()
                // Zoom is reset only the first time a given set of image ids has fully succeeded,
                // so later re-merges of the same set leave the user's view in place.
                if (allImageDownloadSucceed &&
                    curMergedImageIds != odinCheckSession.lastMergedImageIds
                ) {
                    odinCheckSession.lastMergedImageIds = curMergedImageIds
                    checkImage.setScaleAndCenter(checkImage.minScale, PointF(0f, 0f))
                }
            }
        }
    }
}

/**
 * 切换 tab 或句子时，更新当前句子并联动详情区域
 */
fun ICheckResultPage.onCheckIndexChange(tab: Int, sentenceId: Int) {
    // Only tab 1 with a non-zero sentence can select that sentence, and only when all of its
    // images have loaded; every other case clears the selection to -1.
    if (tab == 1 && sentenceId != 0) {
        if (checkSentenceImageEnable(sentenceId)) {
            odinCheckSession.compositionItemInfo?.currentSentenceId = sentenceId
        } else {
            odinCheckSession.compositionItemInfo?.currentSentenceId = -1
        }
    } else {
        odinCheckSession.compositionItemInfo?.currentSentenceId = -1
    }
    checkImage.setSentenceBox()
    // 已有当前 tab 时才展开详情区域
    if (odinCheckSession.currentTabId != -1) {
        triggerWebViewClick()
    }
    odinCheckSession.compositionItemInfo?.currentTabId = tab
}

/**
 * The inner loading indicator is hidden by mergeBitmap once no state is still downloading.
 */
fun ICheckResultPage.onClickRetryDownloadImage(imageId: String) {
    odinCheckSession.downloader.reloadDownloadTask(imageId = imageId)
    showInnerLoading()
}

fun ICheckResultPage.onShowCheckWebView() {
    hideLoading()
    // The whole body runs only on the first call that makes the sheet visible; later calls only
    // hide the loading.
    if (bottomSheet.visibility != View.VISIBLE) {
        bottomSheet.visibility = View.VISIBLE
        // A collapsed sheet is moved to half-expanded after 500 ms, and a sheet in any other state
        // is left alone.
        bottomSheet.postDelayed({
            val sheetBehavior = BottomSheetBehavior.from(bottomSheet)
            if (sheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                sheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            }
        }, 500)
        //忽略无效图片提示语
        odinCheckSession.checkResultData?.let {
            if (!it.repeatImageIds.isNullOrEmpty() && odinCheckSession.isCurrentCheck) {
                CoreDelegateHelper.getUIUtils().toast(
                    "部分图片无效/重复，仅保留作文内容"
                )
            }
        }
        // The radar finish is sent to the single-check manager when one exists, and otherwise to
        // the batch manager.
        if (odinCheckSession.checkRequestManager != null) {
            (odinCheckSession.checkRequestManager as? CheckCurrentRequestManager)?.onRadarFinish()
        } else {
            (odinCheckSession.batchCheckRequestManager as? BatchCheckCurrentRequestManager)?.onRadarFinish()
        }
    }
}

fun ICheckResultPage.renderCheckLevelIcon(level: Int) {
    CoreDelegateHelper.getKlogFactory().createKlogLogger()
        .extra("level", level.toString())
        .log("/debug/showCompositionLevelChange")
    // Levels 1 to 3 map to icons from very great down to good, and any other level maps to 0.
    val levelResId = when (level) {
        1 -> {
            R.drawable.odin_check_result_level_verygreat
        }
        2 -> {
            R.drawable.odin_check_result_level_great
        }
        3 -> {
            R.drawable.odin_check_result_level_good
        }
        else -> 0
    }
    // 不一致才触发图片对象更新
    if (odinCheckSession.levelResId != levelResId) {
        odinCheckSession.compositionItemInfo?.levelResId = levelResId
        checkImage.updateLevelIconDrawable()
    }
}

fun ICheckResultPage.triggerWebViewClick() {
    val sheetBehavior = BottomSheetBehavior.from(bottomSheet)
    // Only a collapsed sheet is raised to half-expanded, and a fully expanded sheet stays as it
    // is, unlike in triggerWebViewHalfExpanded.
    when (sheetBehavior.state) {
        BottomSheetBehavior.STATE_COLLAPSED -> {
            sheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        }
    }
}

/**
 * 详情区域收起或全展开时，切换为半展开
 */
fun ICheckResultPage.triggerWebViewHalfExpanded() {
    val sheetBehavior = BottomSheetBehavior.from(bottomSheet)
    when (sheetBehavior.state) {
        BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_EXPANDED-> {
            sheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        }
    }
}
