package com.cytavel.android.odin.check.camera

import android.hardware.Camera
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCamera
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/**
 * The device's back camera for tests: the host's shadow camera (camera1), whose shutter delivers a JPEG made
 * for the run (a page of dark lines on white) instead of an empty frame; [frame] makes its preview frames.
 */
@Implements(Camera::class)
class PictureCamera : ShadowCamera() {

    /** With [phonePreview], like a phone's camera it offers a 1280x720 preview (the host's shadow offers only small ones). */
    @Implementation
    override fun getParameters(): Camera.Parameters {
        val parameters = super.getParameters()
        if (phonePreview && parameters.supportedPreviewSizes.none { it.width == 1280 && it.height == 720 }) {
            Shadow.extract<ShadowCamera.ShadowParameters>(parameters).addSupportedPreviewSize(1280, 720)
        }
        return parameters
    }

    @Implementation
    override fun takePicture(shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?, jpeg: Camera.PictureCallback?) {
        shots++
        shutter?.onShutter()
        jpeg?.onPictureTaken(page(), null)
    }

    companion object {
        /** Full captures taken (the shutter's JPEG path, as against a photo taken from the preview). */
        @JvmStatic
        var shots = 0

        /** Whether the preview is large enough for the app to take photos from it (and check them for blur). */
        @JvmStatic
        var phonePreview = false

        fun addBackCamera() {
            addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
        }

        /** One NV21 preview frame of [width] x [height]: a bright, even page. */
        fun frame(width: Int, height: Int) = ByteArray(width * height * 3 / 2).also { it.fill(128.toByte()); it.fill(220.toByte(), 0, width * height) }

        fun page(width: Int = 1200, height: Int = 1600): ByteArray {
            val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
            val g = image.createGraphics()
            g.color = Color.WHITE
            g.fillRect(0, 0, width, height)
            g.color = Color.DARK_GRAY
            for (y in 100 until height - 100 step 60) g.fillRect(80, y, width - 160, 6)
            g.dispose()
            return ByteArrayOutputStream().also { ImageIO.write(image, "jpg", it) }.toByteArray()
        }
    }
}
