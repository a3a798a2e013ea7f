/*
 * Runs a camera screen that captures a photo, lets the user crop it, and passes the crop to the
 * view model. onCreate checks the camera permission and then puts a CameraFragment into the
 * preview. The fragment reports back through three callbacks: a captured frame, a brightness
 * change, and whether flash is supported. A captured frame is cut to the preview's aspect ratio
 * and stored in the view model, and a uiState observer shows the crop view whenever a bitmap is
 * present. Confirming the crop hands the result to the view model and leaves, while an
 * accelerometer listener, active only between onResume and onPause, keeps the hint text upright.
 */
package com.cytavel.android.odin.check.activity

import android.Manifest
import android.graphics.Bitmap
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.vallenix.android.solar.log.L
import com.vallenix.permission.android.leo.permission.PermissionHelper
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.databinding.OdinCheckActivityCheckstylecameraBinding
import com.cytavel.android.odin.check.datastore.CheckDataStore
import com.cytavel.android.odin.check.frog.CheckStyleCameraFrog
import com.cytavel.android.odin.check.monitor.CheckMonitorKLog
import com.cytavel.android.odin.check.ui.CheckStyleCameraControlBar
import com.cytavel.android.odin.check.ui.CheckStyleHintDialog
import com.cytavel.android.odin.check.viewmodel.CheckStyleCameraViewModel
import com.cytavel.android.odin.check.viewmodel.CustomStyleSession
import com.cytavel.android.solar.next.camera.CameraFragment
import com.cytavel.android.solar.next.camera.CameraImageData
import com.cytavel.android.solar.next.camera.util.CameraSensorEventListener
import com.cytavel.android.solar.next.camera.util.CameraUtils
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.OdinBaseActivity
import com.cytavel.android.solar.next.core.utils.NeverRemindEvent
import com.cytavel.sessions.api.Binding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

class CheckStyleCameraActivity : OdinBaseActivity() {
    val binding by viewBinding(OdinCheckActivityCheckstylecameraBinding::bind)
    /**
     * When this is null, onCreate finishes the activity before any permission request or view
     * setup.
     */
    private val session: CustomStyleSession? by Binding(CustomStyleSession::class.java)
    val viewModel by viewModels<CheckStyleCameraViewModel>()
    val logger = CheckStyleCameraFrog()
    val cameraType = "style"
    private val monitor = CheckMonitorKLog()

    fun updateFlashIconVisibility(supported: Boolean) {
        if (!supported) binding.ivFlash.visibility = View.GONE
    }
    /**
     * Built on first use, so the click listeners in initView and the fragment transaction in
     * showCameraFragment all share one instance with the same callbacks.
     */
    val camera: CameraFragment by lazy {
        CameraFragment().apply {
            this.cameraType = this@CheckStyleCameraActivity.cameraType
            this.imageCaptureCallback = ::onImageCapture
            this.brightnessCallback = ::onBrightnessChange
            this.flashCallback = ::updateFlashIconVisibility
        }
    }

    override fun needKeepScreenOn(): Boolean = true

    override fun setViewContent() {
        setContentView(R.layout.odin_check_activity_checkstylecamera)
    }

    private fun doCameraPermissionCheck() {
        val permissionEvent = object : NeverRemindEvent {
            override fun onNeverRemind(permissionRequest: PermissionHelper.PermissionRequest) {
                onCameraDisabled()
            }
        }
        val permissions = arrayOf(Manifest.permission.CAMERA)
        // If the permission is already granted, the preview appears at once. Otherwise it appears
        // 500 ms after the grant callback, and both a denial and a never-remind answer lead to
        // onCameraDisabled.
        if (CoreDelegateHelper.easyPermission(51000002).hasPermissions(this, Manifest.permission.CAMERA)) {
            showCameraFragment()
        } else {
            CoreDelegateHelper.easyPermission(51000002)
                .createPermissionHelper(this, permissions, null, permissionEvent)
                .requestPermissions({
                    CoreDelegateHelper.getUIHandler().postDelayed({
                        showCameraFragment()
                    }, 500L)
                }, {
                    onCameraDisabled()
                })
        }
    }

