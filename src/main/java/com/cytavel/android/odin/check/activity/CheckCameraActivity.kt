/*
 * Drives a camera screen that photographs compositions and submits them for checking, in single
 * mode (one set of photos) or multi mode (several collections). Once camera permission is
 * confirmed, a CameraFragment is placed into the preview container, and its capture, brightness
 * and flash callbacks report back to this activity. Captured bitmaps are cropped on the IO
 * dispatcher and handed to CheckCameraViewModel, whose uiState, singleUIState and multiUIState
 * flows drive view visibility and text. A Compose control bar triggers shooting and checking.
 * Checking goes through forced or optional login, then builds a request manager on the shared
 * OdinCheckSession, observes its result, shows a loading dialog and finally opens the result page
 * and finishes.
 */
package com.cytavel.android.odin.check.activity

import android.Manifest
import android.content.Context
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
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.check.CheckManager
import com.cytavel.android.odin.check.OdinCheckSession
import com.cytavel.android.odin.check.R
import com.cytavel.android.odin.check.cameraui.CameraImageTakenDialog
import com.cytavel.android.odin.check.cameraui.CameraMultiHintDialog
import com.cytavel.android.odin.check.cameraui.CameraStyleSettingDialog
import com.cytavel.android.odin.check.cameraui.CameraStyleSettingDialogLand
import com.cytavel.android.odin.check.data.CheckResultData
import com.cytavel.android.odin.check.data.isForceLogin
import com.cytavel.android.odin.check.databinding.OdinCheckActivityCheckcameraBinding
import com.cytavel.android.odin.check.datastore.CheckDataStore
import com.cytavel.android.odin.check.frog.CheckCameraFrog
import com.cytavel.android.odin.check.logic.BatchCheckCurrentRequestManager
import com.cytavel.android.odin.check.logic.CheckCurrentRequestManager
import com.cytavel.android.odin.check.logic.CheckErrorException
import com.cytavel.android.odin.check.monitor.CheckMonitorKLog
import com.cytavel.android.odin.check.ui.CheckCameraControlBarLandscape
import com.cytavel.android.odin.check.ui.CheckCameraControlBar
import com.cytavel.android.odin.check.ui.CheckCameraExampleDialog
import com.cytavel.android.odin.check.ui.CheckLoadingDialog
import com.cytavel.android.odin.check.util.ActivityOrientationHelper
import com.cytavel.android.odin.check.util.CameraPermissionHelper
import com.cytavel.android.odin.check.util.getBtnBackGroundColor
import com.cytavel.android.odin.check.util.getBtnColorOrientation
import com.cytavel.android.odin.check.util.getBtnTextColor
import com.cytavel.android.odin.check.util.initWindow
import com.cytavel.android.odin.check.util.setNavigationBar
import com.cytavel.android.odin.check.viewmodel.CheckCameraMultiUIState
import com.cytavel.android.odin.check.viewmodel.CheckCameraSingleUIState
import com.cytavel.android.odin.check.viewmodel.CheckCameraStyleData
import com.cytavel.android.odin.check.viewmodel.CheckCameraViewModel
import com.cytavel.android.odin.check.viewmodel.CheckType
import com.cytavel.android.solar.next.camera.CameraFragment
import com.cytavel.android.solar.next.camera.CameraImageData
import com.cytavel.android.solar.next.camera.CameraState
import com.cytavel.android.solar.next.camera.util.CameraSensorEventListener
import com.cytavel.android.solar.next.camera.util.CameraUtils
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.OdinBaseActivity
import com.cytavel.android.odin.core.data.ApiResult
import com.cytavel.android.solar.next.core.ui.AlertDialogDelegate
import com.cytavel.android.solar.next.core.utils.CameraDeviceInfoDataStore
import com.cytavel.android.solar.next.core.utils.dp
import com.cytavel.sessions.api.Binding
import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CheckCameraActivity : OdinBaseActivity() {
    /**
     * Session object shared with the check flow; startCheckLogic writes its timing fields, and the
     * result handlers read its uploader and request managers.
     */
    private val odinCheckSession by Binding(OdinCheckSession::class.java, { OdinCheckSession() }, 0)
    val binding by viewBinding(OdinCheckActivityCheckcameraBinding::bind)
    internal val viewModel by viewModels<CheckCameraViewModel>()
    /**
     * Lazy, so the intent extra is only read after the activity is attached; a missing "fromtype"
     * extra gives 0.
     */
    val logger by lazy { CheckCameraFrog(intent.getIntExtra("fromtype", 0)) }
    private val monitor = CheckMonitorKLog()
    private val cameraType = "check"
    /**
     * Created on first use; showCameraFragment puts this same instance into the preview container,
     * and its callbacks route capture, brightness and flash events into the activity.
     */
    internal val camera by lazy {
        CameraFragment().apply {
            cameraType = "check"
            imageCaptureCallback = { bitmap, imageData ->
                this@CheckCameraActivity.onImageCapture(bitmap, imageData)
            }
            brightnessCallback = { isDark -> this@CheckCameraActivity.onBrightnessChange(isDark) }
            flashCallback = { enable -> this@CheckCameraActivity.onFlashEnable(enable) }
        }
    }
    /**
     * Forwards device orientation to onOrientationChanged; onResume registers it and onPause
     * unregisters it, only on non-pad devices.
     */
    private val sensor = CameraSensorEventListener(this) {
        onOrientationChanged(it)
    }
    private val sensorManager: SensorManager by lazy {
        getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }
    /**
     * Last brightness reported by the camera; the flash blink loop reads it every tick.
     */
    private var isDark = false
    /**
     * Scroll offset and index reported by the control bar through updateMultiCompositionOffset;
     * lastIndex stays -1 until the first report, and computeTransXLength reads both.
     */
    private var lastOffset: Int = 0
    private var lastIndex: Int = -1

    /**
     * Once false, the blink loop returns at its next tick and does not restart.
     */
    internal var isFlashEnable = true
    /**
     * Throttles the "upload not finished" toast to at most one per 500 ms.
     */
    private var lastToastTime = 0L
    /**
     * Set when the user leaves for the example result page; the next onResume runs the permission
     * check once if the camera is still not granted.
     */
    private var needRequestPermission = false
    /**
     * Selects which permission noun getPermissionTip returns.
     */
    private var isCameraPermissionTip = true

    /**
     * Handle to the blink loop so onDestroy can cancel it.
     */
    private var flashUpdateJob: Job? = null

    init {
        // 暗光时每 500ms 闪烁一次闪光灯提示
        if (CoreDelegateHelper.appConfig.hostProductId != 611) {
            // Launched at construction, but the first delay comes before any view access, so
            // binding is first read 500 ms later.
            flashUpdateJob = lifecycleScope.launch {
                while (isActive) {
                    delay(500)
                    // Stops the loop for good when the flash is disabled or the activity is going
                    // away.
                    if (!isFlashEnable || isFinishing || isDestroyed) {
                        return@launch
                    }
                    var ivFlash: View = binding.ivFlash
                    var ivFlashHint: ImageView = binding.ivFlashHint
                    // Multi mode has its own flash button and hint, so the loop works on whichever
                    // pair matches the current mode.
                    if (viewModel.uiState.value.checkType == CheckType.MULTI) {
                        ivFlash = binding.ivFlashMulti
                        ivFlashHint = binding.ivFlashHintMulti
                    }
                    // Blinks only while the torch is off, the scene is dark and the button is
                    // shown. Toggling isSelected each tick alternates the hint's look every 500
                    // ms, while alpha 0 hides the real button behind it. In every other case the
                    // hint is removed and the button is fully opaque.
                    if (!ivFlash.isSelected && isDark && ivFlash.visibility == View.VISIBLE) {
                        ivFlashHint.visibility = View.VISIBLE
                        ivFlashHint.isSelected = !ivFlashHint.isSelected
                        ivFlash.alpha = 0f
                    } else {
                        ivFlashHint.visibility = View.GONE
                        ivFlash.alpha = 1f
                    }
                }
            }
        }
    }

    /**
     * Picker labels: two entries when batch checking is enabled, otherwise one. onClickCheckType
     * maps index 0 to SINGLE and any other index to MULTI.
     */
    private val checkTypeItems
        get() = if (CheckManager.enableBatchCheck()) {
            listOf("批单篇", "批多篇")
        } else {
            listOf("作文批改")
        }

    /* 选中合集相对屏幕中心的水平偏移 */
    private fun computeTransXLength(): Float {
        // Horizontal distance from screen centre to the selected collection thumbnail, used to aim
        // the capture animation. Single mode needs no shift. Example in dp with lastOffset 0,
        // selectedIndex 2 and lastIndex 1: centerIndex is 33 + 2 × 66 = 165. Because lastIndex is
        // not 0, realIndex is 33 + 66 × (2 − 1 + 1) = 165. On a 360-wide portrait screen the
        // result is 165 − 180 = −15.
        if (viewModel.uiState.value.checkType == CheckType.SINGLE) {
            return 0F
        }

        val centerIndex = (33.dp + (viewModel.multiUIState.value.selectedIndex * (66.dp))).toFloat()
        val realIndex = if (lastIndex == 0) {
            (13.dp - lastOffset + centerIndex).toFloat()
        } else {
            (33.dp + 66.dp * (viewModel.multiUIState.value.selectedIndex - lastIndex + 1) - lastOffset).toFloat()
        }

        // In landscape, 158 dp is taken off the screen width before halving.
        val containerWidth = if (isLandscape()) {
            ScreenDimenHelper.getScreenWidth(this) - 158.dp
        } else {
            ScreenDimenHelper.getScreenWidth(this)
        }
        return realIndex - containerWidth / 2F
    }

    /**
     * UI显示隐藏
     */
    internal fun handleSingleState(uiState: CheckCameraSingleUIState) {
        // An expanded preview hides the flash button and its hint. Otherwise the button is shown
        // only if the device reports flash support; this branch never hides it.
        if (uiState.isPreviewExpend) {
            binding.ivFlash.visibility = View.GONE
            binding.ivFlashHint.visibility = View.GONE
        } else {
            if (CameraDeviceInfoDataStore.isSupportCameraFlash) {
                binding.ivFlash.visibility = View.VISIBLE
            }
        }
        binding.ivBack.visibility = View.VISIBLE
        // The example button is shown only while no photo has been taken.
        if (uiState.bitmapList.isNotEmpty()) {
            binding.ivExample.visibility = View.GONE
        } else {
            binding.ivExample.visibility = View.VISIBLE
        }

        // Unlocks mode switching once all single photos are gone; onTakePicture locks it after a
        // shot.
        if (uiState.bitmapList.isEmpty()) {
            binding.cameraPicker.lockViewPager(false)
        }
    }

    internal fun handleMultiState(uiState: CheckCameraMultiUIState) {
        // Same unlock rule as single mode, based on the collection list.
        if (uiState.compositionList.isEmpty()) {
            binding.cameraPicker.lockViewPager(false)
        }

        // The hint dialog appears once ever, on the first photo of the first collection, and the
        // flag is persisted. onImageCapture only plays the multi capture animation after this flag
        // is set.
        if (uiState.compositionList.size == 1 && uiState.compositionList.first().bitmapList.size == 1) {
            if (!CheckDataStore.hasShowCameraMultiHintDialog) {
                CheckDataStore.hasShowCameraMultiHintDialog = true

                CoreDelegateHelper.getUIUtils().showDialog(this, CameraMultiHintDialog().apply {
                    styleHintText = uiState.styleDesc
                })
            }
        }

        // selectedIndex is zero-based, so 9 is the tenth collection, which triggers the limit
        // message.
        if (uiState.selectedIndex == 9) {
            binding.tvHint.text = "最多支持批改10篇作文"
        } else {
            binding.tvHint.text = "中文作文批改"
        }

        binding.tvMultiCheckStyle.text = uiState.styleDesc
        // The re-layout is posted so it runs after the new text has been applied, letting the
        // label re-measure its width.
        binding.tvMultiCheckStyle.post {
            binding.tvMultiCheckStyle.requestLayout()
        }
    }

    private fun initNoPermissionLayer() {
        // The button background is a rounded gradient whose colours and direction come from the
        // shared button helpers; tapping it opens system settings so the permission can be granted
        // there.
        binding.buttonTipNoPermission?.background = GradientDrawable().apply {
            cornerRadius = 16f.dp
            colors = getBtnBackGroundColor()
            orientation = getBtnColorOrientation()
        }
        binding.buttonTipNoPermission.setTextColor(getBtnTextColor())
        binding.buttonTipNoPermission?.setOnClickListener {
            CameraPermissionHelper.toSystemSetting(this)
        }
        binding.textTipNoPermissionMessage?.text = "为正常使用作文批改功能，请允许${CoreDelegateHelper.appConfig.appName}使用相机"
    }

    private fun initView() {
        //初始化闪光灯
        binding.ivFlash.setOnClickListener { onFlashClicked(it) }
        binding.ivFlashMulti.setOnClickListener { onFlashClicked(it) }
        binding.ivBack.setOnClickListener { onBackPressed() }

        // The picker gets a gesture listener, the mode labels and a selection callback that
        // switches the check type.
        binding.cameraPicker.setOnGestureListener(CheckCameraGestureListener(this))
        binding.cameraPicker.setCarouselPickerAdapter(checkTypeItems, isLandscape())
        binding.cameraPicker.setCameraTypeSelectedListener { index -> onClickCheckType(index) }
        binding.ivExample.setOnClickListener {
            showExampleDialog()
            logger.clickExampleButton()
        }

        // The Compose control bar is hosted in a plain view. Its composition is disposed when the
        // view tree's lifecycle is destroyed.
        binding.flCameraControlBar.addView(
            ComposeView(this).apply {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    GetBottomBarView()
                }
            }
        )
        binding.tvMultiCheckStyle.setOnClickListener {
            onMultiCheckStyleClick()
            logger.clickGrade()
        }

        initNoPermissionLayer()
    }

    /**
     * 底部工具栏，横竖屏分别使用不同布局
     */
    @Composable
    private fun GetBottomBarView() {
        // Both bars receive the same view model and callbacks; only the layout differs, chosen by
        // orientation when composed.
        if (isLandscape()) {
            CheckCameraControlBarLandscape(
                viewModel,
                ::onTakePicture,
                ::onClickCheck,
                ::updateMultiCompositionOffset,
            )
        } else {
            CheckCameraControlBar(
                viewModel,
                ::onTakePicture,
                ::onClickCheck,
                ::updateMultiCompositionOffset,
            )
        }
    }

    fun onClickCheckType(index: Int) {
        // The index is persisted so onCreate can later tell whether the last mode used was single
        // (index 0).
        viewModel.setCheckType(if (index == 0) CheckType.SINGLE else CheckType.MULTI)
        CheckDataStore.lastCheckType = index
    }

    /**
     *  订阅ViewModel数据
     */
    private fun initViewModelObserver() {
        // Each state flow has its own collector in lifecycleScope, so these run until the activity
        // is destroyed. collectLatest drops an unfinished handler when a newer state arrives.
        lifecycleScope.launch {
            viewModel.uiState.collectLatest { uiState ->
                binding.tvMultiCheckStyle.visibility =
                    if (uiState.checkType == CheckType.MULTI) View.VISIBLE else View.GONE
            }
        }
        lifecycleScope.launch {
            viewModel.singleUIState.collectLatest {
                handleSingleState(it)
            }
        }
        lifecycleScope.launch {
            viewModel.multiUIState.collectLatest {
                handleMultiState(it)
            }
        }
    }

    /**
     * 是否处于横屏状态
     *
     * @return 是否横屏：true-横屏；false-竖屏
     */
    internal fun isLandscape(): Boolean {
        return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * 点击去批改：已登录直接开始批改，否则先登录
     */
    internal fun onClickCheck() {
        // A logged-in user starts checking at once. With forced login, checking starts only from
        // the login success callback. Otherwise optionalLogin defers the start to onResume.
        val userHandler = CoreDelegateHelper.userManager
        if (userHandler.isLogin()) {
            startCheckLogic()
        } else {
            if (isForceLogin) {
                userHandler.toLogin(this, mapOf("loginTitle" to "登录完成作文批改"), onLoginSuccess = {
                    startCheckLogic()
                })
            } else {
                optionalLogin()
            }
        }
    }

    fun onFlashClicked(view: View) {
        // Does nothing until the camera fragment is attached. The torch is set to the opposite of
        // the current button state, and both buttons are then kept in sync.
        if (!camera.isAdded) return
        val cameraEvent = camera.ensureEventHelper()
        cameraEvent?.setTorchEnabled(!binding.ivFlash.isSelected)
        binding.ivFlash.isSelected = !binding.ivFlash.isSelected
        binding.ivFlashMulti.isSelected = binding.ivFlash.isSelected
        // Alpha is restored because the blink loop may have set it to 0.
        binding.ivFlash.alpha = 1.0f
        binding.ivFlashMulti.alpha = 1.0f
        if (binding.ivFlash.isSelected) {
            binding.ivFlashHint.visibility = View.GONE
        }
    }

    internal fun onFlashEnable(enable: Boolean) {
        // Disabling hides both buttons and ends the blink loop at its next tick; passing true does
        // not show them again.
        isFlashEnable = enable
        if (!enable) {
            binding.ivFlash.visibility = View.GONE
            binding.ivFlashMulti.visibility = View.GONE
        }
    }

    /**
     * Plays a fly-to-thumbnail animation, then crops and stores the photo. In multi mode the
     * animation plays only after the hint dialog has been seen, while at least one collection
     * exists and the preview is collapsed. Single mode always animates. For example, on a 360 dp
     * portrait screen transXLength is 42 − 180 = −138 dp with Y −79 dp; on an 800 dp landscape
     * screen it is 38 + 400 = 438 dp with Y 24 dp.
     */
    internal suspend fun onImageCapture(bitmap: Bitmap, imageData: CameraImageData) {
        // 批量批改，拍摄
        if (viewModel.uiState.value.checkType == CheckType.MULTI &&
            CheckDataStore.hasShowCameraMultiHintDialog &&
            viewModel.multiUIState.value.compositionList.isNotEmpty() &&
            !viewModel.multiUIState.value.isPreviewExpend
        ) {
            CoreDelegateHelper.getUIUtils().showDialog(this, CameraImageTakenDialog().apply {
                takenImage = bitmap
                transXLength = computeTransXLength()
                transYOffset = 71.dp
                imageSize = 48.dp
            })
        }

        // 快速批改，拍摄
        if (viewModel.uiState.value.checkType == CheckType.SINGLE) {
            CoreDelegateHelper.getUIUtils().showDialog(this, CameraImageTakenDialog().apply {
                takenImage = bitmap
                transXLength = if (isLandscape()) {
                    38.dp + ScreenDimenHelper.getScreenWidth(this@CheckCameraActivity) / 2F
                } else {
                    42.dp - ScreenDimenHelper.getScreenWidth(this@CheckCameraActivity) / 2F
                }
                transYOffset = (if (isLandscape()) 24 else -79).dp
                imageSize = 40.dp
            })
        }

        // The crop uses the preview view's aspect ratio, so the stored image matches what was on
        // screen; a 1080×1920 preview gives 0.5625. Cropping and storing both run on the IO
        // dispatcher.
        val aspectRatio = binding.cameraPreview.width.toFloat() / binding.cameraPreview.height
        withContext(Dispatchers.IO) {
            val newBitmap = CameraUtils.cropToAspectRatio(bitmap, aspectRatio)
            viewModel.addCameraBitmap(newBitmap)
        }
    }

    /**
     * 批量批改格式设置
     */
    fun onMultiCheckStyleClick() {
        // Without style data no dialog opens. The landscape or portrait dialog is chosen by
        // orientation, and both report back through onMultiStyleApplied.
        val styleData = viewModel.getMultiStyleData()
        if (styleData == null) {
            return
        }
        val dialog: DialogFragment = if (isLandscape()) {
            CameraStyleSettingDialogLand().apply {
                onSetStyleData = {
                    onMultiStyleApplied(it)
                }
                this.styleData = styleData
            }
        } else {
            CameraStyleSettingDialog().apply {
                onSetStyleData = {
                    onMultiStyleApplied(it)
                }
                this.styleData = styleData
            }
        }
        CoreDelegateHelper.getUIUtils().showDialog(this, dialog)

        // 弹窗显示期间隐藏上方bar
        setMultiTopBar(View.GONE)
    }

    /**
     * Stores the chosen style and shows the top bar again after onMultiCheckStyleClick hid it.
     */
    fun onMultiStyleApplied(styleData: CheckCameraStyleData) {
        viewModel.setMultiStyleData(styleData)
        setMultiTopBar(View.VISIBLE)
    }

    internal fun onOrientationChanged(newOrientation: Int) {
        // Picks the shortest rotation path. Example: current 170 and orientation 270 give target
        // −270 and a difference of 440. Because current − target > 180, current becomes −190, and
        // the animation turns 80° to −270 instead of 440°.
        var current = binding.tvHint.rotation

        val target = -newOrientation.toFloat()

        // 角度差超过 180 时先换算到 -180~180 之间，走最短路径旋转
        val diff: Float = abs((current - target))

        if (diff > 180) {
            if (current - target > 180) {
                current -= 360
            } else if (current - target < -180) {
                current += 360
            }
            binding.tvHint.rotation = current
        }

        binding.tvHint.animate()
            .rotation(-newOrientation.toFloat())
            .setDuration(300)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
    }

    /**
     * Nothing happens until the camera fragment is attached.
     */
    internal fun onTakePicture() {
        if (!camera.isAdded) {
            return
        }

        // In single mode the view model decides whether another photo fits; the refusal toast
        // names five as the limit. After a shot the picker is locked so the mode cannot change
        // while photos exist.
        if (viewModel.uiState.value.checkType == CheckType.SINGLE) {
            if (viewModel.couldAddImage()) {
                val cameraEvent = camera.ensureEventHelper()
                cameraEvent?.takePicture()
                binding.cameraPicker.lockViewPager(true)
            } else {
                logger.eventPhotoLimit()
                CoreDelegateHelper.getUIUtils().toast("最多支持拍摄5张照片")
            }
        } else {
            // When the selected collection already holds 5 photos, this tap takes no picture. If
            // the preview is collapsed, it moves to the next collection, or appends an empty one
            // after the last.
            if (viewModel.multiUIState.value.selectedComposition?.bitmapList?.size == 5) {
                // 5 张拍全了
                CoreDelegateHelper.getUIUtils().toast("同一合集最多支持拍摄5张照片")

                if (!viewModel.multiUIState.value.isPreviewExpend) {
                    if (viewModel.multiUIState.value.selectedIndex < viewModel.multiUIState.value.compositionList.size - 1) {
                        // 后面还有合集，切换到下一个
                        viewModel.onMultiPreviewClick(viewModel.multiUIState.value.selectedIndex + 1)
                    } else {
                        // 后面没有合集了，新开一个
                        viewModel.addEmptyComposition()
                    }
                }

                return
            }


            // In multi mode a refusal from couldAddImage is silent, with no toast.
            if (viewModel.couldAddImage()) {
                val cameraEvent = camera.ensureEventHelper()
                cameraEvent?.takePicture()
                binding.cameraPicker.lockViewPager(true)
            }
        }
    }

    /**
     * Opens login without a success callback and sets a flag; onResume then starts checking when
     * the user returns, whether or not login succeeded.
     */
    private fun optionalLogin() {
        CoreDelegateHelper.userManager.toLogin(this, mapOf("loginTitle" to "登录完成作文批改"))
        viewModel.triggerCheckWhenPageResume = true
    }

    /**
     * Back button, multi flash button and style label are shown or hidden together.
     */
    private fun setMultiTopBar(visibility: Int) {
        binding.ivBack.visibility = visibility
        binding.ivFlashMulti.visibility = visibility
        binding.tvMultiCheckStyle.visibility = visibility
    }

    /**
     * Title and button text both take their noun from getPermissionTip, so the flag must be set
     * before they are built.
     */
    private fun setNoPermissionText(isCamera: Boolean) {
        this.isCameraPermissionTip = isCamera
        binding.textTipNoPermissionTitle?.text = "请允许访问${getPermissionTip()}"
        binding.buttonTipNoPermission?.text = "开启${getPermissionTip()}权限"
    }

    private fun getPermissionTip() = if (isCameraPermissionTip) "相机" else "相册"

    /**
     * Records a start time for monitoring, then puts the camera fragment into the preview
     * container. commitAllowingStateLoss lets this run even after state has been saved. onResume
     * calls it on every resume while permission is granted.
     */
    fun showCameraFragment() {
        monitor.monitorOnCameraPageStart(cameraType)
        camera.startTime = System.currentTimeMillis()
        this.supportFragmentManager
            .beginTransaction()
            .replace(R.id.camera_preview, camera)
            .commitAllowingStateLoss()
    }

    /**
     * Choosing the example result page sets needRequestPermission, so the permission check runs
     * again when the user comes back.
     */
    fun showExampleDialog() {
        val dialog = CheckCameraExampleDialog()
        dialog.onClickGoToExample = {
            needRequestPermission = true
            CheckManager.toCheckDemoResult(this)
            logger.clickCompositionPhotoExampleCorrect()
        }
        CoreDelegateHelper.getUIUtils().showDialog(this, dialog)
    }

    /**
     * 开始批改的逻辑
     */
    private fun startCheckLogic() {
        // Start and switch times are set to the same moment when checking begins.
        odinCheckSession.startCheckTime = System.currentTimeMillis()
        odinCheckSession.switchCheckTime = odinCheckSession.startCheckTime

        // If the camera is mid-capture, single mode does not navigate, but the click is still
        // logged. Multi mode logs the number of collections and the total number of images before
        // the same check.
        if (viewModel.uiState.value.checkType == CheckType.SINGLE) {
            // 单批
            if (!isTakingPicture()) {
                toCheckResultPageWithCheck()
            }
            logger.clickGotoCorrect()
        } else {
            // 批多
            logger.clickGotoCorrect(viewModel.getMultiCheckImageId().size.toString(), viewModel.getMultiCheckImageId().sumOf { it.size }.toString())
            if (!isTakingPicture()) {
                toMultiCheckResultPage()
            }
        }
    }

    private fun toBatchCheckResult(styleData: CheckCameraStyleData) {
        // Guards against navigating twice when results arrive more than once or the user taps
        // again.
        if (viewModel.hasGoToResultPage) return
        viewModel.hasGoToResultPage = true
        // The first image of the first collection is recorded on the uploader.
        odinCheckSession.uploader.albumImageUri = viewModel.multiUIState.value.compositionList.firstOrNull()?.bitmapList?.firstOrNull()?.image
        // The request is built from every collection's image ids plus the chosen grade and style,
        // and its result is observed with this activity's lifecycle.
        odinCheckSession.batchCheckRequestManager = BatchCheckCurrentRequestManager(viewModel.getMultiCheckImageId(), styleData.chooseGradeId, styleData.checkStyleData.chooseStyle)
        // 请求批改结果
        odinCheckSession.batchCheckRequestManager?.checkResult?.observe(this) { onBatchCheckResult(it) }
    }

    /**
     * Loading shows a dialog counting collections and total images. Any other result, success or
     * error, opens the batch result page with the query id (empty if absent) and finishes this
     * activity.
     */
    fun onBatchCheckResult(checkResultApi: ApiResult<*>) {
        when (checkResultApi) {
            ApiResult.Loading -> {
                CoreDelegateHelper.getUIUtils().showDialog(
                    this,
                    CheckLoadingDialog().apply {
                        checkType = CheckType.MULTI
                        checkNums = (odinCheckSession.batchCheckRequestManager as? BatchCheckCurrentRequestManager)?.imageList?.size ?: 0
                        checkPics = (odinCheckSession.batchCheckRequestManager as? BatchCheckCurrentRequestManager)?.imageList?.sumOf { it.size } ?: 0
                        originalImg = odinCheckSession.uploader.getOriginImage()
                    })
            }
            else -> {
                CheckManager.toBatchCheckResult(this, odinCheckSession.batchCheckRequestManager?.batchQueryId ?: "")
                finish()
            }
        }
    }

    /**
     * 点击去批改
     */
    private fun toCheckResultPageWithCheck() {
        // Proceeds only when every image id is non-blank and navigation has not happened yet.
        // Otherwise, including after a navigation has already started, the preview expands and a
        // throttled toast appears.
        val imageIds = viewModel.getSingleImageId()
        if (imageIds.none { it.isBlank() } && !viewModel.hasGoToResultPage) {
            viewModel.hasGoToResultPage = true

            // 记录首张图片
            odinCheckSession.uploader.albumImageUri = viewModel.singleUIState.value.bitmapList.firstOrNull()?.image

            // 批改
            toCheckResult(imageIds)
        } else {
            // 存在未上传完成的图片，展开预览并提示
            viewModel.setPreviewExpend(true)

            if (System.currentTimeMillis() - lastToastTime > 500) {
                lastToastTime = System.currentTimeMillis()

                CoreDelegateHelper.getUIUtils().toast("存在未上传成功的图片，请稍后再试")
            }
        }
    }

    private fun toMultiCheckResultPage() {
        // 数据是否充分性检查
        val styleData = viewModel.getMultiStyleData() ?: return

        for ((index, images) in viewModel.getMultiCheckImageId().withIndex()) {
            if (images.any { it.isEmpty() }) {
                // 未上传成功，跳转到对应合集
                CoreDelegateHelper.getUIUtils().toast("存在未上传成功的图片，请稍后再试")
                if (viewModel.multiUIState.value.selectedIndex != index) {
                    viewModel.onMultiPreviewClick(index)
                }
                viewModel.multiLogic.focusOnItem(index)
                binding.cameraPicker.postDelayed({ viewModel.onMultiPreviewClick(index) }, 300)
                return
            }
        }

        // 跳转
        toBatchCheckResult(styleData)
    }

    /**
     * Stores the values read by computeTransXLength and logs them.
     */
    internal fun updateMultiCompositionOffset(index: Int, offset: Int) {
        lastIndex = index
        lastOffset = offset
        L.info("CheckCameraActivity", "index: $index, offset: $offset")
    }

    /**
     * Three outcomes: already granted shows the camera and hides the tip layer; denied shows the
     * camera tip layer; newly allowed hides the layer and shows the camera after 500 ms.
     */
    fun doCameraPermissionCheck() {
        CameraPermissionHelper.doCameraPermissionCheck(
            this,
            "为正常使用作文批改功能，请允许${CoreDelegateHelper.appConfig.appName}使用相机",
            onHasPermission = {
                showCameraFragment()
                binding.groupTipNoPermission.visibility = View.GONE
            }, onHasNoPermission = {
                setNoPermissionText(true)
                binding.groupTipNoPermission.visibility = View.VISIBLE
            }, onPermissionAllowed = {
                CoreDelegateHelper.getUIHandler().postDelayed({ showCameraFragment() }, 500)
                binding.groupTipNoPermission.visibility = View.GONE
            }
        )
    }


    /**
     * Counts as taking while the state is PHOTO_TAKING or PHOTO_TAKE_FINISHED; without an event
     * helper the answer is false.
     */
    fun isTakingPicture(): Boolean {
        return camera.ensureEventHelper()?.run {
            this.cameraController.stateHolder.state == CameraState.PHOTO_TAKING ||
                    this.cameraController.stateHolder.state == CameraState.PHOTO_TAKE_FINISHED
        } ?: false
    }


    /**
     * When images exist, exit needs confirmation in a dialog that cannot be dismissed. Confirm
     * logs "2" and exits; cancel logs "1" and stays.
     */
    override fun onBackPressed() {
        logger.clickClose()
        if (viewModel.hasImage()) {
            CoreDelegateHelper.getUIUtils().showDialog(this, AlertDialogDelegate.Builder()
                .mainTitle("是否确认退出？")
                .description("已有拍摄的作文内容，退出后将不再保留，是否确定退出？")
                .cancelString("取消")
                .confirmString("确定退出")
                .onConfirmation {
                    logger.clickRetainFunction("2")
                    super.onBackPressed()
                }
                .onCancel {
                    logger.clickRetainFunction("1")
                }
                .cancelable(false)
                .build())
            logger.eventRetain()
        } else {
            super.onBackPressed()
        }
    }

    override fun setViewContent() {
        setContentView(R.layout.odin_check_activity_checkcamera)
    }

    override fun needKeepScreenOn(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindow(window)
        setNavigationBar(window, false, false)
        CoreDelegateHelper.getUIUtils().setStatusBarReplacer(this, window.decorView, false)

        // Goes straight to the permission check once the example has been seen, unless the route
        // asks for the example and the last mode was single. Otherwise the flag is marked and the
        // example dialog opens first, leaving the camera to onResume or the example's callback.
        if (CheckDataStore.hasShowCheckExampleView && !(intent.getBooleanExtra("showExampleFromRouter", false) && CheckDataStore.lastCheckType == 0)) {
            doCameraPermissionCheck()
        } else {
            CheckDataStore.hasShowCheckExampleView = true
            showExampleDialog()
        }
        // Observers are attached before initView builds the picker and control bar.
        initViewModelObserver()
        initView()
        logger.eventEnter()
        logger.eventExample()

        ActivityOrientationHelper.lockOrientation(this)
    }

    override fun onPause() {
        (if (viewModel.uiState.value.checkType == CheckType.MULTI) binding.ivFlashMulti else binding.ivFlash)?.let {
            if (!it.isSelected) {
                return@let
            }
            if (!camera.isAdded) return@let
            binding.ivFlash.isSelected = false
            binding.ivFlashMulti.isSelected = false
            camera.ensureEventHelper()?.setTorchEnabled(false)
        }

        super.onPause()
        if (!CoreDelegateHelper.deviceConfig.isPad(this)) {
            sensorManager.unregisterListener(sensor)
        }
    }

    override fun onResume() {
        super.onResume()
        // With camera permission already granted, the camera fragment is placed again on every
        // resume. Otherwise the check reruns only once, after returning from the example page.
        if (CoreDelegateHelper.easyPermission(51000002).hasPermissions(this, Manifest.permission.CAMERA)) {
            showCameraFragment()
            binding.groupTipNoPermission.visibility = View.GONE
        } else if (needRequestPermission) {
            needRequestPermission = false
            doCameraPermissionCheck()
        }
        if (!CoreDelegateHelper.deviceConfig.isPad(this)) {
            sensorManager.registerListener(sensor, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI)
        }

        // Completes the deferred start requested by optionalLogin, clearing the flag first so it
        // fires once.
        if (!isForceLogin) {
            if (viewModel.triggerCheckWhenPageResume) {
                viewModel.triggerCheckWhenPageResume = false
                startCheckLogic()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        flashUpdateJob?.cancel()
    }

    /**
     * 单个批改结果跳转
     *
     * @param imageIds 结果跳转参数 图片id
     */
    fun toCheckResult(imageIds: List<String>) {
        // 请求图片批改结果
        odinCheckSession.checkRequestManager = CheckCurrentRequestManager(imageIds, CoreDelegateHelper.userManager.getGradeId())
        // The start time is captured before observing and passed to the result page as a string.
        val checkResultStartTime = System.currentTimeMillis()
        // 请求批改结果回调
        odinCheckSession.checkRequestManager?.checkResult?.observe(this) { onCheckResult(it, checkResultStartTime) }
    }

    /**
     * Loading shows a dialog for one composition with the submitted image count. Any other result
     * navigates using the success data id, the queryId of a CheckErrorException, or an empty
     * string, then finishes.
     */
    private fun onCheckResult(checkResultApi: ApiResult<CheckResultData>, checkResultStartTime: Long) {
        when (checkResultApi == ApiResult.Loading) {
            true -> {
                CoreDelegateHelper.getUIUtils().showDialog(
                    this,
                    CheckLoadingDialog().apply {
                        checkNums = 1
                        checkPics = (odinCheckSession.checkRequestManager as? CheckCurrentRequestManager)?.submitImageIds?.size ?: 0
                        originalImg = odinCheckSession.uploader.getOriginImage()
                    })
            }
            else -> {
                val id = when (checkResultApi) {
                    is ApiResult.Success -> {
                        checkResultApi.data.id
                    }

                    is ApiResult.Error -> {
                        (checkResultApi.exception as? CheckErrorException)?.queryId ?: ""
                    }

                    else -> {
                        ""
                    }
                }
                CheckManager.toCheckResult(this, id, checkResultStartTime.toString())
                finish()
            }
        }
    }

    /**
     * 亮度转换回调
     */
    internal fun onBrightnessChange(isDark: Boolean) {
        // The blink loop in init reads this value.
        if (this.isDark != isDark) {
            this.isDark = isDark
        }
    }
}
