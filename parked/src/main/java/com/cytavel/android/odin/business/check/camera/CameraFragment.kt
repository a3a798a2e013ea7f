/*
 * Shows a camera preview inside a fragment and passes camera events on to callbacks that the owner
 * sets. The lazily built parts form a chain: the camera parameters are wrapped for logging and
 * aspect, the preview callback reads those parameters and reports brightness, the camera view
 * delegate is wired with both, and the event helper joins the delegate, binding, view model and
 * this fragment's relay methods. onResume adds the helper's handler to the delegate's observable
 * and then resumes the camera. onPause pauses the camera, releases the shared camera manager and
 * removes the handler again.
 */
package com.cytavel.android.odin.business.check.camera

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
import com.vallenix.android.solar.camera.delegate.CameraEventObservable
import com.vallenix.android.solar.camera.delegate.CameraViewDelegate
import com.cytavel.android.odin.R
import com.cytavel.android.odin.business.check.camera.ui.CameraFocusView
import com.cytavel.android.odin.business.check.frog.getPassedMillisecondTime
import com.cytavel.android.odin.databinding.FragmentCameraBinding
import com.cytavel.android.odin.monitor.CheckMonitorKLog

class CameraFragment : Fragment() {

    private val viewModel: CameraViewModel by viewModels()

    private val binding: FragmentCameraBinding by viewBinding(FragmentCameraBinding::bind)

    private val monitor = CheckMonitorKLog()

    private val cameraView: CameraViewDelegate by lazy {
        initCameraView()
    }

    /**
     * Built once and shared by the preview callback and the camera view delegate, so both use the
     * same wrapped instance.
     */
    private val cameraParameters: AspectCameraParametersWrapper by lazy {
        createCameraParameter()
    }

    /**
     * Brightness results go through onBrightnessChange to onBrightnessCallback; building this also
     * forces cameraParameters to be created first.
     */
    private val previewCallback: PreviewCallback by lazy {
        PreviewCallback(BrightnessCallback(this::onBrightnessChange), cameraParameters)
    }
    val cameraEventHelper: CameraEventHelper by lazy {
        createCameraEventHandler()
    }

    /**
     * cameraType is read only here, when the helper is first needed (normally the first onResume),
     * so changing cameraType after that does not reach the helper.
     */
    private fun createCameraEventHandler(): CameraEventHelper {
        return CameraEventHelper(
            requireActivity(),
            cameraView,
            binding,
            viewModel,
            previewCallback,
            this::onImageCapture,
            this::onFlashEnable,
            this::onCameraReady,
            cameraType
        )
    }

    var cameraStartTime = 0L

    var cameraType = ""

    /**
     * Takes effect only on the next onCreateView, where needLines is copied onto the focus view.
     */
    fun showPreviewLines(show: Boolean){
        needLines = show
    }

    /**
     * Keeps the ready event to one log per fragment instance, even when the camera becomes ready
     * again after a resume.
     */
    private var hasLogReady = false
    private var needLines = false
    var onImageCaptureCallback: (suspend (Bitmap) -> Unit)? = null
    var onFlashEnableCallback: ((Boolean) -> Unit)? = null
    var onBrightnessCallback: ((isDark: Boolean) -> Unit)? = null

    /**
     * Nesting order is base parameters, then the logging wrapper, then the aspect wrapper; the
     * outermost aspect wrapper is what the rest of the fragment uses.
     */
    private fun createCameraParameter(): AspectCameraParametersWrapper {
        val deviceProfile = DeviceProfileUtils.getInstance(context)
        val cameraParameters = CameraParameters(deviceProfile).run {
            LogCameraParametersWrapper(this)
        }.run {
            AspectCameraParametersWrapper(this)
        }
        return cameraParameters
    }

    /**
     * The inner camera view gets the strategy's own parameters and delegate, while the wrapping
     * delegate gets this fragment's wrapped parameters and preview callback.
     */
    private fun initCameraView() = OdinCameraStrategy().run {
        val activityContext = requireContext()
        val cameraView = cameraFactory.createCameraView(activityContext)
        CameraViewDelegate(cameraView, CameraEventObservable(), activityContext).apply {
            this.cameraView.setCameraParameters(this@run.cameraParameters)
            val deviceProfile = DeviceProfileUtils.getInstance(activityContext)
            this.cameraView.setDeviceProfile(deviceProfile)
            this.cameraView.setHandler(eventObservable)
            this.cameraView.setCameraDelegate(this@run.cameraDelegate)
            setCameraParameters(this@CameraFragment.cameraParameters)
            setPreviewCallback(this@CameraFragment.previewCallback)
        }
    }

    internal fun onBrightnessChange(isDark: Boolean) {
        onBrightnessCallback?.invoke(isDark)
    }

    internal fun onCameraReady() {
        if (!hasLogReady) {
            hasLogReady = true
            monitor.kLogger
                .extra("duration", getPassedMillisecondTime(cameraStartTime))
                .extra("type", cameraType)
                .log("/monitor/camera/onCameraPageReady")
        }
    }

    internal fun onFlashEnable(enable: Boolean) {
        onFlashEnableCallback?.invoke(enable)
    }

    internal suspend fun onImageCapture(bitmap: Bitmap) {
        onImageCaptureCallback?.invoke(bitmap)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_camera, container, false)
        val preview = v.findViewById<ViewGroup>(R.id.preview)
        (cameraView.cameraView as View).let { (it.parent as? ViewGroup)?.removeView(it) }
        preview.addView(cameraView.cameraView as View)
        val focusView = v.findViewById<CameraFocusView>(R.id.focus)
        focusView.needLines = needLines
        return v
    }

    override fun onDestroy() {
        super.onDestroy()
        previewCallback.destroy()
        OdinCameraStrategy.cameraManager.release()
        // Only the image capture callback is cleared here; the flash and brightness callbacks stay
        // set.
        onImageCaptureCallback = null
    }

    override fun onPause() {
        super.onPause()
        cameraView.onPause()
        OdinCameraStrategy.cameraManager.release()
        // Removal takes the same observable lock as the add in onResume, so a paused fragment
        // stops receiving camera events.
        val observable = cameraView.eventObservable
        val handler = cameraEventHelper.cameraEventHandler
        synchronized(observable) {
            observable.handlers.remove(handler)
        }
    }

    override fun onResume() {
        super.onResume()
        val observable = cameraView.eventObservable
        val handler = cameraEventHelper.cameraEventHandler
        // Register the event handler once, guarded by the observable's lock
        synchronized(observable) {
            if (!observable.handlers.contains(handler)) {
                observable.handlers.add(handler)
            }
        }
        cameraView.onResume()
    }
}
