/*
 * Holds the UI state of a camera screen that groups captured images into compositions. Each
 * composition holds up to five images, and there are at most ten compositions. Each action copies
 * the composition list and moves the `selected` flags. It then publishes a new
 * CheckCameraMultiUIState through the StateFlow, with `selectedComposition` and `selectedIndex`
 * taken from those flags. Images start an upload task in `odinCheckSession` when created, and
 * removing them deletes their upload and download tasks. A grade-and-style description comes from
 * `styleData`, which is fetched from the check API at construction and replaced when the user
 * picks a new style.
 */
package com.cytavel.android.odin.check.viewmodel

import androidx.annotation.UiThread
import androidx.fragment.app.FragmentActivity
import com.cytavel.android.odin.check.OdinCheckSession
import com.cytavel.android.odin.check.frog.CheckCameraFrog
import com.cytavel.android.odin.check.logic.CheckUploadTaskStatus
import com.cytavel.android.odin.check.network.CheckApiService
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.ui.AlertDialogDelegate
import com.cytavel.android.solar.next.core.utils.USER_UPGRADE_GRADE_MAP
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.net.URI

class CheckCameraMultiLogic(val odinCheckSession: OdinCheckSession) {
    /**
     * Written by the fetch in `fetchStyleData` or by `updateStyleData`. When it is null, the
     * description falls back to the user manager's grade and the default style text.
     */
    var styleData: CheckCameraStyleData? = null
        private set
    /**
     * Internal so code in the same module can write the state directly. Outside that module, only
     * the read-only `multiUIState` is visible.
     */
    internal val _multiUIState = MutableStateFlow(CheckCameraMultiUIState())
    val multiUIState = _multiUIState.asStateFlow()
    private val logger = CheckCameraFrog()

    init {
        // The callback posts through the UI handler, so `styleDesc` is refreshed there once the
        // fetch completes. If the fetch returns early or fails, the callback is never called and
        // the initial state keeps its default description.
        fetchStyleData({
            CoreDelegateHelper.getUIHandler().post {
                _multiUIState.update {
                    it.copy(styleDesc = getStyleDesc())
                }
            }
        })
    }

    @UiThread
    fun addBitmapForMulti(newItem: CheckPreviewItem) {
        // The capacity rules live only in `couldAddImage`. Without this guard, an image added to a
        // selected earlier composition would not be checked against the limit of five.
        if (!couldAddImage()) return
        // Only the list is copied. The CompositionItem objects are shared with the current state,
        // so changing `selected` on them also changes the items the old state holds.
        val newCompositionList = _multiUIState.value.compositionList.toMutableList()

        if (newCompositionList.isNotEmpty()) {
            val selectIndex = newCompositionList.indexOfFirst { it.selected }
            if (selectIndex < 0) return
            if (selectIndex < newCompositionList.size - 1) {// 点击时，选中之前的合集
                newCompositionList[selectIndex] = newCompositionList[selectIndex].copy(
                    bitmapList = (newCompositionList[selectIndex].bitmapList + newItem).toMutableList(),
                )
            } else if (selectIndex == newCompositionList.size - 1) {// 点击时，选中最后一个合集
                if (newCompositionList[selectIndex].bitmapList.size < 5) {// 最后一个合集未满
                    newCompositionList[selectIndex] = newCompositionList[selectIndex].copy(
                        bitmapList = (newCompositionList[selectIndex].bitmapList + newItem).toMutableList(),
                    )
                } else {
                    // Example: the last composition already holds 5 images and there are 4
                    // compositions. The other flags are cleared and a fifth composition, holding
                    // only the new image, is appended and selected.
                    if (newCompositionList.size < 10) {// 最后一个合集已满，且未超过10个合集
                        newCompositionList.forEach {
                            it.selected = false
                        }
                        val list = mutableListOf(newItem)
                        val newItem = CompositionItem(bitmapList = list, selected = true)
                        newCompositionList.add(newItem)
                    }
                }
            }
        } else {
            // The first image ever added creates the first composition and selects it.
            val list = mutableListOf(newItem)
            val newItem = CompositionItem(bitmapList = list, selected = true)
            newCompositionList.add(newItem)
        }
        // `selectedComposition` and `selectedIndex` are read back from the flags, so they always
        // match the list that is published.
        _multiUIState.update {
            it.copy(
                compositionList = newCompositionList,
                selectedComposition = newCompositionList.firstOrNull { item -> item.selected },
                selectedIndex = newCompositionList.indexOfFirst { item -> item.selected },
                updateTime = System.currentTimeMillis(),
            )
        }
    }

