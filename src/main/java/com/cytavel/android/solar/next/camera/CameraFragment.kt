/*
 * Hosts a camera preview in a Fragment. It wires a lazily built view delegate and preview callback
 * into a CameraEventHelper, which forwards capture, torch, brightness and readiness events to the
 * public callback properties. onResume registers the helper's event handler and resumes the view.
 * onPause turns the torch off, releases the camera manager and unregisters the handler.
 * pauseCount, the frame count from previewCallback and the shared
 * CameraErrorHandler.errorCodeVersion feed three-second and on-destroy checks that log a preview
 * that never started. Three such failures in a row, counted in CameraStore, switch the stored
 * camera implementation between CameraX and Camera1.
 */
package com.cytavel.android.solar.next.camera

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.vallenix.android.solar.camera.camera1.Camera1Factory
import com.vallenix.android.solar.camera.camera1.CameraView
import com.vallenix.android.solar.camera.camerax.CameraXFactory
import com.vallenix.android.solar.camera.delegate.CameraManagerDelegate
import com.vallenix.android.solar.camera.delegate.CameraViewDelegate
import com.vallenix.android.solar.camerainterface.ICameraFactory
import com.vallenix.android.solar.log.L
import com.cytavel.android.solar.next.camera.databinding.SolarNextCameraFragmentCameraBinding
import com.cytavel.android.solar.next.camera.datastore.CameraStore
import com.cytavel.android.solar.next.camera.monitor.CameraMonitorKLog
import com.cytavel.android.odin.check.camera.ui.CameraFocusView
import com.cytavel.android.solar.next.frog.SolarFrogProxy
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CameraFragment : Fragment() {
    init {
        // errorCodeVersion is shared across instances. Each new fragment resets it to "1",
        // onCameraReady moves "1" to "5", and the error checks in onResume and onDestroy read it
        // to decide what to log.
        CameraErrorHandler.errorCodeVersion = "1"
    }

    private val viewModel by viewModels<CameraViewModel>()

    private val binding: SolarNextCameraFragmentCameraBinding by viewBinding(SolarNextCameraFragmentCameraBinding::bind)

    private val monitor = CameraMonitorKLog()

    /**
     * Read when CameraEventHelper is first built and when readiness is logged. Changing it after
     * ensureEventHelper has built the helper does not reach the helper.
     */
    var cameraType: String = ""
    var autoOpen: Boolean = true

    /**
     * Invoked through onImageCapture and set to null in onDestroy, so captures that arrive later
     * are dropped.
     */
    var imageCaptureCallback: (suspend (Bitmap, CameraImageData) -> Unit)? = null
    var brightnessCallback: ((Boolean) -> Unit)? = null

    /**
     * 手电筒开关变化回调
     * @param isEnabled true: 手电筒开启, false: 手电筒关闭
     */
    var flashCallback: ((Boolean) -> Unit)? = null

    /**
     * Incremented on every onPause. The no-frame checks treat a failure as an error only when it
     * is 0 (the three-second checks) or exactly 1 (at destroy).
     */
    var pauseCount = 0

    // 首次验证主动打开预览进入页面的时间
    var startTime = 0L

    // 卡顿检测相关：记录页面进入时间和是否已上报
    private var cameraEnterTime = 0L
    /**
     * Set by either error path so that onDestroy does not log cameraError a second time.
     */
    private var errorReported = false

    private var eventHelper: CameraEventHelper? = null

    // 页面就绪只上报一次
    private var readyReported = false

    /**
     * Builds the helper on the first call made while the fragment is added and has an activity,
     * then reuses it. It returns null otherwise, so every caller uses ?. and quietly skips its
     * work.
     */
    fun ensureEventHelper(): CameraEventHelper? {
        if (eventHelper == null && isAdded) {
            activity?.let { act ->
                eventHelper = CameraEventHelper(
                    act,
                    viewDelegate,
                    binding,
                    viewModel,
                    previewCallback,
                    ::onImageCapture,
                    ::onFlashEnable,
                    ::onCameraReady,
                    cameraType,
                    autoOpen,
                )
            }
        }
        return eventHelper
    }

    private suspend fun onImageCapture(bitmap: Bitmap, data: CameraImageData) {
        imageCaptureCallback?.invoke(bitmap, data)
    }

    private fun onFlashEnable(enabled: Boolean) {
        flashCallback?.invoke(enabled)
    }

    private fun onBrightnessChange(isBright: Boolean) {
        brightnessCallback?.invoke(isBright)
    }

    /**
     * Logs readiness once per fragment instance, with the duration taken as now minus startTime.
     * For example, a startTime of 1000 and a now of 1800 logs "800".
     */
    private fun onCameraReady() {
        if (!readyReported) {
            readyReported = true
            monitor.frogLogger.extra(
                "duration",
                "${System.currentTimeMillis() - startTime}"
            ).extra(
                "type", cameraType
            ).log("/monitor/camera/onCameraPageReady")
        }
        // Only the "1" to "5" step is made here; any other code that is already set stays as it
        // is.
        if (CameraErrorHandler.errorCodeVersion == "1") {
            CameraErrorHandler.errorCodeVersion = "5"
        }
    }

    private var showFocus = false

    /**
     * These lazy properties are created on first access. onCreateView touches viewDelegate first,
     * which builds the camera view, and every later check reads the same previewCallback.
     */
    val cameraParameters by lazy { createPreviewSizeParameters() }
    val viewDelegate by lazy { createCameraViewDelegate() }
    // Brightness under 150 (of 255) counts as a dark environment.
    val previewCallback by lazy { createPreviewCallback(BrightnessCallback { onBrightnessChange(it < 150) }) }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.solar_next_camera_fragment_camera, container, false)
        val preview = rootView.findViewById<ViewGroup>(R.id.preview)!!
        (viewDelegate.cameraView as View).let { (it.parent as? ViewGroup)?.removeView(it) }
        preview.addView(viewDelegate.cameraView as View)
        rootView.findViewById<CameraFocusView>(R.id.focus)!!.supportFocusAnim = showFocus
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        val frameCount = previewCallback.getFrameCount()
        // A cameraEnterTime of 0 means the onViewCreated coroutine never recorded a time, so the
        // duration is 0 instead of the whole epoch time.
        val duration = 0L.takeIf { cameraEnterTime <= 0 }
            ?: (System.currentTimeMillis() - cameraEnterTime)
        // Example: the preview delivered 3 frames and the fragment was paused once, so both tests
        // pass. With pauseCount 0, the three-second check in onResume covers the case instead.
        if (frameCount < 5 && pauseCount == 1) {
            // The preview-not-started debug log fires only when the page lived longer than 2000
            // ms.
            if (duration > 2000) {
                SolarFrogProxy().extra("cameraType", OdinCameraStrategy.getCameraType())
                    .extra("analyzeFrameCount", "$frameCount")
                    .extra("duration", "$duration")
                    .log("/debug/camera/previewNotStartWhenDestroy")
            }
            // No error is logged if one was already reported, or if onCameraReady moved the code
            // to "5".
            if (!errorReported && CameraErrorHandler.errorCodeVersion != "5") {
                errorReported = true
                SolarFrogProxy().extra("errorReason", CameraErrorHandler.errorCodeVersion)
                    .log("/event/cameraPage/cameraError")
            }
        }
        // The frame count is read above before the callback is destroyed.
        previewCallback.destroy()
        imageCaptureCallback = null
    }

    override fun onPause() {
        super.onPause()
        pauseCount++
        // 关闭手电筒
        ensureEventHelper()?.setTorchEnabled(false)
        viewDelegate.onPause()

        // On API 28 and later, the check looks for either marker string in the configuration's
        // toString(). If one is found, the camera is kept open rather than released.
        val context = requireContext()
        // 华为多窗口模式下不释放相机
        val isMultiWindow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
            (context.resources.configuration?.toString()?.contains("hwMultiwindow-magic") == true ||
             context.resources.configuration?.toString()?.contains("hw-magic-windows") == true)
        if (!isMultiWindow) {
            try {
                // Picks the factory from the stored preference and the support check, then records
                // the choice in cachedCameraType. Exceptions are only logged, so onPause still
                // goes on to reset state and unregister the handler.
                val cameraFactory: ICameraFactory = if (CameraStore.instance.isUseCameraX && OdinCameraStrategy.isCameraXSupported()) {
                    OdinCameraStrategy.cachedCameraType = "cameraX"
                    CameraXFactory()
                } else {
                    OdinCameraStrategy.cachedCameraType = "camera1"
                    Camera1Factory()
                }
                CameraManagerDelegate(cameraFactory.cameraManager).release()
            } catch (e: Exception) {
                L.logException("releaseCameraFailed", e)
            }
        }

        // The state is reset to INIT only when the camera view is a CameraView.
        if (viewDelegate.cameraView is CameraView) {
            ensureEventHelper()?.cameraController?.stateHolder?.updateState(CameraState.INIT)
        }
        // unregister
        ensureEventHelper()?.cameraEventHandler?.let {
            // Removal here and the add in onResume both lock the same observable, so the two
            // changes to its handler list cannot interleave.
            synchronized(viewDelegate.eventObservable) {
                viewDelegate.eventObservable.handlers.remove(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // register
        ensureEventHelper()?.cameraEventHandler?.let {
            synchronized(viewDelegate.eventObservable) {
                // The contains check keeps the handler from being registered twice if it is still
                // in the list.
                if (!viewDelegate.eventObservable.handlers.contains(it)) {
                    viewDelegate.eventObservable.handlers.add(it)
                }
            }
        }
        viewDelegate.onResume()
        // 3 秒后检查预览是否已出帧
        lifecycleScope.launch {
            // This coroutine runs in lifecycleScope, so it is cancelled if the fragment is
            // destroyed before the delay ends.
            delay(3000L)
            val frameCount = previewCallback.getFrameCount()
            if (frameCount < 5) {
                // Counts only when no pause has happened yet, and sets errorReported so that
                // onDestroy skips its own cameraError log.
                if (pauseCount == 0) {
                    errorReported = true
                    // If 1 to 4 frames arrived and the camera had reported ready ("5"), the logged
                    // code becomes "13". With 0 frames the current code is logged unchanged.
                    if (frameCount > 0 && CameraErrorHandler.errorCodeVersion == "5") {
                        CameraErrorHandler.errorCodeVersion = "13"
                    }
                    SolarFrogProxy().extra("errorReason", CameraErrorHandler.errorCodeVersion)
                        .log("/event/cameraPage/cameraError")
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is the second three-second check, separate from the one in onResume. It keeps the
        // stored black-screen count, which persists in CameraStore across fragment instances.
        lifecycleScope.launch {
            // 记录进入时间
            cameraEnterTime = System.currentTimeMillis()

            SolarFrogProxy().extra("cameraType", OdinCameraStrategy.getCameraType())
                .extra("enablePendingOpenWorkaround", CameraXExperimentHelper.isPendingOpenWorkaroundEnabled().toString())
                .log("/debug/camera/cameraCreate")

            // 进入相机界面事件
            SolarFrogProxy().log("/event/cameraPage/cameraEnter")

            delay(3000)

            val frameCount = previewCallback.getFrameCount()

            // 卡顿检测：3秒后检查预览是否正常启动
            if (frameCount < 5 && pauseCount == 0) {
                // 累计黑屏次数，3次后降级相机SDK
                val blackScreenCount = CameraStore.instance.blackScreenCount + 1
                // Example: a stored count of 2 becomes 3 and reaches the threshold below. A stored
                // count of 0 becomes 1 and is only logged.
                CameraStore.instance.blackScreenCount = blackScreenCount
                SolarFrogProxy()
                    .extra("blackScreenCount", "${blackScreenCount}")
                    .extra("cameraType", OdinCameraStrategy.getCameraType())
                    .extra("enablePendingOpenWorkaround", CameraXExperimentHelper.isPendingOpenWorkaroundEnabled().toString())
                    .log("/debug/camera/blackScreen/counted")
                // At three failures, CameraX is switched off if it was in use. Otherwise CameraX
                // is switched on, but only if it is supported. If neither branch applies, nothing
                // changes. The count goes back to 0 in every case.
                if (blackScreenCount >= 3) {
                    val useCameraX = CameraStore.instance.isUseCameraX
                    val pendingOpenWorkaround = CameraXExperimentHelper.isPendingOpenWorkaroundEnabled()
                    when {
                        useCameraX -> {
                            CameraStore.instance.isUseCameraX = false
                            SolarFrogProxy()
                                .extra("reason", "blackScreen")
                                .extra("enablePendingOpenWorkaround", pendingOpenWorkaround.toString())
                                .log("/debug/camera/blackScreen/degradeToCamera1")
                        }
                        OdinCameraStrategy.isCameraXSupported() -> {
                            CameraStore.instance.isUseCameraX = true
                            SolarFrogProxy()
                                .extra("reason", "blackScreen")
                                .extra("enablePendingOpenWorkaround", pendingOpenWorkaround.toString())
                                .log("/debug/camera/blackScreen/degradeToCameraX")
                        }
                    }
                    CameraStore.instance.blackScreenCount = 0
                }
                // Logged for every failed start, whether or not the implementation was switched.
                SolarFrogProxy().extra("cameraType", OdinCameraStrategy.getCameraType())
                    .extra("analyzeFrameCount", "$frameCount")
                    .extra("enablePendingOpenWorkaround", CameraXExperimentHelper.isPendingOpenWorkaroundEnabled().toString())
                    .log("/debug/camera/previewNotStart3S")
            } else if (frameCount >= 5) {
                // 预览正常启动，重置黑屏计数
                val previousCount = CameraStore.instance.blackScreenCount
                // The count is cleared only on a successful start of 5 or more frames. A start
                // with fewer frames after a pause neither counts nor clears.
                if (previousCount > 0) {
                    SolarFrogProxy().extra("previousCount", "$previousCount")
                        .extra("cameraType", OdinCameraStrategy.getCameraType())
                        .extra("enablePendingOpenWorkaround", CameraXExperimentHelper.isPendingOpenWorkaroundEnabled().toString())
                        .log("/debug/camera/blackScreen/cleared")
                    CameraStore.instance.blackScreenCount = 0
                }
            }
        }
    }
}
