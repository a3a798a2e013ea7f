/*
 * Extension functions on ICheckResultPage that build and refresh the merged check-result image
 * from several downloaded pictures. initMergeQueryView drops tasks for repeated images, fills
 * every slot with a loading placeholder, then watches each image's download and re-merges through
 * mergeBitmap whenever one changes. mergeBitmap works on the UI thread: it moves the overlays,
 * runs or stops the loading animation, sets the zoom limits and shows the merged bitmap.
 * onCheckIndexChange selects a sentence only once all of its images have downloaded. All state is
 * shared through checkSession.
 */
package com.cytavel.android.odin.business.check.logic

import android.graphics.Bitmap
import android.graphics.PointF

import com.davemorrissey.labs.subscaleview.ImageSource
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cytavel.android.odin.OdinApplication
import com.cytavel.android.odin.check.activity.BatchCheckResultActivity
import com.cytavel.android.odin.business.check.data.CheckResultData
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.utils.OdinStateType
import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper

/**
 * 单题和整题成功后通用的方法
 *
 */

/**
 * 多张发题的情况下，开始合并，支持多张题图的拼接
 */
fun ICheckResultPage.initMergeQueryView(checkResult: CheckResultData) {
    val downloader = checkSession.downloader
    val uploader = checkSession.uploader
    // 删除重复图片的下载和上传任务
    checkResult.repeatImageIds?.forEach {
        downloader.deleteDownloadTask(it)
        uploader.deleteUploadTask(uploader.getUUIDByImageId(it))
    }
    // Each slot starts as the loading-state bitmap, so a merge can run before any download
    // delivers a picture.
    val bitmapList = Array<Bitmap?>(checkResult.imageIds.size) { createStateBitmap(OdinStateType.LOADING) }
    val size = checkResult.imageIds.size
    for (index in 0 until size) {
        // The safe calls skip this step if compositionItemInfo or its checkBitmapList is null.
        checkSession.compositionItemInfo?.checkBitmapList?.set(index, bitmapList[index])
    }

    // 当前批改请求时延迟合并图片
    val mergeDelay = if (checkSession.checkRequestManager is CheckCurrentRequestManager) {
        300L
    } else {
        0L
    }
    checkResult.imageIds.forEachIndexed { index, imageId ->
        val liveData = downloader.getTaskRedressBitmap(imageId)
        liveData?.observe(lifecycleOwner) { bitmap: Bitmap? ->
            val newBitmap = bitmap ?: bitmapList[index]
            newBitmap?.let {
                // The check marks are drawn only on images that downloaded successfully, never on
                // placeholder or failure bitmaps.
                if (downloader.getTaskStatus(imageId) == CheckDownloadTaskStatus.DOWNLOAD_SUCCESS) {
                    CheckImageMarkHelper.drawCheckMark(newBitmap, checkResult, index)
                }
                bitmapList[index] = newBitmap
                // Every emission re-merges the whole array, so the merged image fills in one
                // picture at a time.
                mergeBitmap(bitmapList, mergeDelay)
            }
        }
    }
    // The first merge uses only the placeholders and has no delay, so the page shows something
    // before any download arrives.
    mergeBitmap(bitmapList, 0)
}

/**
 * 合并多张图的逻辑
 */
fun ICheckResultPage.mergeBitmap(bitmapList: Array<Bitmap?>, delay: Long = 0L) {
    // requireNoNulls throws IllegalArgumentException if any slot is null, so every slot must hold
    // a bitmap.
    CheckImageMergeHelper.mergeImage(bitmapList.toList().requireNoNulls(), delay) { bitmap ->
        CoreDelegateHelper.runOnUiThread {
            // The callback can arrive after the page has closed, and this check stops it from
            // touching views that are gone.
            if (isDestroyed || isFinishing) return@runOnUiThread
            val maxWidth = bitmap.width
            val rectList = bitmapList.getBitmapRectList()
            updateSentenceBoxCoordinate(rectList, maxWidth)
            updateStateViewCoordinate(rectList, maxWidth)
            updateLevelBoxCoordinate(maxWidth)
            val downloadingState =
                checkSession.stateViewRectF?.lastOrNull { it.state == CheckDownloadTaskStatus.DOWNLOADING }
            if (downloadingState != null) {
                checkImage.animator.start()
            } else {
                checkImage.animator.cancel()
            }
            checkImage.setMinimumScaleType(3)
            // For example, a 1080 px screen and a 2160 px merged width give minScale 0.5 and
            // maxScale 1.5.
            checkImage.minScale = (ScreenDimenHelper.getScreenWidth(OdinApplication.getInstance()).toFloat() / maxWidth)
            checkImage.maxScale = checkImage.minScale * 3

            val allDownloadFinished =
                checkSession.stateViewRectF?.none { it.state == CheckDownloadTaskStatus.DOWNLOADING } == true
            if (this is BatchCheckResultActivity) {
                checkImage.setImage(ImageSource.cachedBitmap(bitmap))
            } else {
                // Passing the current view state keeps the user's zoom and position across
                // re-merges; the batch page resets them instead.
                checkImage.setImage(ImageSource.cachedBitmap(bitmap), checkImage.state)
            }
            // 全部下载完成后，缩放到最小比例并居中
            if (allDownloadFinished) {
                checkImage.setScaleAndCenter(checkImage.minScale, PointF(0.0f, 0.0f))
            }
        }
    }
}

/**
 * 句子所在的图片是否都已下载成功
 */
private fun ICheckResultPage.checkSentenceImageEnable(sentenceId: Int): Boolean {
    val imageIndexList = checkSession.checkResultData?.sentenceEvaluationItems
        ?.find { it.sentenceId == sentenceId }?.boxes?.map { it.imageIndex }?.toSet()?.toList()
    var enable = true
    // Each position in stateViewRectF is treated as an image index. If no sentence matches, the
    // list is null and the result stays true.
    checkSession.stateViewRectF?.forEachIndexed { index, stateViewRectF ->
        if (imageIndexList?.contains(index) == true &&
            stateViewRectF.state != CheckDownloadTaskStatus.DOWNLOAD_SUCCESS
        ) {
            enable = false
        }
    }
    return enable
}

fun ICheckResultPage.onCheckIndexChange(tab: Int, sentenceId: Int) {
    // Only tab 1 with a nonzero sentence id can select a sentence; every other case stores -1,
    // which clears the selection.
    if (tab == 1 && sentenceId != 0) {
        if (checkSentenceImageEnable(sentenceId)) {
            checkSession.currentSentenceId = sentenceId
        } else {
            checkSession.currentSentenceId = -1
        }
    } else {
        checkSession.currentSentenceId = -1
    }
    // 更新当前选中的句子的边框
    checkImage.setSentenceBox()
    // The panel is not expanded while currentTabId is -1.
    if (checkSession.currentTabId != -1) {
        triggerWebViewClick()
    }
    // 最后修改 currentTabId，上面更改句子状态需要依赖上次的 tabId
    checkSession.currentTabId = tab
}

/**
 * 图片下载失败，重试
 */
fun ICheckResultPage.onClickRetryDownloadImage(imageId: String) {
    checkSession.downloader.reloadDownloadTask(imageId)
}

/**
 * 底部面板收起时，展开到一半
 */
fun ICheckResultPage.triggerWebViewClick() {
    // BottomSheetBehavior.from throws if bottomSheet has no BottomSheetBehavior in its
    // CoordinatorLayout params.
    val behavior = BottomSheetBehavior.from(bottomSheet)
    if (behavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
        behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
    }
}