    @UiThread
    fun addEmptyComposition() {
        // Ten compositions is the cap here, the same cap that `couldAddImage` uses.
        if (_multiUIState.value.compositionList.size >= 10) return
        // Only one empty composition may exist, and it is always the last one. A second empty
        // composition is refused with a toast, and the number it would have had (size + 1) is
        // logged.
        if (_multiUIState.value.compositionList.lastOrNull()?.bitmapList?.isEmpty() == true) {
            CoreDelegateHelper.getUIUtils().toast("请先在当前合集中添加图片")
            logger.eventCurrentContainerFirst((_multiUIState.value.compositionList.size + 1).toString())
            return
        }
        val newCompositionList = _multiUIState.value.compositionList.toMutableList()
        newCompositionList.forEach {
            it.selected = false
        }
        val componentItem = CompositionItem(
            bitmapList = mutableListOf(),
            selected = true,
        )
        newCompositionList.add(componentItem)
        _multiUIState.update {
            it.copy(
                compositionList = newCompositionList,
                selectedComposition = newCompositionList.firstOrNull { newItem -> newItem.selected },
                selectedIndex = newCompositionList.indexOfFirst { item -> item.selected },
            )
        }
    }

    /**
     * 清理数据
     */
    fun cleanData() {
        // For each image, the image id is read before its upload task is deleted, and that id is
        // then used to delete the matching download task.
        _multiUIState.value.compositionList.forEach {
            it.bitmapList.forEach { bitmapItem ->
                val imageId = odinCheckSession.uploader.getImageId(bitmapItem.uuid)
                odinCheckSession.uploader.deleteUploadTask(bitmapItem.uuid)
                odinCheckSession.downloader.deleteDownloadTask(imageId)
            }
        }
        _multiUIState.update {
            // The state is reset to a fresh default. Only the style description is recomputed, so
            // the current `styleData` stays visible.
            CheckCameraMultiUIState(styleDesc = getStyleDesc())
        }
    }

    // region 图片UI操作及状态设置

    fun couldAddImage(): Boolean {
        val compositionList = _multiUIState.value.compositionList
        if (compositionList.isEmpty()) {// 第一次添加
            return true
        }
        // If compositions exist but none is selected, nothing can be added.
        val selectIndex = compositionList.indexOfFirst { it.selected }
        if (selectIndex < 0) {
            return false
        } else if (selectIndex < compositionList.size - 1) {// 点击时，选中之前的合集,不做计算，不超过
            // A selected earlier composition can only take images up to its own limit of five. A
            // new composition is only ever appended after the last one.
            return compositionList[selectIndex].bitmapList.size < 5
        } else if (selectIndex == compositionList.size - 1) {// 点击时，选中最后一个合集
            if (compositionList[selectIndex].bitmapList.size < 5) {// 最后一个合集未满
                return true
            } else {
                // Example: the last composition is full and there are 9 compositions. This returns
                // true, and `addBitmapForMulti` appends a tenth. With 10 compositions it falls
                // through to false.
                if (compositionList.size < 10) {// 最后一个合集已满，且未超过10个合集
                    return true
                }
            }
        }
        return false
    }

    /**
     * 删除图片
     * @param previewItem 已上传数据项
     */
    @UiThread
    fun deleteCameraBitmap(previewItem: CheckPreviewItem) {
        // Deletion always works on the composition that is currently selected. `previewItem` is
        // expected to belong to that composition.
        val newCompositionList = _multiUIState.value.compositionList.toMutableList()
        val selectedIndex = newCompositionList.indexOfFirst { it.selected }
        if (selectedIndex < 0) return
        // 删除时，如果只有一张图片，弹窗提示
        if (newCompositionList[selectedIndex].bitmapList.size == 1) {
            // Removing the last image also removes the composition itself, so the deletion only
            // happens in the confirm callback. The log marks confirm with "2" and cancel with "1".
            val fragment = AlertDialogDelegate.Builder()
                .description("此篇作文内容将全部删除，是否确认删除？")
                .confirmString("确定").cancelString("取消").cancelable(false).onConfirmation {
                    deleteCameraBitmapInternal(newCompositionList, selectedIndex, previewItem)
                    logger.clickAllDeleteConfirmFunction((selectedIndex + 1).toString(), "2")
                }
                .onCancel {
                    logger.clickAllDeleteConfirmFunction((selectedIndex + 1).toString(), "1")
                }
                .build()
            val activity = CoreDelegateHelper.getActivityManager().getCurrentActivity() as? FragmentActivity
            // If the current activity is not a FragmentActivity, no dialog is shown and nothing is
            // deleted, but the confirm event is still logged.
            if (activity != null) {
                CoreDelegateHelper.getUIUtils().showDialog(activity, fragment)
            }
            logger.eventAllDeleteConfirm((selectedIndex + 1).toString())
        } else {
            deleteCameraBitmapInternal(newCompositionList, selectedIndex, previewItem)
        }
    }

