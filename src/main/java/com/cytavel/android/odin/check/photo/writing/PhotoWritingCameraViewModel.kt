/*
 * Holds the state of the photo-writing camera page and starts uploads. The captured bitmap lives
 * in a StateFlow of PhotoWritingUIState, and the writing type lives in its own StateFlow. The
 * word-count choice is derived from the user's grade. Once cropping is confirmed, onCropConfirm
 * hands the bitmap, the word count and the current type to a new PhotoWritingRequestManager, which
 * begins uploading as soon as it is built.
 */
package com.cytavel.android.odin.check.photo.writing

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.cytavel.android.odin.check.data.PhotoWritingResultData
import com.cytavel.android.odin.check.data.WritingWordCount
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.odin.core.data.ApiResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class PhotoWritingCameraViewModel : ViewModel() {

    // 相机当前的数据
    private val _uiState = MutableStateFlow(PhotoWritingUIState())
    val uiState = _uiState.asStateFlow()

    // 当前作文类型
    private val _writingType = MutableStateFlow(PhotoWritingType.DRAWING_TO_STORY)
    val writingType = _writingType.asStateFlow()

    // 选中的字数 id
    var selectWordCountId = WritingWordCount.getDefaultDataId(getGradeId())

    // 默认选年级对应的, 找不到时取列表第一项
    var selectWordCount: WritingWordCount =
        WritingWordCount.defaultList.find {
            it.id == selectWordCountId
        } ?: WritingWordCount.defaultList.first()

    // 是否横屏
    var isLandscape = false

    // 裁剪是否为横屏
    var isCropLandscape = false

    /** 页面 resume 后是否触发拍照作文识别. */
    var triggerWritingWhenPageResume: Boolean = false

    var currentResultLiveData: LiveData<ApiResult<PhotoWritingResultData>>? = null

    /**
     * If the stored grade is -1, the fallback is 12 when the role is 3 and 3 otherwise; any other
     * grade is returned as stored.
     */
    fun getGradeId(): Int {
        return if (CoreDelegateHelper.userManager.getGradeId() == -1) {
            if (CoreDelegateHelper.userManager.getRole() == 3) {
                12
            } else {
                3
            }
        } else {
            CoreDelegateHelper.userManager.getGradeId()
        }
    }

    fun addCameraBitmap(bitmap: Bitmap) {
        _uiState.update { it.copy(currentBitmap = bitmap) }
    }

    fun retakePhoto() {
        _uiState.update { it.copy(currentBitmap = null) }
    }

    fun setWritingType(type: PhotoWritingType) {
        _writingType.update {
            type
        }
    }

    /**
     * Every call creates a new manager whose upload starts immediately, and writingType is read at
     * the moment of the call.
     */
    fun onCropConfirm(bitmap: Bitmap) = PhotoWritingRequestManager(bitmap, selectWordCount, writingType.value.type)
}
