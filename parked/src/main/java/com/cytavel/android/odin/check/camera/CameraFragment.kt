/*
 * Hosts a camera preview in a fragment and passes brightness, flash and capture events on to
 * callbacks the caller sets. The camera view, its parameters and a preview callback are built
 * lazily and wired together, then handed along with the binding and view model to a
 * CameraEventHelper. onCreateView moves the camera view into the preview container. onResume
 * registers the helper's event handler before resuming the camera, and onPause pauses the camera
 * and then unregisters that handler.
 */
package com.cytavel.android.odin.check.camera

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.vallenix.android.solar.camera.CameraParameters
import com.vallenix.android.solar.camera.DeviceProfileUtils
import com.vallenix.android.solar.camera.ICameraStrategy
import com.vallenix.android.solar.camera.delegate.CameraEventObservable
import com.vallenix.android.solar.camera.delegate.CameraViewDelegate
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.camera.ui.CameraFocusView
import com.cytavel.android.odin.check.databinding.FragmentCameraBinding
import com.cytavel.android.odin.check.frog.getPassedMillisecondTime
import com.cytavel.android.odin.check.monitor.CheckMonitorKLog

class CameraFragment : Fragment() {

    private val viewModel: CameraViewModel by viewModels()
    private val binding: FragmentCameraBinding by viewBinding(FragmentCameraBinding::bind)
    private val monitor = CheckMonitorKLog()

    /**
     * Caller sets this as the start mark; onCameraReady passes it to getPassedMillisecondTime when
     * the camera first reports ready.
     */
    var cameraStartTime = 0L
    /**
     * Ensures the ready time is logged at most once per fragment instance, even if the camera
     * reports ready again after a resume.
     */
    private var hasLogReady = false
    private var needLines = false

    var onBrightnessCallback: ((isDark: Boolean) -> Unit)? = null
    var onFlashEnableCallback: ((enable: Boolean) -> Unit)? = null
    var onImageCaptureCallback: (suspend (Bitmap) -> Unit)? = null

    var cameraType: String = ""
    var needShutterAnimation = true

    /**
     * The first access builds the view, which in turn forces cameraParameters and previewCallback
     * to be built.
     */
    private val cameraView: CameraViewDelegate by lazy { initCameraView() }

    private val cameraParameters: AspectCameraParametersWrapper by lazy { createCameraParameter() }

    /**
     * The same cameraParameters instance goes to the camera view delegate in initCameraView, so
     * preview handling and the camera share one parameter set.
     */
    private val previewCallback: PreviewCallback by lazy {
        PreviewCallback(
            BrightnessCallback(::onBrightnessChange),
            cameraParameters,
        )
    }

    val cameraEventHelper: CameraEventHelper by lazy { createCameraEventHandler() }

    /**
     * cameraType and needShutterAnimation are read only once, here, so changes made after the
     * helper is first used do not reach it.
     */
    private fun createCameraEventHandler(): CameraEventHelper {
        return CameraEventHelper(
            requireActivity(),
            cameraView,
            binding,
            viewModel,
            previewCallback,
            ::onImageCapture,
            ::onFlashEnable,
            ::onCameraReady,
            cameraType,
            needShutterAnimation,
        )
    }

    private fun createCameraParameter(): AspectCameraParametersWrapper {
        val profile = DeviceProfileUtils.getInstance(context)
        val parameters = CameraParameters(profile)
        return AspectCameraParametersWrapper(LogCameraParametersWrapper(parameters))
    }

    private fun initCameraView(): CameraViewDelegate {
        val cameraStrategy: ICameraStrategy = OdinCameraStrategy()
        val context = requireContext()
        return cameraStrategy.getCameraFactory()
            .createCameraView(context)
            .run {
                // The native view's handler is set to the delegate's observable, so its events
                // reach whatever handlers onResume registers there.
                val delegate = CameraViewDelegate(this, CameraEventObservable(), context)
                setCameraParameters(cameraStrategy.getCameraParameters())
                setDeviceProfile(DeviceProfileUtils.getInstance(context))
                setHandler(delegate.eventObservable)
                setCameraDelegate(cameraStrategy.getCameraDelegate())
                delegate.setCameraParameters(cameraParameters)
                delegate.setPreviewCallback(previewCallback)
                delegate
            }
    }

    private fun onBrightnessChange(isDark: Boolean) {
        onBrightnessCallback?.invoke(isDark)
    }

    internal fun onCameraReady() {
        if (!hasLogReady) {
            hasLogReady = true
            monitor.monitorOnCameraPageReady(getPassedMillisecondTime(cameraStartTime), cameraType)
        }
    }

    internal fun onFlashEnable(enable: Boolean) {
        onFlashEnableCallback?.invoke(enable)
    }

    internal suspend fun onImageCapture(bitmap: Bitmap) {
        onImageCaptureCallback?.invoke(bitmap)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_camera, container, false).apply {
            (cameraView.cameraView as View).let { (it.parent as? ViewGroup)?.removeView(it) }
            findViewById<ViewGroup>(R.id.preview).addView(cameraView.cameraView as View)
            // needLines is read only during inflation, so showPreviewLines takes effect on the
            // next onCreateView.
            findViewById<CameraFocusView>(R.id.focus).needLines = needLines
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        previewCallback.destroy()
        OdinCameraStrategy.getCameraManager().release()
        // 在destroy时清空onImageCaptureCallback
        onImageCaptureCallback = null
    }

    override fun onPause() {
        super.onPause()
        cameraView.onPause()
        OdinCameraStrategy.getCameraManager().release()

        val observable = cameraView.eventObservable
        val handler = cameraEventHelper.cameraEventHandler
        // Uses the same observable lock as onResume, so removal and registration never interleave.
        synchronized(observable) {
            observable.handlers.remove(handler)
        }
    }

    override fun onResume() {
        super.onResume()
        val observable = cameraView.eventObservable
        val handler = cameraEventHelper.cameraEventHandler
        synchronized(observable) {
            // The contains check keeps one registration when onResume runs again without an
            // onPause in between.
            if (!observable.handlers.contains(handler)) {
                observable.handlers.add(handler)
            }
        }
        // The handler is registered before the camera resumes, so events from startup are
        // delivered.
        cameraView.onResume()
    }

    fun showPreviewLines(show: Boolean) {
        needLines = show
    }
}
