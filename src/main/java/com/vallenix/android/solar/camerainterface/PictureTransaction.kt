package com.vallenix.android.solar.camerainterface

/**
 * Options of one takePicture request, handed back with the captured data.
 */
class PictureTransaction {
    /** Rotation in degrees to apply to the picture; negative means the display orientation. */
    @JvmField var rotation: Int = -1
    @JvmField var needBitmap: Boolean = false
    @JvmField var needByteArray: Boolean = true
    @JvmField var mirrorFrontCamera: Boolean = false
    @JvmField var flip: Boolean = false
    @JvmField var restartPreviewAfterTakePicture: Boolean = true
    @JvmField var checkFramingRect: Boolean = false
    /** Leaves the preview stopped after the picture is taken. */
    @JvmField var keepPreviewStopped: Boolean = false
}
