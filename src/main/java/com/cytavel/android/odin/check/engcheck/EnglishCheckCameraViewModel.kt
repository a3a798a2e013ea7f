/*
 * Keeps the camera screen's state: a StateFlow holding the captured bitmap, plus plain mutable
 * fields for callbacks, orientation flags and the current result LiveData. addCameraBitmap and
 * retakePhoto set or clear the bitmap through atomic copy updates. onCropConfirm builds a new
 * request manager for each cropped bitmap and does not keep it.
 */
package com.cytavel.android.odin.check.engcheck

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.cytavel.android.odin.check.data.EnglishCheckCameraResultData
import com.cytavel.android.odin.core.data.ApiResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class EnglishCheckCameraViewModel : ViewModel() {

    /**
     * Only the read-only view is public, so the bitmap changes only through the methods below.
     */
    private val _uiState = MutableStateFlow(EnglishCheckCameraUIState())
    val uiState = _uiState.asStateFlow()

    // 点击跳转看范例的行为回调
    var onClickGoToExample: (() -> Unit)? = null

    // 返回拍摄示例结果页的回调
    var onCancelToExample: (() -> Unit)? = null

    // 主界面的展示方向
    var isLandscape = false

    // 裁剪界面的展示方向
    var isCropLandscape = false

    // 标识是否需要在 onResume 触发检测
    var triggerEnglishCheckWhenPageResume = false

    // 当前的检测结果
    var currentResultLiveData: LiveData<ApiResult<EnglishCheckCameraResultData>>? = null

    fun addCameraBitmap(bitmap: Bitmap) {
        _uiState.update {
            it.copy(
                currentBitmap = bitmap
            )
        }
    }

    fun onCropConfirm(bitmap: Bitmap): EnglishCheckCameraRequestManager {
        return EnglishCheckCameraRequestManager(bitmap)
    }

    fun retakePhoto() {
        _uiState.update {
            it.copy(
                currentBitmap = null
            )
        }
    }
}
