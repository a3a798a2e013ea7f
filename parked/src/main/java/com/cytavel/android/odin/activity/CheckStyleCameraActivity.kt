/*
 * Shows a camera preview for taking one photo, letting the user crop it, and passing the crop to
 * the view model before leaving. onCreate checks the session and camera permission, then
 * showCamera places a CameraFragment in the preview container. The fragment's capture callback
 * crops the shot to the preview's aspect ratio and hands it to the view model, whose uiState
 * decides when the crop view appears. Confirming crops the image on the IO dispatcher, sends it to
 * onCropConfirm and goes back. Meanwhile the brightness callback blinks a flash hint through
 * brightnessJob, and an accelerometer listener, live between onResume and onPause, rotates the
 * hint text.
 */
package com.cytavel.android.odin.activity

import android.Manifest
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.vallenix.android.solar.log.L
import com.vallenix.permission.android.leo.permission.PermissionHelper
import com.cytavel.android.odin.R
import com.cytavel.android.odin.business.check.camera.CameraFragment
import com.cytavel.android.odin.business.check.camera.util.CameraSensorEventListener
import com.cytavel.android.odin.business.check.camera.util.CameraUtils
import com.cytavel.android.odin.business.check.frog.CheckStyleCameraFrog
import com.cytavel.android.odin.business.check.ui.CheckStyleCameraControlBar
import com.cytavel.android.odin.business.check.ui.CheckStyleHintDialog
import com.cytavel.android.odin.business.check.viewmodel.CheckStyleCameraViewModel
import com.cytavel.android.odin.business.check.viewmodel.CustomStyleSession
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.OdinBaseActivity
import com.cytavel.android.odin.core.UiHandler
import com.cytavel.android.odin.databinding.ActivityCheckstylecameraBinding
import com.cytavel.android.odin.datastore.CheckDataStore
import com.cytavel.android.odin.monitor.CheckMonitorKLog
import com.cytavel.android.odin.utils.NeverRemindInterceptor
import com.cytavel.android.odin.utils.OdinEasyPermission
import com.cytavel.sessions.api.Binding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

class CheckStyleCameraActivity : OdinBaseActivity() {

    private val binding by viewBinding(ActivityCheckstylecameraBinding::bind)

    private val session by Binding(CustomStyleSession::class.java)

    private val viewModel by viewModels<CheckStyleCameraViewModel>()

    private val frog = CheckStyleCameraFrog()

    private val cameraType = "style"

    private val monitorLog = CheckMonitorKLog()

    /**
     * Built on first access to value, so the flash click, tap-to-focus, shutter and onPause all
     * create the fragment if showCamera has not run yet.
     */
    private val cameraFragment: Lazy<CameraFragment> = lazy {
        CameraFragment().apply {
            setCameraType(cameraType)
            setOnImageCaptureCallback {
                CoreDelegateHelper.runOnWorkThread {
                    // The ratio is the preview container's width over its height, so 1080 by 1440
                    // gives 0.75 for cropBitmap; the work runs on a worker thread to keep cropping
                    // off the main thread.
                    val ratio = (binding.cameraPreview.width.toFloat()) / binding.cameraPreview.height.toFloat()
                    val croppedBitmap = CameraUtils.cropBitmap(it, ratio)
                    viewModel.addCameraBitmap(croppedBitmap)
                }
            }
            setOnBrightnessCallback {
                // The hint shows only when the callback reports true and the user has not turned
                // the flash on.
                if (it && !binding.ivFlash.isSelected) {
                    binding.ivFlashHint.isVisible = true
                    // A new blink loop starts only when none is running, so repeated reports do
                    // not stack loops; the cancel here only reaches an already finished job.
                    if (brightnessJob?.isActive != true) {
                        brightnessJob?.cancel()
                        // Blink the flash hint while the scene is too dark
                        brightnessJob = lifecycleScope.launch {
                            delay(500)
                            // Toggles selection every 500 ms and stops only when the job is
                            // cancelled or lifecycleScope ends.
                            while (true) {
                                binding.ivFlashHint.isSelected = !binding.ivFlashHint.isSelected
                                delay(500)
                            }
                        }
                    }
                } else {
                    // Hiding the hint also stops the blink, and clearing the job lets the next
                    // true report start a fresh loop.
                    binding.ivFlashHint.isGone = true
                    brightnessJob?.cancel()
                    brightnessJob = null
                }
            }
            setOnFlashEnableCallback {
                // The flash button is hidden when the callback reports false and is never shown
                // again here.
                if (it.not()) {
                    binding.ivFlash.isGone = true
                }
            }
        }
    }

    private val sensorListener = CameraSensorEventListener(this, {
        var rotation = binding.tvHint.rotation
        val targetRotation = -it.toFloat()
        // Take the shorter way round when rotating the hint
        if (abs(rotation - targetRotation) > 180) {
            if (rotation - targetRotation > 180) {
                rotation -= 360
            } else if (rotation - targetRotation < -180) {
                rotation += 360
            }
            // The jump by 360 leaves the on-screen angle unchanged, so only the animation start
            // point moves.
            binding.tvHint.rotation = rotation
        }
        binding.tvHint.animate().rotation(targetRotation).setDuration(300L)
            .setInterpolator(AccelerateDecelerateInterpolator()).start()
    })

