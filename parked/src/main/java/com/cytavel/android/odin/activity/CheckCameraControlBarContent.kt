/*
 * Supplies the Compose content of the camera control bar and wires its shutter, next-step and
 * carousel callbacks to the activity, its view model and its camera fragment. The shutter path
 * branches on check type. Single mode caps images through couldAddImage. Multi mode caps each
 * composition at three images and moves to the next or a new composition when one is full. The
 * next-step path opens a demo or single result. In multi mode it first checks that every image id
 * is present, then opens the batch result and finishes.
 */
package com.cytavel.android.odin.activity

import androidx.compose.runtime.Composable
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.business.check.CheckManager
import com.cytavel.android.odin.business.check.camera.CameraState
import com.cytavel.android.odin.business.check.ui.CheckCameraControlBar
import com.cytavel.android.odin.business.check.viewmodel.CheckType
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.UiHandler

internal class CheckCameraControlBarContent(private val activity: CheckCameraActivity) {

    @Composable
    fun Content() {
        CheckCameraControlBar(
            viewModel = activity.viewModel,
            doTakePicture = {
                if (activity.cameraFragment.isAdded) {
                    if (activity.viewModel.uiState.value.checkType == CheckType.SINGLE) {
                        // When the limit is reached, no picture is taken; the event is logged and
                        // a toast says at most three photos are allowed.
                        if (activity.viewModel.couldAddImage()) {
                            activity.cameraFragment.cameraEventHelper.doTakePicture()
                            activity.binding3.cameraPicker.lockViewPager(true)
                        } else {
                            activity.cameraFrog.eventPhotoLimit()
                            CoreDelegateHelper.getUIUtils().toast("最多支持拍摄3张照片")
                        }
                    } else {
                        val currentCompositionItem =
                            activity.viewModel.multiUIState.value.selectedComposition
                        // Exactly three bitmaps marks the selected composition as full; a null or
                        // shorter list falls through to the couldAddImage check below.
                        if (currentCompositionItem?.bitmapList != null && currentCompositionItem.bitmapList!!.size == 3) {
                            CoreDelegateHelper.getUIUtils().toast("同一合集最多支持拍摄3张照片")
                            // 如果选中的是最后一个合集，则再新增一个，如果选中的是前面的合集，不再新增
                            val uiState = activity.viewModel.multiUIState.value
                            if (!uiState.isPreviewExpend) {
                                // With three compositions and index 1 selected, the selection
                                // moves to index 2. With index 2 selected, an empty composition is
                                // appended. Nothing moves while the preview is expanded.
                                if (uiState.selectedIndex < uiState.compositionList.size - 1) {
                                    activity.viewModel.onMultiPreviewClick(uiState.selectedIndex + 1)
                                } else {
                                    activity.viewModel.addEmptyComposition()
                                }
                            }
                        } else {
                            // In multi mode a refused couldAddImage shows no toast, unlike single
                            // mode.
                            if (activity.viewModel.couldAddImage()) {
                                activity.cameraFragment.cameraEventHelper.doTakePicture()
                                activity.binding3.cameraPicker.lockViewPager(true)
                            }
                        }
                    }
                }
            },
            nextStepOnClick = {
                if (activity.viewModel.uiState.value.checkType == CheckType.SINGLE) {
                    val uiState = activity.viewModel.singleUIState.value
                    // In example mode the demo result opens and the activity closes without
                    // checking any images.
                    if (uiState.isExampleShow) {
                        CheckManager.toCheckDemoResult(activity)
                        activity.cameraFrog.clickGotoCorrect()
                        activity.finish()
                    } else {
                        // When finishIfImagesReady returns false, the preview expands and
                        // eventObserver is posted again 500 ms later; removing pending callbacks
                        // first keeps at most one queued.
                        if (!activity.finishIfImagesReady()) {
                            activity.viewModel.isPreviewExpend = true
                            UiHandler.removeCallbacks(activity.eventObserver)
                            UiHandler.postDelayed(activity.eventObserver, 500)
                        }
                        // The go-to-correct click is logged whether or not the activity finished.
                        activity.cameraFrog.clickGotoCorrect()
                    }
                } else {
                    // 拍照中或拍照刚完成时不响应跳转事件
                    if (activity.cameraFragment.cameraEventHelper.cameraState.value == CameraState.PHOTO_TAKING ||
                        activity.cameraFragment.cameraEventHelper.cameraState.value == CameraState.PHOTO_TAKE_FINISHED
                    ) {
                        return@CheckCameraControlBar
                    }
                    // 不允许有空白，每个合集的图片均需上传成功
                    activity.viewModel.multiStyleData?.let { style ->
                        val checkingImageIdList = activity.viewModel.multiCheckImageId
                        // Each entry is one composition's list of image ids. The first composition
                        // holding an empty id shows the not-uploaded toast, gets selected and
                        // focused, and stops the submission.
                        checkingImageIdList.forEachIndexed { index, compositionItemImageId ->
                            if (compositionItemImageId.firstOrNull { it.isEmpty() } != null) {
                                CoreDelegateHelper.getUIUtils().toast("存在未上传成功的图片，请稍后再试")
                                // 滑动到此合集
                                if (activity.viewModel.multiUIState.value.selectedIndex != index) {
                                    activity.viewModel.onMultiPreviewClick(index)
                                }
                                // 让多图逻辑聚焦到该合集
                                activity.viewModel.multiLogic.focusOnItem(index)
                                // resetFocus(index) is posted 300 ms later on the picker view
                                // instead of being called at once.
                                activity.binding3.cameraPicker.postDelayed(
                                    {
                                        activity.resetFocus(index)
                                    }, 300
                                )
                                // return@let leaves only the let block, so the batch result is not
                                // opened, but the click logging below still runs.
                                return@let
                            }
                        }
                        // This is reached only when no composition holds an empty id; if
                        // multiStyleData is null, nothing opens and the activity stays.
                        CheckManager.toBatchCheckResult(
                            activity,
                            checkingImageIdList,
                            style.chooseGradeId,
                            style.checkStyleData.chooseStyle,
                        )
                        activity.finish()
                    }
                    val multiCheckImageId = activity.viewModel.multiCheckImageId
                    // Logs the composition count and the total image count; for example, id lists
                    // of sizes 2 and 3 give "2" and "5".
                    activity.cameraFrog.clickGotoCorrect(
                        "${multiCheckImageId.size}",
                        "${multiCheckImageId.sumOf { it.size }}"
                    )
                }
            },
            resetFocus = { carouselIndex, carouselOffset ->
                activity.carouselIndex = carouselIndex
                activity.carouselOffset = carouselOffset
                L.a("CheckCameraActivity", "index: $carouselIndex, offset: $carouselOffset")
            }
        )
    }

}