    @UiThread
    private fun deleteCameraBitmapInternal(
        newCompositionList: MutableList<CompositionItem>,
        selectedIndex: Int,
        previewItem: CheckPreviewItem,
    ) {
        var isPreviewExpend = true
        // This removes the item from the bitmap list object held by the composition, which the
        // current state also references.
        newCompositionList[selectedIndex].bitmapList.remove(previewItem)
        val imageId = odinCheckSession.uploader.getImageId(previewItem.uuid)
        odinCheckSession.uploader.deleteUploadTask(previewItem.uuid)
        odinCheckSession.downloader.deleteDownloadTask(imageId)
        if (newCompositionList[selectedIndex].bitmapList.isEmpty()) {
            // When a composition becomes empty it is removed, and the item that moved into its
            // index is selected, or the new last item if there is none. Example: with three
            // compositions, emptying index 1 selects the former index 2, while emptying index 2
            // selects index 1. The preview is collapsed because its composition is gone.
            newCompositionList.removeAt(selectedIndex)
            newCompositionList.forEach {
                it.selected = false
            }
            if (newCompositionList.isNotEmpty()) {
                newCompositionList.getOrNull(selectedIndex)?.let {
                    it.selected = true
                } ?: run {
                    newCompositionList.last().selected = true
                }
            }
            isPreviewExpend = false
        }
        _multiUIState.update {
            it.copy(
                compositionList = newCompositionList,
                selectedComposition = newCompositionList.firstOrNull { item -> item.selected },
                selectedIndex = newCompositionList.indexOfFirst { item -> item.selected },
                isPreviewExpend = isPreviewExpend,
                updateTime = System.currentTimeMillis(),
            )
        }
    }

    @UiThread
    fun focusOnItem(index: Int) {
        // Focus changes are ignored while the preview is expanded, and an index that is out of
        // range or points to an empty composition does nothing.
        if (_multiUIState.value.isPreviewExpend) return
        val component = _multiUIState.value.compositionList.getOrNull(index) ?: return
        if (component.bitmapList.isEmpty()) {
            return
        }
        val newCompositionList = _multiUIState.value.compositionList.toMutableList()
        newCompositionList.forEach {
            it.selected = false
        }
        // `component` is the same object that sits in the copied list, so setting its flag marks
        // the list entry.
        component.selected = true
        _multiUIState.update {
            it.copy(
                compositionList = newCompositionList,
                selectedComposition = component,
                selectedIndex = newCompositionList.indexOfFirst { item -> item.selected },
                needFocus = true,
            )
        }
        // needFocus is cleared 500 ms later on the main thread, whatever happens in between.
        CoroutineScope(Dispatchers.Main).launch {
            delay(500)
            _multiUIState.update {
                it.copy(needFocus = false)
            }
        }
    }

    @UiThread
    fun initCheckPreviewItem(image: URI): CheckPreviewItem {
        val item = CheckPreviewItem(image)
        // The upload starts as soon as the item is created. Its status observer is registered
        // before the item is placed into any composition.
        odinCheckSession.uploader.startUploadTask(item)
        odinCheckSession.uploader.getTaskStatus(item.uuid)?.observeForever {
            updatePreviewUploadStatus(item, it)
        }
        return item
    }

    private fun updatePreviewUploadStatus(
        item: CheckPreviewItem,
        status: CheckUploadTaskStatus,
    ) {
        // Each status change is written onto the matching item in every composition, and the state
        // object is returned unchanged. The new status therefore lives on the shared item objects,
        // not in a new state.
        _multiUIState.update { state ->
            state.compositionList.forEach {
                it.bitmapList.find { bitmapItem -> bitmapItem.uuid == item.uuid }?.uploadStatus = status
            }
            state
        }
    }