    private fun initView() {
        binding.ivBack.setOnClickListener { onBackPressed() }
        binding.ivFlash.setOnClickListener {
            // The torch is set to the opposite of the icon's selected state, and then the icon
            // flips, so a selected icon means the torch was last asked to turn on.
            camera.ensureEventHelper()?.setTorchEnabled(!binding.ivFlash.isSelected)
            binding.ivFlash.isSelected = !binding.ivFlash.isSelected
        }
        binding.cameraPicker.setOnGestureListener(object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                try {
                    val width = binding.cameraPicker.width
                    val height = binding.cameraPicker.height
                    // Focus takes the tap position inside the picker together with the picker's
                    // size. Any failure is logged, and the tap still counts as consumed.
                    camera.ensureEventHelper()?.startFocusAt(e.x, e.y, width, height)
                } catch (t: Throwable) {
                    L.logException("CheckCameraActivity", t)
                }
                return true
            }
        })
        val flCameraControlBar = binding.flCameraControlBar
        flCameraControlBar.addView(
            ComposeView(this).apply {
                // Ties the composition's disposal to the lifecycle of the view tree it is attached
                // to.
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                setContent {
                    CheckStyleCameraControlBar(viewModel) {
                        logger.clickPhotoButton()
                        camera.ensureEventHelper()?.onTakePhotoClicked()
                    }
                }
            }
        )
        binding.cropView.apply {
            binding.ivRetake.setOnClickListener { viewModel.retakePhoto() }
            binding.ivConfirm.setOnClickListener { onConfirmClick() }
        }
    }

    /**
     * Holds the job that blinks the flash hint. onBrightnessChange keeps at most one such job
     * running at a time.
     */
    private var flashUpdateJob: Job? = null

    fun onBrightnessChange(isDark: Boolean) {
        if (isDark && !binding.ivFlash.isSelected) {
            binding.ivFlashHint.isVisible = true
            // An active blink job is kept as it is. Otherwise any finished job is dropped and a
            // new one starts, which waits 500 ms and then toggles the hint's selected state every
            // 500 ms.
            flashUpdateJob?.takeIf { it.isActive }
                ?: let {
                    flashUpdateJob?.cancel()
                    // Blink the flash hint until the activity goes away
                    flashUpdateJob = lifecycleScope.launch {
                        delay(500)
                        while (!isFinishing && !isDestroyed) {
                            binding.ivFlashHint.isSelected = !binding.ivFlashHint.isSelected
                            delay(500)
                        }
                    }
                }
        } else {
            // Runs when the scene is bright or the torch icon is selected. It hides the hint and
            // stops the blinking.
            binding.ivFlashHint.isVisible = false
            flashUpdateJob?.cancel()
            flashUpdateJob = null
        }
    }

    private fun initViewModelObserver() = lifecycleScope.launch {
        // collectLatest drops an unfinished update when a newer state arrives. A non-null bitmap
        // shows the crop view, and a null bitmap hides it.
        viewModel.uiState.collectLatest {
            it.currentBitmap?.let { b ->
                binding.cropView.visibility = View.VISIBLE
                binding.cropView.setCropImage(b)
                showCustomStyleHintDialog()
            } ?: run {
                binding.cropView.visibility = View.GONE
            }
        }
    }

    fun onCameraDisabled() {
        CoreDelegateHelper.easyPermission(51000002)
            .onPermissionDenied(this, listOf(Manifest.permission.CAMERA))
    }

    fun showCameraFragment() {
        monitor.monitorOnCameraPageStart(cameraType)
        // The start time is stamped before the transaction, so the fragment already has it when it
        // attaches.
        camera.startTime = System.currentTimeMillis()
        // commitAllowingStateLoss lets the transaction go through even after the state has been
        // saved, for example when the delayed permission callback fires late.
        supportFragmentManager.beginTransaction()
            .replace(R.id.camera_preview, camera)
            .commitAllowingStateLoss()
    }

    suspend fun onImageCapture(bitmap: Bitmap, imageData: CameraImageData) {
        // The ratio is read from the preview on the calling thread before moving to the work
        // thread. For example, a 1080×1440 preview gives 0.75, and the captured bitmap is cut to
        // that shape.
        val ratio = binding.cameraPreview.width.toFloat() / binding.cameraPreview.height
        CoreDelegateHelper.runOnWorkThread {
            val fixedImage = CameraUtils.cropToAspectRatio(bitmap, ratio)
            viewModel.addCameraBitmap(fixedImage)
        }
    }

    /**
     * Cropping and onCropConfirm run on IO, and only the back navigation returns to Main. If
     * getCroppedImage returns null, the screen stays open and nothing is confirmed.
     */
    fun onConfirmClick() = lifecycleScope.launch {
        val cropImageView = binding.cropView.binding.cropImageView
        withContext(Dispatchers.IO) {

            val croppedBitmap = cropImageView.getCroppedImage() ?: return@withContext

            viewModel.onCropConfirm(croppedBitmap)

            withContext(Dispatchers.Main) {
                onBackPressed()
            }
        }
    }

    /**
     * Forwards each orientation value from the listener to onOrientationChanged.
     */
    private val sensor = CameraSensorEventListener(this) { onOrientationChanged(it) }

    private val sensorManager by lazy { getSystemService(SENSOR_SERVICE) as SensorManager }

    /**
     * Turns the hint by the negative of the device orientation so it stays readable. If the
     * current angle is more than 180° from the target, it first shifts by a full turn. For
     * example, going from -270 to target 0 gives a delta of -270, so the angle becomes 90 and the
     * animation turns 90° instead of 270°.
     */
    private fun onOrientationChanged(newOrientation: Int) {

        val tvHint = binding.tvHint

        val oldOrientation = tvHint.rotation

        val newOrientationTmp: Float = (-newOrientation).toFloat()

        val rotationDelta = oldOrientation - newOrientationTmp

        // Shift the current rotation by a full turn so the animation takes the short way round
        if (abs(rotationDelta) > 180) {
            when {
                rotationDelta > 180 -> {
                    binding.tvHint.rotation -= 360f
                }

                rotationDelta < -180 -> {
                    binding.tvHint.rotation += 360f
                }
            }
        }

        binding.tvHint.animate()
            .rotation(-newOrientation.toFloat())
            .setDuration(300)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
    }

    override fun onPause() {
        // Turns the torch off and resets the icon when the screen is paused, so the torch is not
        // left on while the activity is in the background.
        if (binding.ivFlash.isSelected) {
            binding.ivFlash.isSelected = false
            camera.ensureEventHelper()?.setTorchEnabled(false)
        }
        super.onPause()
        // The listener is removed while paused. onResume registers it again on the accelerometer
        // at UI rate.
        sensorManager.unregisterListener(sensor)
    }

    override fun onResume() {
        super.onResume()
        sensorManager.registerListener(
            sensor,
            sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_UI
        )
    }

    private fun showCustomStyleHintDialog() {
        // The flag is set before the dialog is shown. The dialog appears only while the stored
        // flag is false, so it shows on the first crop and not on later ones.
        if (!CheckDataStore.hasShowCustomStyleHint) {
            CheckDataStore.hasShowCustomStyleHint = true
            CheckStyleHintDialog().also { ft ->
                CoreDelegateHelper.getUIUtils().showDialog(this, ft)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.eventEnter()
        if (session == null) {
            finish()
            return
        }
        CoreDelegateHelper.getUIUtils().setStatusBarReplacer(this, window.decorView, false)
        // 起动相机
        doCameraPermissionCheck()
        initView()
        initViewModelObserver()
    }
}
