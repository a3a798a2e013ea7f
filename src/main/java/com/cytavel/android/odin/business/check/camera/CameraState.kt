package com.cytavel.android.odin.business.check.camera

/**
 * 相机生命周期切换关系：init -> ready -> -> photo taking -> -> photo take finished -> ready -> -> focusing -> focus finished -> ready
 */
enum class CameraState {
    /**
     * Disallowed transitions return the same state instead of throwing. Focusing and photo taking
     * cannot start while the other is in progress.
     */
    INIT, READY, FOCUSING, FOCUS_FINISHED, PHOTO_TAKING, PHOTO_TAKE_FINISHED;

    // 相机预览中事件
    fun toReady() = when (this) {
        INIT, FOCUS_FINISHED, PHOTO_TAKE_FINISHED -> READY
        else -> this
    }

    // 相机对焦中事件
    fun toFocusing() = when (this) {
        READY, FOCUS_FINISHED -> FOCUSING
        else -> this
    }

    // 相机对焦完成回调事件
    fun toFocusFinished() = when(this) {
        FOCUSING -> FOCUS_FINISHED
        else -> this
    }

    // 拍照中事件
    fun toPhotoTaking() = when(this) {
        READY, FOCUS_FINISHED -> PHOTO_TAKING
        else -> this
    }

    // 拍照完成事件
    fun toPhoneTakeFinished() = when(this) {
        PHOTO_TAKING -> PHOTO_TAKE_FINISHED
        else -> this
    }

}
