/*
 * Runs the camera screen for checking handwritten English essays. It hosts a CameraFragment for
 * preview and capture, passes each captured bitmap to EnglishCheckCameraViewModel, and shows a
 * crop view whenever the view model's uiState holds a current bitmap. Confirming the crop goes
 * through a login gate, then doEnglishCheckLogic sends the cropped image through
 * viewModel.onCropConfirm and observeEnglishCheckResult. Camera permission is checked once the
 * first-run example dialog closes, or 300 ms after onCreate if that dialog is not shown, and again
 * on resume. The torch state lives in ivFlash.isSelected and is shared by the flash button,
 * onPause and onImageCapture.
 */
package com.cytavel.android.odin.check.activity

import android.Manifest
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.vallenix.android.solar.log.L
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.data.isForceLogin
import com.cytavel.android.odin.check.databinding.OdinCheckActivityEnglishCheckCameraBinding
import com.cytavel.android.odin.check.datastore.CheckDataStore
import com.cytavel.android.odin.check.engcheck.EnglishCameraControlBarLandscape
import com.cytavel.android.odin.check.engcheck.EnglishCheckCameraControlBar
import com.cytavel.android.odin.check.engcheck.EnglishCheckCameraExampleDialog
import com.cytavel.android.odin.check.engcheck.EnglishCheckCameraViewModel
import com.cytavel.android.odin.check.engcheck.observeEnglishCheckResult
import com.cytavel.android.odin.check.engcheck.onOrientationChanged
import com.cytavel.android.odin.check.frog.EnglishCheckCameraFrog
import com.cytavel.android.odin.check.monitor.CheckMonitorKLog
import com.cytavel.android.odin.check.photo.writing.ui.PhotoWritingCropHintDialog
import com.cytavel.android.odin.check.photo.writing.ui.PhotoWritingHintDialog
import com.cytavel.android.odin.check.util.CameraPermissionHelper
import com.cytavel.android.odin.check.util.getBtnBackGroundColor
import com.cytavel.android.odin.check.util.getBtnColorOrientation
import com.cytavel.android.odin.check.util.getBtnTextColor
import com.cytavel.android.odin.check.util.setNavigationBar
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.odin.sdkapi.OdinProductConfig
import com.cytavel.android.solar.next.camera.CameraFragment
import com.cytavel.android.solar.next.camera.CameraImageData
import com.cytavel.android.solar.next.camera.util.CameraSensorEventListener
import com.cytavel.android.solar.next.camera.util.CameraUtils
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.OdinBaseActivity
import com.cytavel.android.solar.next.core.utils.PermissionDialogClickEvent
import com.cytavel.android.solar.next.core.utils.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EnglishCheckCameraActivity : OdinBaseActivity() {
    val binding: OdinCheckActivityEnglishCheckCameraBinding by viewBinding(OdinCheckActivityEnglishCheckCameraBinding::bind)
    val viewModel: EnglishCheckCameraViewModel by viewModels()
    val logger = EnglishCheckCameraFrog()
    val cameraType = "englishPhotoWriting"
    private val monitor = CheckMonitorKLog()
    /**
     * Built on first access with its callbacks attached; showCameraFragment puts this same
     * instance back into camera_preview each time it runs.
     */
    val camera by lazy {
        CameraFragment().apply {
            this.cameraType = this@EnglishCheckCameraActivity.cameraType
            this.imageCaptureCallback = { bitmap, cameraImageData ->
                onImageCapture(bitmap, cameraImageData)
            }
            this.brightnessCallback = { isDark ->
                onBrightnessChange(isDark)
            }
            // 设备不支持闪光灯时隐藏闪光灯按钮
            this.flashCallback = { hasFlash ->
                if (!hasFlash) {
                    // The button is only hidden here; nothing in this class makes it visible
                    // again.
                    this@EnglishCheckCameraActivity.binding.ivFlash.visibility = View.GONE
                }
            }
        }
    }
    /**
     * Set when the user leaves through the example link; onResume uses it once to retry the
     * permission check if camera permission is still missing.
     */
    var needRequestPermission = false
    private var flashUpdateJob: Job? = null
    /**
     * Forwards accelerometer readings to onOrientationChanged; it is registered in onResume and
     * unregistered in onPause, so it receives nothing while the screen is paused.
     */
    private val sensor = CameraSensorEventListener(this, this::onOrientationChanged)
    private val sensorManager by lazy {
        getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }
    /**
     * Written when the confirm button is tapped and passed to observeEnglishCheckResult; the login
     * paths keep the value from that tap.
     */
    var startClickCameraTime: Long = 0L

    override fun setViewContent() {
        setContentView(R.layout.odin_check_activity_english_check_camera)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavigationBar(window, false, false)
        CoreDelegateHelper.getUIUtils().setStatusBarReplacer(this, window.decorView, false)
        if (!CoreDelegateHelper.deviceConfig.isPad(this)) {
            // Only phones are locked to portrait. Pads keep rotating, so isLandscape() and
            // viewModel.isLandscape can be true there.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Observers are wired before initView, and the delayed block below runs after initView has
        // set up the views it touches.
        initPermissionObserver()
        initViewModelObserver()
        initView()
        logger.eventEnter()
        CoreDelegateHelper.getUIHandler().postDelayed({
            // When the example dialog is shown now, the permission check is left to that dialog's
            // onCancel; otherwise it runs directly.
            if (!autoShowExampleDialog()) {
                doCameraPermissionCheck()
            }
        }, 300)
    }

    override fun onPause() {
        // Turns the torch off and clears the button state before pausing, so both are off when the
        // screen returns.
        if (binding.ivFlash.isSelected) {
            binding.ivFlash.isSelected = false
            camera.ensureEventHelper()?.setTorchEnabled(false)
        }
        super.onPause()
        sensorManager.unregisterListener(sensor)
    }

    override fun onResume() {
        super.onResume()
        sensorManager.registerListener(
            sensor,
            sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_UI,
        )

        // Continues a check started through optionalLogin; the flag is cleared first so it runs
        // once, and it runs whether or not the user logged in.
        if (!isForceLogin && viewModel.triggerEnglishCheckWhenPageResume) {
            viewModel.triggerEnglishCheckWhenPageResume = false
            // 可选登录返回后继续执行批改
            doEnglishCheckLogic()
        }

        // With permission granted, every resume replaces the camera fragment again and hides the
        // no-permission layer; without permission, a new request is made only when
        // needRequestPermission is set.
        if (CoreDelegateHelper.easyPermission(51000002).hasPermissions(this, Manifest.permission.CAMERA)) {
            showCameraFragment()
            binding.groupTipNoPermission.visibility = View.GONE
        } else {
            if (needRequestPermission) {
                needRequestPermission = false
                doCameraPermissionCheck()
            }
        }
    }

    private fun initView() {
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        binding.ivFlash.setOnClickListener {
            // Reads the current selection before flipping it, so the torch gets the new state:
            // selected false means the torch turns on, then the button becomes selected.
            camera.ensureEventHelper()?.setTorchEnabled(!binding.ivFlash.isSelected)
            binding.ivFlash.isSelected = !binding.ivFlash.isSelected
        }
        binding.cameraPicker.setOnGestureListener(object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // Passes the tap position and the picker's size to the focus call; any error is
                // logged and the tap still counts as handled.
                try {
                    val width = binding.cameraPicker.width
                    val height = binding.cameraPicker.height
                    camera.ensureEventHelper()?.startFocusAt(e.x, e.y, width, height)
                } catch (e1: Throwable) {
                    L.logException("CheckCameraActivity", e1)
                }
                return true
            }
        })
        binding.cameraPicker.setCarouselPickerAdapter(listOf("英语作文批改"), viewModel.isLandscape)

        val controlBar = ComposeView(this).apply {
            // The composition is released when the view tree's lifecycle is destroyed, not when
            // the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Chooses the bar from the configuration at composition time; both variants log
                // the tap and trigger the same capture action.
                if (isLandscape()) {
                    EnglishCameraControlBarLandscape(viewModel) {
                        logger.clickPhotoTake()
                        camera.ensureEventHelper()?.onTakePhotoClicked()
                    }
                } else {
                    EnglishCheckCameraControlBar(viewModel) {
                        logger.clickPhotoTake()
                        camera.ensureEventHelper()?.onTakePhotoClicked()
                    }
                }
            }
        }
        binding.flCameraControlBar.addView(controlBar)

        binding.cropView.apply {
            this.binding.ivRetake.setOnClickListener {
                logger.clickPhotoRetake()
                // Clears the captured image through the view model and unlocks the picker that
                // onImageCapture locked.
                viewModel.retakePhoto()
                this@EnglishCheckCameraActivity.binding.cameraPicker.lockViewPager(false)
            }

            this.binding.ivRotation.setOnClickListener {
                logger.clickPhotoRotate()
                rotateImage()
            }

            this.binding.ivConfirm.setOnClickListener {
                logger.clickPhotoConfirm()
                // Records the tap time before the login gate, so a delayed login does not change
                // it.
                startClickCameraTime = System.currentTimeMillis()
                onConfirmClick()
            }

            onCropOverlayMoved = {
                logger.clickPhotoCrop()
            }
        }

        binding.ivExample.setOnClickListener {
            logger.clickExampleButton()
            showExampleDialog()
        }
        initNoPermissionLayer()
    }

    private fun initViewModelObserver() {
        lifecycleScope.launch {
            // A state with a bitmap shows the crop view, stores the orientation it was cropped in,
            // and may show the one-time hint; a state with no bitmap hides the crop view.
            // collectLatest drops a state still being handled when a newer one arrives.
            viewModel.uiState.collectLatest { state ->
                state.currentBitmap?.let {
                    binding.cropView.visibility = View.VISIBLE
                    binding.cropView.setCropImage(
                        it,
                        viewModel.isLandscape,
                        null,
                    )
                    viewModel.isCropLandscape = viewModel.isLandscape
                    showEnglishCheckCameraHintDialog()
                } ?: run {
                    binding.cropView.visibility = View.GONE
                }
            }
        }
    }

    internal fun isLandscape(): Boolean {
        // Phones are locked to portrait in onCreate, so there this is false.
        return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    fun onBrightnessChange(isDark: Boolean) {
        // In the dark with the torch off, the hint is shown and blinks by toggling isSelected
        // every 500 ms, first at 500 ms, then 1000 ms, and so on. A new loop starts only if none
        // is active. Light or torch-on hides the hint and stops the loop.
        if (isDark && !binding.ivFlash.isSelected) {
            binding.ivFlashHint.isVisible = true
            if (flashUpdateJob == null || flashUpdateJob?.isActive == false) {
                flashUpdateJob?.cancel()
                flashUpdateJob = lifecycleScope.launch {
                    delay(500)
                    while (!isFinishing && !isDestroyed) {
                        binding.ivFlashHint.isSelected = !binding.ivFlashHint.isSelected
                        delay(500)
                    }
                }
            }
        } else {
            binding.ivFlashHint.isVisible = false
            flashUpdateJob?.cancel()
            flashUpdateJob = null
        }
    }

    fun onConfirmClick() {
        // Logged-in users go straight to the check. Under forced login the check runs from the
        // success callback. Otherwise optionalLogin sets a flag that onResume uses.
        if (CoreDelegateHelper.userManager.isLogin()) {
            doEnglishCheckLogic()
        } else {
            if (isForceLogin) {
                CoreDelegateHelper.userManager.toLogin(
                    this,
                    mapOf("loginTitle" to "登录完成作文批改"),
                    onLoginSuccess = {
                        doEnglishCheckLogic()
                    },
                )
            } else {
                optionalLogin()
            }
        }
    }

    fun doEnglishCheckLogic() {
        val cropImageView = binding.cropView.binding.cropImageView
        lifecycleScope.launch(Dispatchers.IO) {
            // The cropped image is read on the IO dispatcher; if it is null, nothing happens and
            // nothing is shown.
            val currentBitmap = cropImageView.croppedImage
            if (currentBitmap == null) {
                return@launch
            } else {
                val requestManager = viewModel.onCropConfirm(currentBitmap)
                this@EnglishCheckCameraActivity.observeEnglishCheckResult(requestManager, startClickCameraTime)
            }
        }
    }

    fun goToExampleClicked() {
        CoreDelegateHelper.webAppHelper.toGeneralShareWebPage(
            this,
            "",
            OdinDelegateHelper.getUrlUtilsDelegate().host +
                "/h5/odin-web-check-composition/en-check-result.html?queryId=e9b8a35a253dc857408982043b7a6efb984885facb0033261f8efba86165f1cb84f2bb730dedbcfdc8cf14fa7d3a526162ee1f4278c50d2e704e3e3232c77df2&fromType=0#/",
            OdinProductConfig(),
            true,
            true,
            false,
        )
    }

    fun doCameraPermissionCheck() {
        val noCameraPermissionTip =
            "为正常使用英语作文批改功能，请允许${CoreDelegateHelper.appConfig.appName}使用相机"
        // Three callbacks: the first shows the camera, the second shows the no-permission layer
        // and logs the event, and the third hides the layer and shows the camera after a 500 ms
        // delay.
        CameraPermissionHelper.doCameraPermissionCheck(
            this,
            noCameraPermissionTip,
            {
                showCameraFragment()
            },
            {
                setNoPermissionText(true)
                binding.groupTipNoPermission.visibility = View.VISIBLE
                logger.eventPicPhotoPermissions()
            },
            {
                CoreDelegateHelper.getUIHandler().postDelayed({ showCameraFragment() }, 500)
                binding.groupTipNoPermission.visibility = View.GONE
            },
        )
    }

    /**
     * Returns true only when the dialog is shown by this call. The stored flag is set before
     * showing, so later launches return false and go straight to the permission check.
     */
    fun autoShowExampleDialog(): Boolean {
        if (this@EnglishCheckCameraActivity.isDestroyed
            || this@EnglishCheckCameraActivity.isFinishing
        ) {
            return false
        }
        return if (!CheckDataStore.hasShowEnglishCheckExampleView) {
            CheckDataStore.hasShowEnglishCheckExampleView = true
            showExampleDialog()
            true
        } else {
            false
        }
    }

    fun showExampleDialog() {
        // The icons below stay hidden while the dialog is up; both callbacks restore them.
        this@EnglishCheckCameraActivity.belowIconsVisible(false)
        logger.eventExample()
        val englishCameraExampleDialog = EnglishCheckCameraExampleDialog().apply {
            onClickGoToExample = {
                goToExampleClicked()
                belowIconsVisible(true)
                logger.clickExampleFunction()
                needRequestPermission = true
            }
            onCancel = {
                belowIconsVisible(true)
                logger.clickExampleClose()
                doCameraPermissionCheck()
            }
        }
        // The view model keeps the same two callbacks so they can be called from there.
        viewModel.onClickGoToExample = englishCameraExampleDialog.onClickGoToExample
        viewModel.onCancelToExample = englishCameraExampleDialog.onCancel
        CoreDelegateHelper.getUIUtils().showDialog(this, englishCameraExampleDialog)
    }

    fun belowIconsVisible(isShow: Boolean) {
        // launchWhenStarted defers the change until the activity is at least started, so a call
        // made while it is stopped takes effect on return.
        lifecycleScope.launchWhenStarted {
            if (isShow) {
                binding.ivBack.visibility = View.VISIBLE
                binding.ivExample.visibility = View.VISIBLE
                binding.tvHint.visibility = View.VISIBLE
            } else {
                binding.ivBack.visibility = View.GONE
                binding.ivExample.visibility = View.GONE
                binding.tvHint.visibility = View.GONE
            }
        }
    }

    private fun optionalLogin() {
        // No success callback here; the check resumes through triggerEnglishCheckWhenPageResume in
        // onResume.
        CoreDelegateHelper.userManager.toLogin(
            this,
            mapOf("loginTitle" to "登录完成作文批改"),
        )
        viewModel.triggerEnglishCheckWhenPageResume = true
    }

    /**
     * Only setNoPermissionText writes this, and in this class it is only called with true.
     */
    private var isCameraPermissionTip = true
    private val permissionTip: String
        get() = if (isCameraPermissionTip) "相机" else "相册"

    fun setNoPermissionText(isCamera: Boolean) {
        isCameraPermissionTip = isCamera
        binding.textTipNoPermissionTitle.text = "请允许访问$permissionTip"
        binding.buttonTipNoPermission.text = "开启${permissionTip}权限"
    }

    private fun initPermissionObserver() {
        LiveEventBus.get<PermissionDialogClickEvent>("permission_dialog_click_event")
            .observe(this) { event ->
                if (event.permission == Manifest.permission.CAMERA) {
                    // An allowed dialog is logged as "2" and any other outcome as "1"; camera and
                    // album permissions are logged separately, and events for other permissions
                    // are ignored.
                    logger.clickPicPhotoPermissionsFunction(if (event.isAllowed) "2" else "1")
                } else if (event.permission == Manifest.permission.READ_MEDIA_IMAGES ||
                    event.permission == Manifest.permission.READ_EXTERNAL_STORAGE
                ) {
                    logger.clickAlbumPermissionsFunction(if (event.isAllowed) "2" else "1")
                }
            }
    }

    fun showCameraFragment() {
        monitor.monitorOnCameraPageStart(cameraType)
        // The start time is set before the fragment is attached. commitAllowingStateLoss lets this
        // run from delayed callbacks even after the state has been saved.
        camera.startTime = System.currentTimeMillis()
        supportFragmentManager.beginTransaction()
            .replace(R.id.camera_preview, camera)
            .commitAllowingStateLoss()
    }

    private fun initNoPermissionLayer() {
        binding.buttonTipNoPermission.background =
            GradientDrawable().apply {
                // Button background: a gradient with 16 dp corners whose colors and direction come
                // from shared button helpers.
                cornerRadius = 16f.dp
                colors = getBtnBackGroundColor()
                orientation = getBtnColorOrientation()
            }
        binding.buttonTipNoPermission.setTextColor(getBtnTextColor())
        binding.buttonTipNoPermission.setOnClickListener {
            // Sends the user to system settings, because a denied request cannot be shown again
            // from here.
            CameraPermissionHelper.toSystemSetting(this)
        }
        binding.textTipNoPermissionMessage.text =
            "为正常使用英语作文批改功能，请允许${CoreDelegateHelper.appConfig.appName}使用相机"
    }

    suspend fun onImageCapture(bitmap: Bitmap, cameraImageData: CameraImageData) {
        // 拍照完成后关闭拍照提示弹窗
        CoreDelegateHelper.getUIUtils().dismissFragment(this, PhotoWritingHintDialog::class.java)
        // 关闭闪光灯
        if (binding.ivFlash.isSelected) {
            // Runs only when the torch is selected, so this always turns it off and clears the
            // button.
            camera.ensureEventHelper()?.setTorchEnabled(!binding.ivFlash.isSelected)
            binding.ivFlash.isSelected = !binding.ivFlash.isSelected
        }
        // The picker stays locked until retake unlocks it.
        binding.cameraPicker.lockViewPager(true)
        // Width over height of the preview view, measured before switching threads; for example, a
        // 1080×1920 preview gives 0.5625, so the captured image is cut to match what was on
        // screen.
        val aspectRatio = binding.cameraPreview.width.toFloat() / binding.cameraPreview.height
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val cameraBitmap = CameraUtils.cropToAspectRatio(
                    bitmap,
                    aspectRatio,
                )
                // Adding the bitmap to the view model is what makes uiState show the crop view;
                // the crop view's text and icon are then set on the main thread.
                viewModel.addCameraBitmap(cameraBitmap)
                withContext(Dispatchers.Main) {
                    binding.cropView.apply {
                        this.binding.tvHint.text = "只框选英语手写作文内容"
                        this.binding.ivRetake.setImageResource(R.drawable.odin_check_photowriting_retake)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // 非裁切界面，按返回退出
        if (viewModel.uiState.value.currentBitmap == null) {
            logger.clickClose()
            super.onBackPressed()
        }
    }

    override fun needKeepScreenOn() = true

    internal fun showEnglishCheckCameraHintDialog() {
        // Shown at most once across launches, because the stored flag is set before the dialog is
        // posted.
        if (CheckDataStore.hasShowEnglishCheckHintDialog) {
            return
        }
        CheckDataStore.hasShowEnglishCheckHintDialog = true
        CoreDelegateHelper.getUIHandler().post {
            // The second post waits for the crop view's next layout, so cropRect has its measured
            // bounds. The rect is copied, then moved 48 dp left and 42 dp up before it is handed
            // to the dialog.
            binding.cropView.post {
                val dialog = PhotoWritingCropHintDialog().apply {
                    isLandscape = viewModel.isLandscape
                    cropRect = Rect(binding.cropView.cropRect).apply { offset(-48.dp, -42.dp) }
                }
                CoreDelegateHelper.getUIUtils().showDialog(
                    this@EnglishCheckCameraActivity,
                    dialog,
                )
            }
        }
    }
}
