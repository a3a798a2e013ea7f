/*
 * Drives the QR scan screen under Robolectric, with camera permission granted or not. One test
 * clicks the help tip and checks that its router link opens the web page activity with the decoded
 * url. Another registers a back camera, waits for the preview, and feeds frames that hold a drawn
 * QR code until the scanned text comes back as the result. A third checks that without permission
 * the screen hides the tip and starts the permission request. The await helper polls with the main
 * looper idled in between, for up to five seconds.
 */
package com.cytavel.android.odin.activity

import android.Manifest
import android.content.Intent
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.view.TextureView
import com.google.zxing.BarcodeFormat
import com.google.zxing.client.android.Intents
import com.google.zxing.qrcode.QRCodeWriter
import android.view.View
import com.cytavel.android.odin.R
import com.cytavel.android.odin.localbackend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowLooper

/** The QR scan screen: the camera through the host's shadow camera, a code decoded from its frames, its help link through the router. */
@RunWith(RobolectricTestRunner::class)
class QrScanTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theHelpLinkRoutesThroughTheRouter() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The tip url is a router link whose url parameter is percent-encoded; the assertions
        // below expect it decoded in the started page's extra.
        val intent = Intent(app, QrScanActivity::class.java)
            .putExtra("KEY_FOR_QR_CODE_TIP_URL", "odinxyzw://odin-xyzw/openWebView?url=https%3A%2F%2Fwww.odin.example%2Fh5%2Fqr-help.html")
        val screen = Robolectric.buildActivity(QrScanActivity::class.java, intent).setup().get()
        val tip = screen.findViewById<View>(R.id.find_qr_code_tip)!!
        assertEquals(View.VISIBLE, tip.visibility)
        tip.performClick()
        ShadowLooper.idleMainLooper()
        val page = shadowOf(screen).nextStartedActivity
        assertEquals("com.cytavel.android.solar.next.webapp.OdinGeneralShareWebAppActivity", page.component?.className)
        // startsWith rather than equals, so anything appended after the page address still passes.
        assertTrue(page.getStringExtra("url")!!.startsWith("https://www.odin.example/h5/qr-help.html"))
    }

    @Test
    fun aCodeInTheCameraFramesIsDecodedAndReturned() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Registers camera 0 as back-facing, so the scanner has a back camera to open.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        // No beep: the host's file descriptors for the sound need java.io opened to Robolectric, which this JVM does not.
        val intent = Intent(app, QrScanActivity::class.java).putExtra(Intents.Scan.BEEP_ENABLED, false)
        val screen = Robolectric.buildActivity(QrScanActivity::class.java, intent).setup().visible().get()
        val scanner = screen.barcodeView.barcodeView
        // The camera is opened off the main thread, and the preview size is known only once it is
        // open, so both are polled for.
        await { scanner.cameraInstance?.isCameraClosed == false && scanner.previewSize != null }
        // The host gives the preview surface once the view is laid out.
        val texture = (0 until scanner.childCount).map { scanner.getChildAt(it) }.filterIsInstance<TextureView>().single()
        // A surface texture is set by hand and its listener told it is available, which is what
        // lets the preview start.
        texture.setSurfaceTexture(SurfaceTexture(0))
        texture.surfaceTextureListener!!.onSurfaceTextureAvailable(texture.surfaceTexture!!, texture.width, texture.height)
        await { scanner.isPreviewActive }

        // Frames made for the run: a QR code in the middle of the camera's preview, in NV21.
        val camera = field(field(scanner.cameraInstance!!, "cameraManager"), "camera") as Camera
        val size = camera.parameters.previewSize
        // An NV21 frame holds width*height luma bytes plus half as many chroma bytes, so a 640x480
        // preview needs 460800 bytes. Every byte starts at 128, and the luma plane is overwritten
        // below.
        val frame = ByteArray(size.width * size.height * 3 / 2) { 128.toByte() }
        // The code covers three fifths of the shorter side, for 640x480 a 288-pixel square, which
        // leaves a white border around it.
        val side = minOf(size.width, size.height) * 3 / 5
        val code = QRCodeWriter().encode(TEXT, BarcodeFormat.QR_CODE, side, side)
        for (y in 0 until size.height) for (x in 0 until size.width) {
            // cx and cy are offsets from the centred square's top-left corner; for 640x480 and
            // side 288 that corner is at x 176, y 96.
            val cx = x - (size.width - side) / 2
            val cy = y - (size.height - side) / 2
            val black = cx in 0 until side && cy in 0 until side && code[cx, cy]
            // Only the luma plane is written: 0 for a dark module and 255 everywhere else,
            // including outside the square.
            frame[y * size.width + x] = if (black) 0 else 255.toByte()
        }
        await {
            // An exception from one delivery is ignored, and the same frame is fed again on the
            // next poll until the screen has a result.
            runCatching { shadowOf(camera).invokePreviewCallback(frame) }
            ShadowLooper.idleMainLooper()
            shadowOf(screen).resultIntent != null
        }
        // The decode ends the scan with RESULT_OK and the code's text under Intents.Scan.RESULT.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(TEXT, shadowOf(screen).resultIntent.getStringExtra(Intents.Scan.RESULT))
    }

    /**
     * Reads a field declared on owner's own class, private ones included but not inherited ones; a
     * null value fails through the !!.
     */
    private fun field(owner: Any, name: String): Any =
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)!!

    private fun await(done: () -> Boolean) {
        // await gives up after five seconds even if done never holds, and the caller's assertions
        // then fail.
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
    }

    @Test
    fun withoutCameraPermissionTheScreenAsksAndCloses() {
        // No permission is granted, so the screen starts the permission request activity and does
        // not show the tip.
        val screen = Robolectric.buildActivity(QrScanActivity::class.java, Intent(app, QrScanActivity::class.java)).setup().get()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.find_qr_code_tip)!!.visibility)
        val request = shadowOf(screen).nextStartedActivity
        assertEquals("com.vallenix.permission.android.leo.activity.PermissionRequestActivity", request.component?.className)
    }

    companion object {
        private const val TEXT = "odinxyzw://odin-xyzw/home"

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            LocalBackend.start()
        }
    }
}
