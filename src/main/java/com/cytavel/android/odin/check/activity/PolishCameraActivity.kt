/*
 * Runs a camera screen that collects photos into PolishCameraViewModel, checks the camera
 * permission and starts a polish request once every photo has an image id. onCreate wires the
 * session callbacks, the bus observer and the views, then after 300 ms either shows the example
 * dialog or runs the permission check. onResume registers the accelerometer listener, attaches the
 * camera preview when permission is held and resumes a polish left pending by optional login.
 * Captured bitmaps come back through the CameraFragment callbacks set in createCameraFragment, are
 * cropped on the IO dispatcher and added to the view model. The torch state lives in
 * ivFlash.isSelected and is switched off on pause and after each capture. The companion object's
 * static functions take the activity as an argument and reach its private members.
 */
package com.cytavel.android.odin.check.activity

import android.Manifest
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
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
import com.jeremyliao.liveeventbus.LiveEventBus
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.check.CheckManager
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.data.isForceLogin
import com.cytavel.android.odin.check.databinding.OdinCheckActivityPolishcameraBinding
import com.cytavel.android.odin.check.datastore.CheckDataStore
import com.cytavel.android.odin.check.frog.PolishCameraFrog
import com.cytavel.android.odin.check.monitor.CheckMonitorKLog
import com.cytavel.android.odin.check.polish.PolishCameraControlBar
import com.cytavel.android.odin.check.polish.PolishCameraControlBarLandscape
import com.cytavel.android.odin.check.polish.PolishCameraExampleDialog
import com.cytavel.android.odin.check.polish.PolishCameraViewModel
import com.cytavel.android.odin.check.polish.PolishCurrentRequestManager
import com.cytavel.android.odin.check.polish.PolishResultLoadingDialog
import com.cytavel.android.odin.check.polish.PolishSession
import com.cytavel.android.odin.check.util.CameraPermissionHelper
import com.cytavel.android.odin.check.util.getBtnBackGroundColor
import com.cytavel.android.odin.check.util.getBtnColorOrientation
import com.cytavel.android.odin.check.util.getBtnTextColor
import com.cytavel.android.odin.check.util.setNavigationBar
import com.cytavel.android.odin.core.data.ApiResult
import com.cytavel.android.solar.next.camera.CameraFragment
import com.cytavel.android.solar.next.camera.CameraImageData
import com.cytavel.android.solar.next.camera.util.CameraSensorEventListener
import com.cytavel.android.solar.next.camera.util.CameraUtils
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.OdinBaseActivity
import com.cytavel.android.solar.next.core.ui.AlertDialogDelegate
import com.cytavel.android.solar.next.core.utils.PermissionDialogClickEvent
import com.cytavel.android.solar.next.core.utils.dp
import com.cytavel.sessions.api.Binding
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Camera page for composition polishing: up to five photos (or an album pick) are uploaded, then
 * polished behind PolishResultLoadingDialog, and the result web page is opened.
 */
class PolishCameraActivity : OdinBaseActivity() {
    val binding: OdinCheckActivityPolishcameraBinding by viewBinding(OdinCheckActivityPolishcameraBinding::bind)
    /**
     * The session is the shared place for the example dialog callbacks, the current request
     * manager and uploader.albumImageUri, which the dialogs built here read.
     */
    private val polishSession: PolishSession by Binding(PolishSession::class.java, { PolishSession() }, 0)
    val viewModel: PolishCameraViewModel by viewModels()
    val logger = PolishCameraFrog()
    private val cameraType = "polish"
    private val monitor = CheckMonitorKLog()
    /**
     * Created on first use, so the fragment and its callbacks bound to this activity exist once
     * per activity instance.
     */
    internal val camera: CameraFragment by lazy { createCameraFragment(this) }
    /**
     * Registered in onResume and unregistered in onPause, so orientation updates reach
     * onOrientationChanged only while the page is resumed.
     */
    private val sensor = CameraSensorEventListener(this) { onOrientationChanged(it) }
    private val sensorManager: SensorManager by lazy { obtainSensorManager(this) }

    /**
     * Set when the user leaves for the demo page; on the next resume without camera permission,
     * the permission check runs once.
     */
    private var needRequestPermission = false
    /**
     * Holds the blinking loop, so repeated dark reports do not start a second loop and a bright
     * report can stop it.
     */
    private var flashUpdateJob: Job? = null
    /**
     * Time in milliseconds of the last throttled toast post in startPolishLogic; 0 lets the first
     * one through.
     */
    private var lastToastTime = 0L

