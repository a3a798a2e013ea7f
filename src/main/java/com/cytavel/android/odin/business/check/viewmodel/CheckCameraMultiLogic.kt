/*
 * Keeps the UI state for a camera screen where photos are grouped into compositions: the list of
 * compositions, which one is selected, whether the preview is expanded, a focus flag and a
 * grade·style description. Each change copies the composition list from the state flow, moves the
 * mutable selected flags on the shared items, and publishes a new state whose selectedComposition
 * and selectedIndex are recomputed from those flags. Adding a photo starts its upload through the
 * check session and mirrors the upload status into the item. Deleting photos or cleaning up
 * cancels the matching upload and download tasks. Style data is fetched at construction and can be
 * replaced and saved remotely through updateStyleData.
 */
package com.cytavel.android.odin.business.check.viewmodel

import androidx.annotation.UiThread
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import com.cytavel.android.odin.business.check.CheckSession
import com.cytavel.android.odin.business.check.frog.CheckCameraFrog
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.UiHandler
import com.cytavel.android.odin.core.ui.AlertDialogDelegate
import com.cytavel.android.odin.core.utils.GRADE_MAP
import com.cytavel.android.odin.network.ApiFactory
import com.cytavel.android.odin.network.bussines.CheckApi
import com.cytavel.android.odin.utils.ActivityManager
import com.cytavel.android.odin.utils.logic.UserGradeLogic
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class CheckCameraMultiLogic(val checkSession: CheckSession) {

    /**
     * toMutableList copies only the outer list, so CompositionItem objects and their bitmapList
     * are shared between the old and new states, and changes to them are visible through both.
     */
    private val _multiUIState = MutableStateFlow(CheckCameraMultiUIState())
    val multiUIState = _multiUIState.asStateFlow()

    /**
     * Tracking events take 1-based positions passed as strings.
     */
    private val logger = CheckCameraFrog()

    // 保存AI批改设置数据
    var styleData: CheckCameraStyleData? = null
        /**
         * Stays null until fetchStyleData succeeds; while it is null, the grade falls back to the
         * user's gradeId and the style to the default text.
         */
        private set

    /**
     * If the fetch fails, onFinish never runs and styleDesc is not set here.
     */
    init {
        // 初始化AI批改设置
        fetchStyleData(onFinish = {
            // 异步调用，可能是在异步回调里调用
            // 修改UI之前先切回主线程
            UiHandler.post {
                _multiUIState.update { it.copy(styleDesc = getStyleDesc()) }
            }
        })
    }

    @UiThread
    fun addEmptyComposition() {
        // At the limit the call is silently ignored.
        if (_multiUIState.value.compositionList.size >= MULTI_COMPOSITION_LIMIT) {
            return
        }

        // 最后一次添加的composition没有内容，则不添加任何东西
        if (_multiUIState.value.compositionList.lastOrNull()?.bitmapList?.isEmpty() == true) {
            CoreDelegateHelper.uiUtils.toast("请先在当前合集中添加图片")
            // 数字埋点，从1开始
            logger.eventCurrentContainerFirst((_multiUIState.value.compositionList.size + 1).toString())
            return
        }

        // Every existing item is unselected and the new empty item is appended selected, so it
        // becomes selectedComposition with selectedIndex equal to the last position.
        val newCompositionList = _multiUIState.value.compositionList.toMutableList().also {
            it.forEach { item -> item.selected = false }
            val bitmapList = mutableListOf<CheckPreviewItem>()
            it.add(
                CompositionItem(
                    bitmapList = bitmapList,
                    selected = true
                )
            )
        }
        _multiUIState.update {
            it.copy(
                compositionList = newCompositionList,
                selectedComposition = newCompositionList.find { composition -> composition.selected },
                selectedIndex = newCompositionList.indexOfFirst { composition -> composition.selected }
            )
        }
    }

    // 如果合集中只有一张照片，则弹出确认删除弹窗
    @UiThread
    fun deleteCameraBitmap(
        previewItem: CheckPreviewItem,
    ) {
        // 复制一份合集列表
        val newCompositionList = _multiUIState.value.compositionList.toMutableList()
        // indexOfFirst returns -1 when no composition is selected, and then nothing is deleted.
        val selectedIndex = newCompositionList.indexOfFirst { composition -> composition.selected }
        if (selectedIndex < 0) {
            return
        }
        // Removing the only photo would empty the composition and remove it, so the deletion is
        // deferred to the dialog's confirm action. If the current activity is not a
        // FragmentActivity, no dialog appears, yet the show event is still logged.
        if (newCompositionList[selectedIndex].bitmapList.size == 1) {
            val dialog = AlertDialogDelegate.Builder()
                .description("此篇作文内容将全部删除，是否确认删除？")
                .confirmString("确定")
                .cancelString("取消")
                .cancelable(false)
                .onConfirmation {
                    deleteCameraBitmapInternal(
                        newCompositionList,
                        selectedIndex,
                        previewItem
                    )
                    // 点击确定，点击次数
                    logger.clickAllDeleteConfirmFunction(
                        (selectedIndex + 1).toString(),
                        "2"
                    )
                }
                .onCancel {
                    // 点击取消，点击次数
                    logger.clickAllDeleteConfirmFunction((selectedIndex + 1).toString(), "1")
                }
                .build()
            (ActivityManager.currentActivity as? FragmentActivity)?.let { activity ->
                CoreDelegateHelper.uiUtils.showDialog(activity, dialog)
            }
            // 展现次数，从1开始
            logger.eventAllDeleteConfirm((selectedIndex + 1).toString())
        } else {
            // With two or more photos, the composition survives and the photo is removed at once.
            deleteCameraBitmapInternal(newCompositionList, selectedIndex, previewItem)
        }
    }

    @UiThread
    private fun deleteCameraBitmapInternal(
        newCompositionList: MutableList<CompositionItem>,
        selectedIndex: Int,
        previewItem: CheckPreviewItem,
    ) {
        // This removes the photo from the shared bitmapList. The image id is looked up by the
        // preview's uuid so that the download task for the same photo can be cancelled as well.
        newCompositionList[selectedIndex].bitmapList.remove(previewItem)
        val imageId = checkSession.uploader.getImageId(previewItem.uuid)
        checkSession.uploader.deleteUploadTask(previewItem.uuid)
        checkSession.downloader.deleteDownloadTask(imageId)
        // 只有全部删完才退出预览
        var isExpend = true
        // Example: with [A,B,C] and B emptied, the list becomes [A,C] and getOrNull(1) selects C.
        // If C is emptied instead, getOrNull(2) is null and the last item, B, is selected. If the
        // list becomes empty, nothing is selected, so selectedComposition is null and
        // selectedIndex is -1.
        if (newCompositionList[selectedIndex].bitmapList.isEmpty()) {
            // 此合集中不存在内容，则删除选中合集
            newCompositionList.removeAt(selectedIndex)
            newCompositionList.forEach { it.selected = false }
            if (newCompositionList.isNotEmpty()) {
                (
                    newCompositionList.getOrNull(selectedIndex) ?: newCompositionList.last()
                    ).selected = true
            }
            // The preview closes when the composition disappears. Otherwise isPreviewExpend is set
            // to true, even if it was false before.
            isExpend = false
        }
        _multiUIState.update {
            it.copy(
                compositionList = newCompositionList,
                selectedComposition = newCompositionList.find { composition -> composition.selected },
                selectedIndex = newCompositionList.indexOfFirst { composition -> composition.selected },
                isPreviewExpend = isExpend,
                updateTime = System.currentTimeMillis()
            )
        }
    }

    /**
     * The response is wrapped together with the user's current gradeId. onFinish runs inside the
     * API scope, so its thread is not guaranteed, and onError is passed to that scope for
     * failures.
     */
    private fun fetchStyleData(onFinish: () -> Unit = {}, onError: () -> Unit = {}) {
        CoreDelegateHelper.simpleApiScope(onError) {
            val remoteData = (ApiFactory.createService(CheckApi::class.java) as CheckApi).getUserStyle()
            styleData = CheckCameraStyleData(remoteData, CoreDelegateHelper.userManager.gradeId)
            onFinish()
        }
    }

    /**
     * The grade chosen in the style data wins over the user's own grade. An id missing from
     * GRADE_MAP shows "未填写".
     */
    private fun getGradeText(): String {
        val gradeId = styleData?.chooseGradeId ?: CoreDelegateHelper.userManager.gradeId
        return GRADE_MAP[gradeId] ?: "未填写"
    }

    /**
     * The text is the name of the style whose id matches chooseStyle. It stays "标准" when there is
     * no match or the name is null.
     */
    private fun getStyleText(): String {
        var styleText = "标准"
        val checkStyleData = styleData?.checkStyleData
        if (checkStyleData != null) {
            checkStyleData.styleList.find { it.id == checkStyleData.chooseStyle }?.let {
                styleText = it.name ?: styleText
            }
        } else {
            // AI批改设置是空，重新拿一下试试
            fetchStyleData()
        }
        return styleText
    }

    private fun getStyleDesc(): String {
        // Example output: the grade text, then "·", then the style text, such as "未填写·标准" before
        // any data has arrived.
        return "${getGradeText()}·${getStyleText()}"
    }

    /**
     * Cancels the upload and download of every photo in every composition, then replaces the whole
     * state with a fresh one, keeping only a recomputed style description.
     */
    fun cleanData() {
        _multiUIState.value.compositionList.forEach { item ->
            item.bitmapList.forEach { previewItem ->
                val imageId = checkSession.uploader.getImageId(previewItem.uuid)
                checkSession.uploader.deleteUploadTask(previewItem.uuid)
                checkSession.downloader.deleteDownloadTask(imageId)
            }
        }

        _multiUIState.update {
            CheckCameraMultiUIState(styleDesc = getStyleDesc())
        }
    }

    @UiThread
    fun initCheckPreviewItem(image: URI): CheckPreviewItem {
        val checkPreviewItem = CheckPreviewItem(image)
        // 开始上传流程
        checkSession.uploader.startUploadTask(checkPreviewItem)

        // When getTaskStatus returns null, no status is observed. Each status is written into the
        // matching item in whichever composition holds it. Because the same state object is
        // returned, the flow emits nothing for this change; the new status appears when the next
        // state is published.
        checkSession.uploader.getTaskStatus(checkPreviewItem.uuid)?.observeForever { status ->
            _multiUIState.update { oldUiState ->
                for (item in oldUiState.compositionList) {
                    val needUpdateItem = item.bitmapList.firstOrNull { it.uuid == checkPreviewItem.uuid }
                    if (needUpdateItem != null) {
                        needUpdateItem.uploadStatus = status
                    }
                }
                oldUiState
            }
        }
        return checkPreviewItem
    }

    @UiThread
    fun addBitmapForMulti(
        newItem: CheckPreviewItem,
    ) {
        // couldAddImage applies the same rules as the when below, so a photo that would not fit is
        // rejected before the list is copied.
        if (!couldAddImage()) return

        val newCompositionList = _multiUIState.value.compositionList.toMutableList()

        if (newCompositionList.isNotEmpty()) {
            val selectedIndex = newCompositionList.indexOfFirst { it.selected }
            when {
                // 文章不存在
                selectedIndex < 0 -> {
                    return
                }
                // 选择了已有文章
                selectedIndex < newCompositionList.size - 1 -> {
                    newCompositionList[selectedIndex].bitmapList.add(newItem)
                }
                // Example: if the last composition is selected and already holds 3 photos, a new
                // selected composition holding only newItem is appended, provided the list is
                // still under MULTI_COMPOSITION_LIMIT.
                selectedIndex == newCompositionList.size - 1 -> {
                    if (newCompositionList[selectedIndex].bitmapList.size < 3) {
                        newCompositionList[selectedIndex].bitmapList.add(newItem)
                    } else if (newCompositionList.size < MULTI_COMPOSITION_LIMIT) {
                        newCompositionList.forEach { it.selected = false }
                        newCompositionList.add(
                            CompositionItem(arrayListOf(newItem), true)
                        )
                    }
                }
            }
        } else {
            // The first photo ever creates the first composition and selects it.
            newCompositionList.add(
                CompositionItem(
                    arrayListOf(newItem), true
                )
            )
        }

        _multiUIState.update {
            it.copy(
                compositionList = newCompositionList,
                selectedComposition = newCompositionList.find { composition -> composition.selected },
                selectedIndex = newCompositionList.indexOfFirst { composition -> composition.selected },
                updateTime = System.currentTimeMillis()
            )
        }
    }

    fun couldAddImage(): Boolean {
        val newCompositionList = _multiUIState.value.compositionList

        // An empty list accepts a photo, because addBitmapForMulti then creates the first
        // composition.
        if (newCompositionList.isEmpty()) return true

        val selectedIndex = newCompositionList.indexOfFirst { it.selected }

        when {
            // 文章不存在
            selectedIndex < 0 -> {
                return false
            }
            // 选择了已有文章
            selectedIndex < newCompositionList.size - 1 -> {
                // A full composition that is not the last cannot overflow into a new one, so it
                // refuses the photo.
                return newCompositionList[selectedIndex].bitmapList.size < 3
            }
            // A full last composition can still accept a photo only by starting a new composition,
            // which requires room below the limit.
            selectedIndex == newCompositionList.size - 1 -> {
                if (newCompositionList[selectedIndex].bitmapList.size < 3) {
                    return true
                } else if (newCompositionList.size < MULTI_COMPOSITION_LIMIT) {
                    return true
                }
                return false
            }
            else -> return false
        }
    }

    // 用新的图片列表替换选中合集的图片
    fun onBitmapListChange(bitmapList: List<CheckPreviewItem>) {
        // This requires a selected composition; with an index of -1 the indexed access below
        // throws. The item is replaced through copy, so its selected flag carries over and
        // selectedIndex stays valid.
        val selectedIndex = _multiUIState.value.compositionList.indexOfFirst { it.selected }
        _multiUIState.update { multiUIState ->
            val compositionList = multiUIState.compositionList.toMutableList().also {
                it[selectedIndex] = it[selectedIndex].copy(
                    bitmapList = bitmapList.toMutableList()
                )
            }
            multiUIState.copy(
                compositionList = compositionList,
                selectedComposition = compositionList.find { composition -> composition.selected },
                updateTime = System.currentTimeMillis()
            )
        }
    }

    @UiThread
    fun onMultiPreviewClick(index: Int) {
        // index must be in range, or the lookup throws. Clicking an unselected composition selects
        // it. Clicking the selected one shows a toast if it is empty, or expands the preview if it
        // has photos.
        val composition = _multiUIState.value.compositionList[index]
        val wasSelected = composition.selected
        if (!composition.selected) {
            val newCompositionList = _multiUIState.value.compositionList.toMutableList()

            newCompositionList.also {
                it.forEach { item -> item.selected = false }
                // 选择点击的item
                it[index].selected = true
            }
            _multiUIState.update {
                it.copy(
                    compositionList = newCompositionList,
                    selectedComposition = newCompositionList.find { composition -> composition.selected },
                    selectedIndex = newCompositionList.indexOfFirst { composition -> composition.selected }
                )
            }
        } else {
            if (composition.bitmapList.isEmpty()) {
                CoreDelegateHelper.uiUtils.toast("请给此合集中添加作文")
                // 数字埋点，从1开始
                logger.eventCurrentContainerFirst((index + 1).toString())
            } else {
                _multiUIState.update {
                    it.copy(isPreviewExpend = true)
                }
            }
        }
        // 点击容器，点击次数；展现次数，容器选择
        logger.clickContainer((index + 1).toString(), if (wasSelected) "1" else "2")
    }

    fun updateStyleData(data: CheckCameraStyleData) {
        // styleData is assigned first so that getStyleDesc reads the new grade and style. The
        // remote save passes no error handler.
        styleData = data
        _multiUIState.update { oldUiState ->
            oldUiState.copy(
                styleDesc = getStyleDesc(),
                updateTime = System.currentTimeMillis()
            )
        }

        // 更新用户年级
        UserGradeLogic.updateUserGrade(data.chooseGradeId)

        // 保存设置
        CoreDelegateHelper.simpleApiScope {
            (ApiFactory.createService(CheckApi::class.java) as CheckApi).setUserStyle(data.checkStyleData.chooseStyle)
        }
    }

    // 关闭多图预览
    @UiThread
    fun onPreviewClose() {
        _multiUIState.update {
            it.copy(isPreviewExpend = false)
        }
    }

    @UiThread
    fun focusOnItem(index: Int) {
        // Does nothing while the preview is expanded, or when the index is out of range or points
        // to an empty composition.
        if (_multiUIState.value.isPreviewExpend) return
        val composition = _multiUIState.value.compositionList.getOrNull(index) ?: return
        if (composition.bitmapList.isEmpty()) return
        val newCompositionList = _multiUIState.value.compositionList.toMutableList()

        newCompositionList.also {
            it.forEach { item -> item.selected = false }
            // 选择点击的item
            composition.selected = true
        }
        _multiUIState.update {
            it.copy(
                compositionList = newCompositionList,
                selectedComposition = composition,
                selectedIndex = newCompositionList.indexOfFirst { composition -> composition.selected },
                needFocus = true
            )
        }

        // needFocus acts as a pulse: it is set to true above and back to false after 500 ms on the
        // main thread. Each call launches its own coroutine, which is never cancelled.
        CoroutineScope(Dispatchers.Main).launch {
            delay(500L)
            _multiUIState.update {
                it.copy(needFocus = false)
            }
        }
    }
}