    fun onBitmapListChange(bitmapList: List<CheckPreviewItem>) {
        // Replaces the selected composition's images with a copy of the given list.
        // `selectedIndex` is not touched because the selection itself does not change.
        val selectIndex = _multiUIState.value.compositionList.indexOfFirst { item -> item.selected }
        _multiUIState.update { state ->
            val newCompositionList = state.compositionList
                .toMutableList()
                .also { list -> list[selectIndex] = list[selectIndex].copy(bitmapList = bitmapList.toMutableList()) }
            state.copy(
                compositionList = newCompositionList,
                selectedComposition = newCompositionList.firstOrNull { item -> item.selected },
                updateTime = System.currentTimeMillis(),
            )
        }
    }

    @UiThread
    fun onMultiPreviewClick(index: Int) {
        // The index must be valid, because `[]` throws when it is out of range.
        val component = _multiUIState.value.compositionList[index]
        val wasSelected = component.selected
        // The first tap on a composition selects it. A tap on a composition that is already
        // selected either asks for images, if it is empty, or expands the preview.
        if (!component.selected) {
            val newCompositionList = _multiUIState.value.compositionList.toMutableList()
            newCompositionList.forEach {
                it.selected = false
            }
            newCompositionList[index].selected = true
            _multiUIState.update {
                it.copy(
                    compositionList = newCompositionList,
                    selectedComposition = newCompositionList.firstOrNull { item -> item.selected },
                    selectedIndex = newCompositionList.indexOfFirst { item -> item.selected },
                )
            }
        } else {
            if (component.bitmapList.isEmpty()) {
                CoreDelegateHelper.getUIUtils().toast("请给此合集中添加作文")
                logger.eventCurrentContainerFirst((index + 1).toString())
            } else {
                _multiUIState.update { it.copy(isPreviewExpend = true) }
            }
        }

        // `wasSelected` holds the state from before this call, so the log sends "1" for a tap on
        // the already selected composition and "2" for a tap that selected a new one.
        logger.clickContainer((index + 1).toString(), if (wasSelected) "1" else "2")
    }

    @UiThread
    fun onPreviewClose() {
        _multiUIState.update { it.copy(isPreviewExpend = false) }
    }
    // endregion

    // region 任务描述
    fun updateStyleData(data: CheckCameraStyleData) {
        // `styleData` is set before the description is rebuilt, so `getStyleDesc` already reads
        // the new grade and style.
        this.styleData = data
        _multiUIState.update {
            it.copy(updateTime = System.currentTimeMillis(), styleDesc = getStyleDesc())
        }
        CoreDelegateHelper.getUserManager().updateUserGrade(data.chooseGradeId)
        // The chosen style is also sent to the server through `simpleApiScope`.
        CoreDelegateHelper.simpleApiScope {
            CheckApiService.checkApi.setUserStyle(data.checkStyleData.chooseStyle)
        }
    }

    private fun fetchStyleData(onFinish: () -> Unit = {}, onError: () -> Unit = {}) {
        // Returns early when the user is not logged in or the host product id does not match. In
        // both cases neither `onFinish` nor `onError` is called.
        if (!CoreDelegateHelper.getUserManager().isLogin()) return
        if (CoreDelegateHelper.getAppConfig().hostProductId != 51000002) return
        CoreDelegateHelper.simpleApiScope(onError) {
            val styleData = CheckApiService.checkApi.getUserStyle()
            // The grade is taken from the user manager at the time the fetch completes.
            this@CheckCameraMultiLogic.styleData =
                CheckCameraStyleData(styleData, CoreDelegateHelper.getUserManager().getGradeId())
            onFinish()
        }
    }

    private fun getGradeText(): String {
        // Uses the grade chosen in `styleData` if present, otherwise the user manager's grade id.
        // A grade id that has no entry in the map gives the fixed fallback text.
        return USER_UPGRADE_GRADE_MAP[styleData?.chooseGradeId ?: CoreDelegateHelper.getUserManager().getGradeId()]
            ?: "未填写"
    }

    internal fun getStyleDesc(): String {
        return getGradeText() + "·" + getStyleText()
    }

    private fun getStyleText(): String {
        // Without style data, a new fetch is started and the default text is returned. That fetch
        // updates `styleData` but not `styleDesc`; the new text appears the next time
        // `getStyleDesc` is called.
        styleData?.checkStyleData?.let {
            // A chosen style id that is not found in `styleList` also gives the default text.
            return it.styleList.firstOrNull { styleData -> styleData.id == it.chooseStyle }?.name ?: "标准"
        } ?: run {
            fetchStyleData()
        }
        return "标准"
    }
    // endregion
}