    override fun setViewContent() {
        setContentView(R.layout.odin_check_activity_polishcamera)
    }

    override fun needKeepScreenOn() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Phones are locked to portrait; pads keep the system orientation, which is why
        // isLandscape is checked when the carousel and control bar are built.
        setNavigationBar(window, false, false)
        CoreDelegateHelper.getUIUtils().setStatusBarReplacer(this, window.decorView, false)
        if (!CoreDelegateHelper.deviceConfig.isPad(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Set before the delayed example dialog can appear, since showExampleDialog copies these
        // callbacks from the session when it builds the dialog.
        polishSession.onClickGoToExample = { goToPolishDemo(this) }
        polishSession.onCancelToExample = { retryCameraPermissionCheck(this) }
        // Observed with this activity as owner; each click event is logged by permission type in
        // onPermissionDialogClick.
        LiveEventBus.get<PermissionDialogClickEvent>("permission_dialog_click_event")
            .observe(this) { onPermissionDialogClick(this, it) }
        initView()
        logger.eventEnter()
        // The example is shown once on the very first visit; its callbacks then run the
        // permission check.
        CoreDelegateHelper.getUIHandler().postDelayed({
            // The activity may have finished during the 300 ms delay, and then nothing is shown.
            if (!isFinishing && !isDestroyed) {
                if (!CheckDataStore.hasShowPolishExampleView) {
                    // The flag is stored before the dialog opens, so later visits go straight to
                    // the permission check even if this dialog is never closed normally.
                    CheckDataStore.hasShowPolishExampleView = true
                    showExampleDialog()
                } else {
                    doCameraPermissionCheck()
                }
            }
        }, 300)
    }

    override fun onResume() {
        super.onResume()
        // Uses the UI sensor rate and is paired with unregisterListener in onPause.
        sensorManager.registerListener(sensor, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI)
        // Optional login returns here; the polish runs once whether or not login happened.
        if (!isForceLogin && viewModel.triggerCheckWhenPageResume) {
            // Cleared before the polish starts, so later resumes do not start it again.
            viewModel.triggerCheckWhenPageResume = false
            startPolishLogic()
        }
        // Runs on every resume with permission; showCameraFragment uses replace, so the preview is
        // swapped in rather than stacked, and the page-start monitor and startTime are recorded
        // again.
        if (CoreDelegateHelper.easyPermission(51000002).hasPermissions(this, Manifest.permission.CAMERA)) {
            showCameraFragment()
            binding.groupTipNoPermission.visibility = View.GONE
        } else if (needRequestPermission) {
            needRequestPermission = false
            doCameraPermissionCheck()
        }
    }

    override fun onPause() {
        // The torch and the button state are both reset before pausing, so the page resumes with
        // the torch off.
        if (binding.ivFlash.isSelected) {
            binding.ivFlash.isSelected = false
            camera.ensureEventHelper()?.setTorchEnabled(false)
        }
        super.onPause()
        sensorManager.unregisterListener(sensor)
    }

    private fun initView() {
        binding.ivBack.setOnClickListener(PolishCameraClickDispatch(this, 1))
        binding.ivFlash.setOnClickListener(PolishCameraClickDispatch(this, 0))
        binding.ivExample.setOnClickListener(PolishCameraClickDispatch(this, 2))
        // A single tap focuses at the tap point; any error from the camera helper is logged and
        // dropped, and returning true consumes the tap.
        binding.cameraPicker.setOnGestureListener(object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                try {
                    camera.ensureEventHelper()?.startFocusAt(e.x, e.y, binding.cameraPicker.width, binding.cameraPicker.height)
                } catch (e1: Throwable) {
                    L.logException(TAG, e1)
                }
                return true
            }
        })
        binding.cameraPicker.setCarouselPickerAdapter(listOf("作文润色"), isLandscape())
        // isLandscape is read inside setContent, so the bar variant follows the orientation at the
        // time the content composes.
        val controlBar = ComposeView(this).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                if (isLandscape()) {
                    PolishCameraControlBarLandscape(viewModel, ::onTakePicture, ::onClickPolish)
                } else {
                    PolishCameraControlBar(viewModel, ::onTakePicture, ::onClickPolish)
                }
            }
        }
        binding.flCameraControlBar.addView(controlBar)
        // The permission button gets a gradient with 16 dp corners, colours and direction from the
        // util helpers.
        binding.buttonTipNoPermission.background = GradientDrawable().apply {
            cornerRadius = 16f.dp
            colors = getBtnBackGroundColor()
            orientation = getBtnColorOrientation()
        }
        binding.buttonTipNoPermission.setTextColor(getBtnTextColor())
        binding.buttonTipNoPermission.setOnClickListener(PolishCameraClickDispatch(this, 3))
        binding.textTipNoPermissionTitle.text = "请允许访问相机"
        binding.buttonTipNoPermission.text = "开启相机权限"
        binding.textTipNoPermissionMessage.text =
            "为正常使用作文润色功能，请允许${CoreDelegateHelper.appConfig.appName}使用相机"
    }

    internal fun isLandscape() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    private fun onOrientationChanged(newOrientation: Int) {
        // Turns the hint toward -newOrientation the shorter way round.
        var current = binding.tvHint.rotation
        val target = -newOrientation.toFloat()
        // Example: rotation 170 and newOrientation 170 give target -170; the gap 340 exceeds 180
        // and current - target is 340, so current becomes -190 and the hint turns 20 degrees
        // instead of 340.
        if (abs(current - target) > 180) {
            current += if (current - target > 180) -360 else 360
            binding.tvHint.rotation = current
        }
        binding.tvHint.animate().rotation(target).setDuration(300)
            .setInterpolator(AccelerateDecelerateInterpolator()).start()
    }

    private fun onTakePicture() {
        // Before showCameraFragment commits, the fragment is not added and taps are ignored.
        if (!camera.isAdded) {
            return
        }
        // The view model decides the photo limit; at the limit the event is logged and a toast is
        // shown instead.
        if (viewModel.couldAddImage()) {
            camera.ensureEventHelper()?.onTakePhotoClicked()
        } else {
            logger.eventPhotoLimit()
            CoreDelegateHelper.getUIUtils().toast("最多支持拍摄5张照片")
        }
    }

    internal suspend fun onImageCapture(bitmap: Bitmap, cameraImageData: CameraImageData) {
        // The torch is switched off after each capture so it does not stay lit between shots.
        if (binding.ivFlash.isSelected) {
            camera.ensureEventHelper()?.setTorchEnabled(false)
            binding.ivFlash.isSelected = false
        }
        // Example: a 1080 by 1440 preview gives 0.75, and the bitmap is cropped to that ratio.
        val aspectRatio = binding.cameraPreview.width.toFloat() / binding.cameraPreview.height
        // The crop and the add run on the IO dispatcher, and this suspend call returns only after
        // the bitmap is added.
        withContext(Dispatchers.IO) {
            // Cropped to the preview's aspect ratio, so the saved photo matches what was shown.
            viewModel.addCameraBitmap(
                CameraUtils.cropToAspectRatio(bitmap, aspectRatio)
            )
        }
    }

    internal fun onBrightnessChange(isDark: Boolean) {
        // While dark and the torch is off, the hint blinks every 500 ms.
        if (isDark && !binding.ivFlash.isSelected) {
            binding.ivFlashHint.isVisible = true
            // isActive != true covers both a null job and a finished one, so at most one blink
            // loop runs.
            if (flashUpdateJob?.isActive != true) {
                flashUpdateJob = lifecycleScope.launch {
                    // The loop also ends when lifecycleScope is cancelled with the activity.
                    while (!isFinishing && !isDestroyed) {
                        delay(500)
                        binding.ivFlashHint.isSelected = !binding.ivFlashHint.isSelected
                    }
                }
            }
        } else {
            binding.ivFlashHint.isVisible = false
            // Cancelling and clearing the job lets the next dark report start a fresh loop.
            flashUpdateJob?.cancel()
            flashUpdateJob = null
        }
    }

    /**
     * Logged-in users polish at once; forced login polishes from its success task, optional login
     * from onResume.
     */
    private fun onClickPolish() {
        logger.clickCompositionPolish()
        if (CoreDelegateHelper.userManager.isLogin()) {
            startPolishLogic()
        } else if (isForceLogin) {
            // onLoginSuccess runs runPolishLogic, which calls startPolishLogic after forced login.
            CoreDelegateHelper.userManager.toLogin(this, mapOf("loginTitle" to "登录完成作文润色"), onLoginSuccess = { runPolishLogic(this) })
        } else {
            CoreDelegateHelper.userManager.toLogin(this, mapOf("loginTitle" to "登录完成作文润色"))
            // The flag is read by onResume when this page returns from the login page.
            viewModel.triggerCheckWhenPageResume = true
        }
    }

    /**
     * Every photo must be uploaded (non-blank id) before polishing; otherwise the preview opens and
     * a toast is shown at most once per 500 ms.
     */
    private fun startPolishLogic() {
        val imageIds = viewModel.getImageId()
        // hasGoToResultPage blocks a second start, for example when both a tap and a resume reach
        // here.
        if (imageIds.isEmpty() || viewModel.hasGoToResultPage) {
            return
        }
        if (imageIds.none { it.isBlank() }) {
            // Set before the request starts, so further taps during loading return early.
            viewModel.hasGoToResultPage = true
            // The loading dialog shows the first photo, or null when bitmapList is empty.
            polishSession.uploader.albumImageUri = viewModel.uiState.value.bitmapList.firstOrNull()?.image
            logger.clickGotoPolish("0", imageIds.size.toString())
            startPolishLoading(imageIds)
        } else {
            // The preview expands so the photos still waiting for an id can be seen.
            viewModel.setPreviewExpend(true)
            // Example: taps at 1000 ms and 1300 ms post once, and a tap at 1600 ms posts again.
            if (System.currentTimeMillis() - lastToastTime > 500) {
                lastToastTime = System.currentTimeMillis()
                CoreDelegateHelper.getUIHandler().post(PolishCameraRunnableDispatch(this, 0))
            }
        }
    }

    /**
     * Requests the polish of imageIds behind the loading dialog; success opens the result page and
     * closes the camera, an error is shown by the dialog.
     */
    fun startPolishLoading(imageIds: List<String>) {
        val requestManager = PolishCurrentRequestManager(imageIds)
        // The session holds the same manager the loading dialog uses, so both see one request.
        polishSession.polishRequestManager = requestManager
        val dialog = PolishResultLoadingDialog().apply {
            polishRequestManager = requestManager
            originalImg = polishSession.uploader.albumImageUri
            polishPics = imageIds.size
        }
        CoreDelegateHelper.getUIUtils().showDialog(this, dialog)
        // Observed with this activity as owner; loading and other states are ignored, success
        // opens the result page by id and closes the camera.
        requestManager.getPolishResult().observe(this) { result ->
            when (result) {
                is ApiResult.Success -> {
                    CheckManager.toPolishResult(this, result.data.id)
                    finish()
                }
                is ApiResult.Error -> dialog.showErrorState(result)
                else -> Unit
            }
        }
    }

    private fun doCameraPermissionCheck() {
        // The first callback hides the tip and shows the camera, the second shows the
        // no-permission tip, and the third hides the tip at once while the preview starts later.
        CameraPermissionHelper.doCameraPermissionCheck(
            this,
            "为正常使用作文润色功能，请允许${CoreDelegateHelper.appConfig.appName}使用相机",
            { hidePermissionTipAndShowCamera(this) },
            { showNoPermissionTip(this) },
            {
                // Just after the grant, the preview starts 500 ms later.
                CoreDelegateHelper.getUIHandler().postDelayed(PolishCameraRunnableDispatch(this, 1), 500)
                binding.groupTipNoPermission.visibility = View.GONE
            },
        )
    }

    private fun showExampleDialog() {
        logger.eventExample()
        // A new dialog is built on each call, taking the session's callbacks as they are at that
        // moment.
        val dialog = PolishCameraExampleDialog().apply {
            onClickGoToExample = polishSession.onClickGoToExample
            onCancel = polishSession.onCancelToExample
        }
        CoreDelegateHelper.getUIUtils().showDialog(this, dialog)
    }

    internal fun showCameraFragment() {
        // Runs on each call, including every resume with permission.
        monitor.monitorOnCameraPageStart(cameraType)
        camera.startTime = System.currentTimeMillis()
        // May run from delayed posts after state is saved, so state loss is allowed.
        supportFragmentManager.beginTransaction()
            .replace(R.id.camera_preview, camera)
            .commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        logger.clickPolishPhotoClose()
        // Photos taken so far are lost on exit, so leaving with photos asks first.
        if (viewModel.hasImage()) {
            // The dialog is not cancelable, so it closes only through its confirm or cancel
            // button; confirm finishes the page and cancel logs the choice.
            CoreDelegateHelper.getUIUtils().showDialog(this, AlertDialogDelegate.Builder()
                .mainTitle("是否确认退出？")
                .description("已有拍摄的作文内容，退出后将不再保留，是否确定退出？")
                .cancelString("取消")
                .confirmString("确定退出")
                .onConfirmation { exitPolishPage(this) }
                .onCancel { logRetainDismiss(this) }
                .cancelable(false)
                .build())
            logger.eventPolishPhotoRetain()
        } else {
            // Without photos, the normal back handling runs.
            super.onBackPressed()
        }
    }

    companion object {
        private const val TAG = "PolishCameraActivity"

        @JvmStatic
        fun onFlashButtonClick(activity: PolishCameraActivity, view: View) {
            // The torch is set to the opposite of the button state, then the state is flipped.
            activity.camera.ensureEventHelper()?.setTorchEnabled(!view.isSelected)
            view.isSelected = !view.isSelected
        }

        @JvmStatic
        fun onBackButtonClick(activity: PolishCameraActivity, view: View) = activity.onBackPressed()

        @JvmStatic
        fun onExampleButtonClick(activity: PolishCameraActivity, view: View) {
            activity.logger.clickExampleButton()
            // The dialog opened by the button uses the session callbacks, so closing it also runs
            // the permission check.
            activity.showExampleDialog()
        }

        @JvmStatic
        fun openSystemSettings(activity: PolishCameraActivity, view: View) = CameraPermissionHelper.toSystemSetting(activity)

        @JvmStatic
        fun showNoPermissionTip(activity: PolishCameraActivity) {
            activity.binding.groupTipNoPermission.visibility = View.VISIBLE
            activity.logger.eventPicPhotoPermissions()
        }

        @JvmStatic
        fun hidePermissionTipAndShowCamera(activity: PolishCameraActivity) {
            activity.binding.groupTipNoPermission.visibility = View.GONE
            activity.showCameraFragment()
        }

        @JvmStatic
        fun runPolishLogic(activity: PolishCameraActivity) = activity.startPolishLogic()

        @JvmStatic
        fun createCameraFragment(activity: PolishCameraActivity) = CameraFragment().apply {
            cameraType = activity.cameraType
            imageCaptureCallback = { bitmap, data -> activity.onImageCapture(bitmap, data) }
            brightnessCallback = { isDark -> activity.onBrightnessChange(isDark) }
            // Devices without a flash hide the flash button.
            flashCallback = { hasFlash -> if (!hasFlash) activity.binding.ivFlash.visibility = View.GONE }
        }

        @JvmStatic
        fun obtainSensorManager(activity: PolishCameraActivity) =
            activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager

        @JvmStatic
        fun exitPolishPage(activity: PolishCameraActivity) {
            activity.logger.clickPolishPhotoRetainFunction("2")
            activity.finish()
        }

        @JvmStatic
        fun logRetainDismiss(activity: PolishCameraActivity) = activity.logger.clickPolishPhotoRetainFunction("1")

        @JvmStatic
        fun goToPolishDemo(activity: PolishCameraActivity) {
            activity.logger.clickExamplePolish()
            // Set before leaving, so the next resume without camera permission runs the check
            // once.
            activity.needRequestPermission = true
            CheckManager.toPolishDemoResult(activity)
        }

        @JvmStatic
        fun retryCameraPermissionCheck(activity: PolishCameraActivity) {
            activity.logger.clickExampleClose()
            // Closing the example dialog goes on to the permission check.
            activity.doCameraPermissionCheck()
        }

        @JvmStatic
        fun showUploadFailureToast(activity: PolishCameraActivity) =
            CoreDelegateHelper.getUIUtils().toast("存在未上传成功的图片，请稍后再试")

        @JvmStatic
        fun showCameraFragmentNow(activity: PolishCameraActivity) = activity.showCameraFragment()

        @JvmStatic
        fun onPermissionDialogClick(activity: PolishCameraActivity, event: PermissionDialogClickEvent) {
            // "2" is logged when the user allowed the permission, "1" when not.
            if (event.permission == Manifest.permission.CAMERA) {
                activity.logger.clickPicPhotoPermissionsFunction(if (event.isAllowed) "2" else "1")
            } else {
                activity.logger.clickAlbumPermissionsFunction(if (event.isAllowed) "2" else "1")
            }
        }
    }
}
