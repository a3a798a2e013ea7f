/*
 * Camera capture states with transition helpers. Each helper returns its target state only from
 * its allowed source states and returns the current state otherwise, which CameraStateHolder
 * treats as a rejected request.
 */
package com.cytavel.android.solar.next.camera

enum class CameraState {

    INIT,

    READY,

    FOCUSING,

    FOCUS_FINISHED,

    PHOTO_TAKING,

    PHOTO_TAKE_FINISHED,

    ;

    /**
     * READY is reachable from INIT and both finished states, but not from FOCUSING or
     * PHOTO_TAKING.
     */
    fun toReady(): CameraState = when (this) {
        INIT, PHOTO_TAKE_FINISHED, FOCUS_FINISHED -> READY
        else -> this
    }

    fun toFocusFinished(): CameraState = when (this) {
        FOCUSING -> FOCUS_FINISHED
        else -> this
    }

    fun toPhoneTakeFinished(): CameraState = when (this) {
        PHOTO_TAKING -> PHOTO_TAKE_FINISHED
        else -> this
    }

    fun toPhotoTaking(): CameraState = when (this) {
        READY, FOCUS_FINISHED -> PHOTO_TAKING
        else -> this
    }

    fun toFocusing(): CameraState = when (this) {
        READY, FOCUS_FINISHED -> FOCUSING
        else -> this
    }

    fun toInit(): CameraState = when (this) {
        READY -> INIT
        else -> this
    }
}
