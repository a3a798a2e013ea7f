/*
 * Defines the camera screen states and their allowed transitions. Each to-method returns the
 * target state when the move is allowed from the current state, and otherwise returns the current
 * state unchanged.
 */
package com.cytavel.android.odin.check.camera

enum class CameraState {
    INIT,
    READY,
    FOCUSING,
    FOCUS_FINISHED,
    PHOTO_TAKING,
    PHOTO_TAKE_FINISHED;

    fun toReady(): CameraState {
        return when (this) {
            // No state leads back to INIT, and FOCUSING and PHOTO_TAKING stay as they are here.
            FOCUS_FINISHED, PHOTO_TAKE_FINISHED, INIT -> READY
            else -> this
        }
    }

    fun toFocusing(): CameraState {
        return when (this) {
            READY, FOCUS_FINISHED -> FOCUSING
            else -> this
        }
    }

    fun toFocusFinished(): CameraState {
        return when (this) {
            FOCUSING -> FOCUS_FINISHED
            else -> this
        }
    }

    fun toPhotoTaking(): CameraState {
        return when (this) {
            READY, FOCUS_FINISHED -> PHOTO_TAKING
            else -> this
        }
    }

    fun toPhoneTakeFinished(): CameraState {
        return when (this) {
            PHOTO_TAKING -> PHOTO_TAKE_FINISHED
            else -> this
        }
    }
}