    private val sensorManager by lazy {
        getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    /**
     * Holds the flash-hint blink coroutine; null when no blink is running.
     */
    private var brightnessJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enter event fires before the session check, so it is sent even when the activity
        // then finishes.
        frog.eventEnter()
        // Without a session the activity finishes before any view, listener or permission request
        // is set up.
        if (session == null) {
            finish()
            return
        }
        CoreDelegateHelper.getUIUtils().setStatusBarReplacer(this, window.decorView, false)
        // On this path a dialog is shown whose two callbacks both finish the activity.
        val interceptor = object : NeverRemindInterceptor(this) {
            override fun onNeverRemind(permissionRequest: PermissionHelper.PermissionRequest) {
                showDialog(
                    this@CheckStyleCameraActivity,
                    Manifest.permission.CAMERA,
                    { finish() },
                    { finish() }
                )
            }
        }
        if (OdinEasyPermission.hasPermissions(this, Manifest.permission.CAMERA)) {
            showCamera()
        } else {
            OdinEasyPermission.createPermissionHelper(this, arrayOf(Manifest.permission.CAMERA), null, interceptor)
                .request({
                    // After permission is granted the camera is attached after a 500 ms delay.
                    UiHandler.postDelayed({ showCamera() }, 500L)
                }, {
                    // If the request is denied, both dialog actions finish the activity.
                    NeverRemindInterceptor.showDialog(
                        this,
                        Manifest.permission.CAMERA,
                        { finish() },
                        { finish() }
                    )
                })
        }
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        binding.ivFlash.setOnClickListener {
            // The button's selected state is the value passed to setFlash, so the icon and the
            // flash stay in step.
            binding.ivFlash.isSelected = !binding.ivFlash.isSelected
            with(cameraFragment.value.cameraEventHelper) {
                setFlash(binding.ivFlash.isSelected)
            }
        }
        binding.cameraPicker.setOnGestureListener(object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // Focus coordinates are relative to cameraPicker's size; any failure is logged and
                // swallowed, and the tap is always consumed.
                try {
                    binding.cameraPicker.apply {
                        cameraFragment.value.cameraEventHelper.doFocus(e.x, e.y, width, height)
                    }
                } catch (e: Throwable) {
                    L.e("CheckCameraActivity", e)
                }
                return true
            }
        })
        binding.flCameraControlBar.addView(ComposeView(this).apply {
            // The Compose content is disposed with the view tree's lifecycle; the shutter action
            // only starts a capture, whose bitmap arrives through the capture callback above.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CheckStyleCameraControlBar(viewModel) {
                    frog.clickPhotoButton()
                    cameraFragment.value.cameraEventHelper.doTakePicture()
                }
            }
        })
        binding.cropView.run {
            // Retake asks the view model to cancel the crop; the crop view then hides once uiState
            // drops currentBitmap.
            binding.ivRetake.setOnClickListener {
                viewModel.onCropCancel()
            }
            binding.ivConfirmCrop.setOnClickListener {
                onConfirmClick()
            }
        }
        lifecycleScope.launch {
            // collectLatest drops work for a stale state; a non-null currentBitmap shows the crop
            // view, otherwise it is hidden.
            viewModel.uiState.collectLatest {
                if (it.currentBitmap != null) {
                    binding.cropView.isVisible = true
                    binding.cropView.setCropImage(it.currentBitmap)
                    if (!CheckDataStore.hasShowCustomStyleHint) {
                        // The flag is set before the dialog is shown, so the style hint appears
                        // only once across launches.
                        CheckDataStore.hasShowCustomStyleHint = true
                        val dialog = CheckStyleHintDialog()
                        CoreDelegateHelper.getUIUtils().showDialog(this@CheckStyleCameraActivity, dialog)
                    }
                } else {
                    binding.cropView.isGone = true
                }
            }
        }
    }

    override fun onPause() {
        // Turning the flash off on pause also clears the button, so on return the flash is off and
        // the icon matches.
        if (binding.ivFlash.isSelected) {
            binding.ivFlash.isSelected = false
            cameraFragment.value.cameraEventHelper.setFlash(false)
        }
        super.onPause()
        // Unregistering here pairs with registering in onResume, so orientation updates stop while
        // paused.
        sensorManager.unregisterListener(sensorListener)
    }

    override fun onResume() {
        super.onResume()
        sensorManager.registerListener(
            sensorListener,
            sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_UI
        )
    }

    override fun setViewContent() {
        setContentView(R.layout.activity_checkstylecamera)
    }

    override fun needKeepScreenOn(): Boolean {
        return true
    }

    private fun showCamera() {
        monitorLog.kLogger.extra("type", cameraType).log("/monitor/camera/onCameraPageStart")
        cameraFragment.value.setCameraStartTime(System.currentTimeMillis())
        // Replacing into camera_preview keeps a single fragment there; commitAllowingStateLoss
        // avoids an exception if the delayed call lands after state was saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.camera_preview, cameraFragment.value)
            .commitAllowingStateLoss()
    }

    private fun onConfirmClick() {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // Cropping runs on the IO dispatcher; a null crop returns without confirming or
                // leaving the screen.
                val bitmap = binding.cropView.binding.cropImageView.getCroppedImage() ?: return@withContext
                viewModel.onCropConfirm(bitmap)
                // Navigation goes back on the main thread only after onCropConfirm has received
                // the bitmap.
                withContext(Dispatchers.Main) {
                    onBackPressed()
                }
            }
        }
    }
}
